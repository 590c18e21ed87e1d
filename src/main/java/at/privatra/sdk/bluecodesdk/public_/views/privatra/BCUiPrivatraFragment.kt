package at.privatra.sdk.bluecodesdk.public_.views.privatra

import at.privatra.sdk.bluecodesdk.features.privatra.BCUiPrivatraFragmentImpl
import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment
import at.privatra.sdk.token.BCCardMenuSectionItem

/**
 * The BCUiPrivatraFragment displays the main privatra page.
 */
abstract class BCUiPrivatraFragment : BCUiBaseFragment() {

    /**
     * Allows to control the behavior of the back press button on the screens
     * @return `true` if the event can be handled or `false` otherwise.
     */
    abstract fun onBackPressed(): Boolean

    /**
     * Creation is delegated to BCUiPrivatraFragmentImpl, so callers get that subclass through the
     * abstract type. A null sdkOptions is passed through unchanged.
     */
    companion object {

        /**
         * This method is used to create a new instance of the [BCUiPrivatraFragment].
         * @param sdkOptions optional list of card menu section items passed to the fragment.
         */
        fun createInstance(sdkOptions: List<BCCardMenuSectionItem>? = null): BCUiPrivatraFragment =
            BCUiPrivatraFragmentImpl.createInstance(sdkOptions)
    }
}
