/*
 * Receives the card type picked in the chooser, starts card creation when a type was picked, and
 * finishes the activity in every case.
 */
package at.calnoren.gui.activity.urlscheme

import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType
import at.calnoren.utils.MainThreadPoster

class GetCatalogElementTypesCallback(private val activity: UrlSchemeActivity) :
    MainThreadPoster<MPCCardType?>() {
    override fun handle(cardType: MPCCardType?) {
        cardType?.let {
            UrlSchemeActivity.startCardCreation(activity, it)
        }
        activity.finish()
    }
}
