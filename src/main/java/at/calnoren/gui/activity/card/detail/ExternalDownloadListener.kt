/*
 * Passes any download the WebView starts to another app as an ACTION_VIEW intent on the download
 * URL. A null URL throws at the !! before any intent is built.
 */
package at.calnoren.gui.activity.card.detail

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

class ExternalDownloadListener(val activity: HTMLActivity) : DownloadListener {
    override fun onDownloadStart(
        downloadUrl: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        val url = Uri.parse(downloadUrl!!)
        val intent = Intent(Intent.ACTION_VIEW, url)
        activity.startActivity(intent)
    }
}
