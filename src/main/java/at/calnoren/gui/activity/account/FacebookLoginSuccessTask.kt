/*
 * Completes a Facebook login. It fetches the user's profile from the Graph API on the IO
 * dispatcher and logs in to the authentication repository with the access token. It then saves the
 * name and login type and navigates home. Any exception is logged, passed to ErrorHandler and
 * reported as a Facebook login error, and the activity dialog is dismissed in every case.
 */
package at.calnoren.gui.activity.account

import com.facebook.AccessToken
import com.facebook.GraphRequest

import at.calnoren.data.model.AccountType
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import unnamed.ErrorCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FacebookLoginSuccessTask(
    private val fragment: ChooseAccountFragment,
    private val accessToken: AccessToken
) {

    suspend fun run() {
        var userName: String? = null
        try {
            fragment.notifyBaseActivity()

            val loginType = AccountType.FACEBOOK

            // executeAndWait blocks until the response arrives, so it runs on the IO dispatcher
            // rather than on the caller's context.
            val userResponse = withContext(Dispatchers.IO) {
                GraphRequest(accessToken, "me", null, null, null).executeAndWait()
            }
            // A missing JSON body leaves userName null, which is later stored as an empty string;
            // the login call does not use the name.
            userName = userResponse.jsonObject?.optString("name")

            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.login(
                LoginCredentials.TokenCredentials(loginType.value, accessToken.token)
            )

            // Login state is saved only after both the Graph request and the repo call succeed;
            // any exception skips both writes.
            fragment.storage.setUsername(userName.orEmpty())
            fragment.storage.setLoginType(loginType)
            fragment.navigateToHome()
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            ErrorHandler.handle(fragment.activity, e, ErrorCallback(2))
            fragment.showFacebookLoginError()
        } finally {
            fragment.dismissActivityDialog()
        }
    }
}
