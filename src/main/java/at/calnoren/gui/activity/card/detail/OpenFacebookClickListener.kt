/*
 * Opens the contact's Facebook address through UrlOpener on click. The contact must be non-null.
 */
package at.calnoren.gui.activity.card.detail

import android.view.View
import at.calnoren.utils.UrlOpener

class OpenFacebookClickListener(
    private val activity: CardContactActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        UrlOpener.openUrl(
            activity,
            activity.contact!!.facebookUri
        )
    }
}
