package at.calnoren.utils

import android.content.Intent
import android.net.Uri
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

object MarketLinkHandler {

    fun openPlayStoreLink(activity: BaseActivity, ceUrl: String): Boolean {
        val p = Pattern.compile("https?://play.google.com/store/apps/details\\?id=.*")
        var uriString: String?
        val matcher1: Matcher = p.matcher(ceUrl)
        // matches() must cover the whole URL, so the match fails if anything precedes the scheme.
        uriString = if (matcher1.matches()) {
            val index = ceUrl.indexOf("://play.google.com/store/apps/")
            "market://" + ceUrl.substring(index+30)
        } else if(ceUrl.startsWith("market://")) {
            ceUrl
        } else {
            null
        }

        if (uriString != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uriString)

            if(intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                AppDialogs.showAlert(
                    context = activity,
                    title = activity.getString( StringResources.bss_common_error),
                    message = activity.getString( StringResources.error_openapp),
                    positiveText = activity.getString( StringResources.bss_common_button_ok),
                    positiveClickListener = DismissClickListener(),
                    cancelable = false
                )
            }
            // Returns true once the link is recognised, even when only the alert appeared.
            return true
        }
        return false
    }
}
