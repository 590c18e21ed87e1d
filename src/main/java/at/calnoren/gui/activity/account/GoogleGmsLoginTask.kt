/*
 * Starts Google sign-in through the Credential Manager. It builds a request from an option made
 * with the configured client id string and asks for a credential against the fragment's activity.
 * It then hands the result to ChooseAccountFragment.handleGoogleCredential.
 */
package at.calnoren.gui.activity.account

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException

import at.calnoren.application.MobilePocketApplication
import at.calnoren.mobilepocket.StringIds

/**
 * Task handling the Google login flow using the Credential Manager.
 */
class GoogleGmsLoginTask(private val fragment: ChooseAccountFragment
) {

    suspend fun run() {
        try {
            ChooseAccountFragment.notifyBaseActivity(fragment)

            val googleIdOption = com.google.android.libraries.identity.googleid.b(
                fragment.getString(StringIds.google_client_id_gms_auth)
            )

            val request: GetCredentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // The manager is created from the application context, while getCredential is given
            // the activity as its UI context.
            val credentialManager = CredentialManager.create(MobilePocketApplication.getAppContext())
            val result =
                credentialManager.getCredential(request = request, context = fragment.requireActivity())
            ChooseAccountFragment.handleGoogleCredential(fragment, result)
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            // A user cancellation only dismisses the dialog; every other failure shows the Google
            // login error. There is no finally block, so the dialog is not dismissed here on
            // success.
            if (e is GetCredentialCancellationException) {
                // Dialog has been cancelled by user, just dismiss it
                fragment.dismissActivityDialog()
            } else {
                fragment.showGoogleLoginError()
            }
        }
    }
}
