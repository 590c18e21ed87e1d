package at.calnoren.gui.activity.card.detail

import android.view.View
import at.calnoren.utils.UrlOpener

class OpenWebClickListener(
    private val activity: CardContactActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        var url = activity.contact!!.webUri!!
        if (!url.contains("http")) {
            url = "http://$url"
        }
        UrlOpener.openUrl(
            activity,
            url
        )
    }
}
