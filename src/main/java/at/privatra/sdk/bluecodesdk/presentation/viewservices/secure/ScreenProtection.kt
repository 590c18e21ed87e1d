/*
 * Adds FLAG_SECURE to a dialog's window outside the test environment. Nothing happens if the
 * dialog has no window.
 */
@file:JvmName("ScreenProtectionServiceKt")

package at.privatra.sdk.bluecodesdk.presentation.viewservices.secure

import android.app.Dialog
import android.view.WindowManager
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider

fun Dialog.setScreenProtection() {
    if (!DependencyProvider.settingsRepository.isTestEnvironment()) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
