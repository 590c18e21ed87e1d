package at.privatra.sdk.bluecodesdk.public_.views.base

import androidx.fragment.app.Fragment

/**
 * Base of the fragments the SDK hands to the host app (payment screen, scanner, dialog).
 */
abstract class BCUiBaseFragment : Fragment()
