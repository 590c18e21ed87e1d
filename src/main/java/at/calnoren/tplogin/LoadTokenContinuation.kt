/*
 * Exchanges a token for a login token through the authentication repository and returns it to the
 * activity as its result. A pending dialog is shown first and is always dismissed in the finally
 * block. Any exception, including a missing login token, switches the activity's views to the
 * error state instead of finishing it.
 */
package at.calnoren.tplogin

import android.app.Activity
import android.content.Intent
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCMobilePocketLoginToken
import co.touchlab.kermit.Logger

suspend fun loadToken(activity: ThirdPartyLoginActivity, token: String) = try {
    activity.showPendingDialog()
    val authenticationRepo: AuthenticationDataSource = try {
        RepoKoinComponent.authenticationRepo.value
    } catch (e: Exception) {
        Logger.e(e) { "AuthenticationRepo could not be initialized" }
        throw MPCException(MPCError.NotInitialized(e))
    }
    val mpcToken: MPCMobilePocketLoginToken = authenticationRepo.getLoginToken(token)
    // A null login token throws here and ends up in the error branch below.
    val loginToken = mpcToken.loginToken!!
    val result = Activity.RESULT_OK
    val resultIntent = Intent().apply {
        this.putExtra(ThirdPartyLoginActivity.PARAM_RESULT, loginToken)
    }
    activity.setResult(result, resultIntent)
    activity.finish()
} catch (e: Exception) {
    ThirdPartyLoginActivity.showLoginError(activity)
} finally {
    activity.dismissDialog()
}
