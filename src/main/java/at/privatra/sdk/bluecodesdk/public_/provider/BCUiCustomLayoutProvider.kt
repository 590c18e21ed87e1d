/*
 * Each fragment is optional: either property may be null.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import androidx.fragment.app.Fragment

/**
 * Lets the host replace the header and footer of the payment screen with its own fragments.
 */
interface BCUiCustomLayoutProvider {
    val customHeader: Fragment?
    val customFooter: Fragment?
}
