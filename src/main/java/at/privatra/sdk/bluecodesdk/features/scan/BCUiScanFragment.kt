package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment

/**
 * Public type for the scanner screen. createInstance returns the implementation, which passes this
 * callback on to its view model.
 */
abstract class BCUiScanFragment(
    val codeScannedCallback: (qrContent: String) -> Unit,
) : BCUiBaseFragment() {

    companion object {
        /**
         * Creates an instance of the Privatra scan fragment, which handles the camera and scans codes in the included camera view.
         * Once a code is found, [codeScannedCallback] is called.
         * How to use:
         *
         * BCUiScanFragment.createInstance { codeScanned(it) }
         *
         * @param codeScannedCallback Called once a code is scanned.
         */
        fun createInstance(
            codeScannedCallback: (qrContent: String) -> Unit
        ): BCUiScanFragment =
            BCUiScanFragmentImpl.createInstance(codeScannedCallback)
    }
}
