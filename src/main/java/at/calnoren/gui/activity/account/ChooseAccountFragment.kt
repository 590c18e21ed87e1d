/*
 * Lets the user sign in with the app's own login screen, Google, Facebook or Apple. Each external
 * route ends in one of three ways: a success task run in lifecycleScope with the received token,
 * an error snackbar, or notifyBaseActivity when the user cancels. The result launchers are
 * registered in onCreate and the Facebook callback in onViewCreated, before any button can start a
 * flow. pendingAppleLogin is shared by onClick, onResume and handleAppleRedirect, so a resume that
 * still finds it set reports an Apple error. Google sign-in uses Credential Manager when Play
 * services is usable and falls back to a browser OAuth flow through AppAuth.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.net.toUri
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.lifecycleScope

import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.R as CommonR
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.AppleLoginWebViewActivity
import at.calnoren.gui.CustomTabsConnection
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.base.BaseFragment
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.QuadButtonBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.databinding.setOnSingleClick

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

import org.koin.android.ext.android.get

@Suppress("TooManyFunctions")
class ChooseAccountFragment : BaseFragment(), View.OnClickListener {

  /**
   * Resolved from the Koin container on first access; SYNCHRONIZED makes concurrent first reads
   * share one lookup.
   */
  internal val storage: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<AppPreferences>()
  }

  private lateinit var binding: QuadButtonBinding

  /**
   * Set in onViewCreated and shared by the Facebook callback registration and startFacebookLogin,
   * which starts no login while it is null.
   */
  private var callbackManager: CallbackManager? = null

  /**
   * All three are registered in onCreate, because registerForActivityResult must run before the
   * fragment is started; the ?.launch calls skip a launcher that is still null.
   */
  private var mpLoginLauncher: ActivityResultLauncher<Intent>? = null
  private var authLauncher: ActivityResultLauncher<Intent>? = null
  private var appleLoginLauncher: ActivityResultLauncher<Intent>? = null

  /**
   * Set when the Apple button is pressed; cleared by handleAppleRedirect, or by onResume after it
   * has shown the error.
   */
  private var pendingAppleLogin = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Any result from LoginActivity, a cancel included, leads to navigateToHome, since the result
    // is not inspected.
    mpLoginLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) { navigateToHome() }
    authLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ::handleAuthResult
    )
    appleLoginLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ::handleAppleLoginResult
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = QuadButtonBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // A hidden fragment still resumes, so the screen view is only tracked while it is visible.
    if (!isHidden) mainRepo.trackScreen(ScreenName.AccountChooserScreen.instance)

    // Returning here while an Apple login is still pending means it did not complete
    if (pendingAppleLogin) {
      showAppleLoginError()
      pendingAppleLogin = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // All four buttons share this fragment's onClick, which tells them apart by view id.
    setOnSingleClick(this, binding.fourthButton)
    setOnSingleClick(this, binding.secondButton)
    setOnSingleClick(this, binding.thirdButton)
    setOnSingleClick(this, binding.firstButton)

    // Register Facebook Login Callback
    callbackManager = CallbackManager.Factory.create()
    val facebookCallback = object : FacebookCallback<LoginResult> {
      override fun onSuccess(result: LoginResult) {
        // The success task runs in lifecycleScope, so it is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
          FacebookLoginSuccessTask(this@ChooseAccountFragment, result.accessToken).run()
        }
      }

      override fun onCancel() {
        // A cancelled Facebook login goes through notifyBaseActivity instead of showing an error.
        notifyBaseActivity()
      }

      override fun onError(error: FacebookException) {
        showFacebookLoginError()
      }
    }
    // The callback is registered on the LoginManager singleton together with callbackManager, the
    // same manager that startFacebookLogin passes when it starts a login.
    LoginManager.getInstance().registerCallback(callbackManager!!, facebookCallback)
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.activity_choose_account_btn_mp -> {
        mpLoginLauncher?.launch(Intent(activity, LoginActivity::class.java))
      }
      R.id.activity_choose_account_btn_google -> {
        val application = MobilePocketApplication.instance
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // The Credential Manager path is taken only when the status is SUCCESS. Any other status,
        // such as missing, outdated or disabled Play services, goes straight to the browser OAuth
        // flow.
        if (googleApiAvailability.isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
          lifecycleScope.launch {
            signInWithGoogle()
          }
        } else {
          startOAuthLogin()
        }
      }
      R.id.activity_choose_account_btn_facebook -> {
        startFacebookLogin()
      }
      R.id.activity_choose_account_btn_apple -> {
        pendingAppleLogin = true
        // Chrome Custom Tabs are only used when the Chrome tab service can be bound
        val context = requireContext()
        // This bind is only a probe. It succeeds only if the Chrome package exposes the Custom
        // Tabs service.
        val intent = Intent("android.support.customtabs.action.CustomTabsService")
        intent.setPackage("com.android.chrome")
        val tabConnection = CustomTabsConnection()
        val bindResult = context.bindService(
          intent,
          tabConnection,
          Context.BIND_AUTO_CREATE or Context.BIND_ALLOW_OOM_MANAGEMENT
        )
        // The connection is released at once because only bindResult is needed.
        context.unbindService(tabConnection)
        if (bindResult) {
          val appleContext = requireContext()
          // response_type asks for both a code and an id_token. response_mode fragment puts them
          // after the '#' of the redirect URL.
          val uri = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
              .appendQueryParameter("response_type", "code id_token")
              .appendQueryParameter("redirect_uri", appleContext.getString(R.string.apple_redirect_url))
              .appendQueryParameter("client_id", appleContext.getString(R.string.apple_client_id))
              .appendQueryParameter("response_mode", "fragment")
              .build()
          val customTabsIntent = CustomTabsIntent.Builder().build()
          // Pinning the tab to Chrome matches the package that the probe above checked.
          customTabsIntent.intent.setPackage("com.android.chrome")
          // This launch goes through no result launcher, so handleAppleLoginResult is not called
          // on this path.
          customTabsIntent.launchUrl(appleContext, uri)
        } else {
          val webViewIntent = Intent(requireContext(), AppleLoginWebViewActivity::class.java)
          // The WebView activity reports back through appleLoginLauncher to
          // handleAppleLoginResult.
          appleLoginLauncher?.launch(webViewIntent)
        }
      }
    }
  }

  private suspend fun signInWithGoogle() {
    try {
      val signInWithGoogleOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption
          .Builder(serverClientId = getString(R.string.google_client_id))
          .build()

      val request: GetCredentialRequest = GetCredentialRequest.Builder()
          .addCredentialOption(signInWithGoogleOption)
          .build()
      // getCredential suspends until the user picks an account or the request fails.
      val result = CredentialManager.create(requireContext())
          .getCredential(requireContext(), request)
      try {
        handleGoogleCredential(result)
      } catch (e: GoogleIdTokenParsingException) {
        showGoogleLoginError()
      }
    } catch (e: NoCredentialException) {
      // With no usable Google credential on the device, the browser OAuth flow is tried instead.
      startOAuthLogin()
    } catch (e: GetCredentialCancellationException) {
      notifyBaseActivity()
    } catch (e: GetCredentialException) {
      showGoogleLoginError()
    } catch (e: CancellationException) {
      // Coroutine cancellation is rethrown so that the catch-all Exception clause below does not
      // swallow it.
      throw e
    } catch (e: Exception) {
      showGoogleLoginError()
    }
  }

  @Throws(GoogleIdTokenParsingException::class)
  private fun handleGoogleCredential(result: GetCredentialResponse) {
    val credential = result.credential
    when (credential) {
      is CustomCredential -> {
        // Only a Google ID token credential is accepted; any other custom type, or a non-custom
        // credential, shows the Google error.
        if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
          // A bundle without id or token surfaces as GoogleIdTokenParsingException.
          val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
          val token = googleIdTokenCredential.idToken
          lifecycleScope.launch {
            // The token is handed to a separate coroutine, so handleGoogleCredential returns
            // before the login task finishes.
            GoogleLoginSuccessTask(this@ChooseAccountFragment, token).run()
          }
        } else {
          showGoogleLoginError()
        }
      }
      else -> {
        showGoogleLoginError()
      }
    }
  }

  private fun startFacebookLogin() {
    callbackManager?.let { callbackManager ->
      LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile"))
    }
  }

  /**
   * Like the other two error helpers, this shows a snackbar on the activity's content view.
   * requireActivity throws if the fragment is no longer attached.
   */
  internal fun showAppleLoginError() {
    AppDialogs.showSnackbar(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_apple)
    )
  }

  internal fun showGoogleLoginError() {
    AppDialogs.showSnackbar(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_google)
    )
  }

  internal fun showFacebookLoginError() {
    AppDialogs.showSnackbar(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_facebook)
    )
  }

  private fun startOAuthLogin() {
    val serviceConfiguration = AuthorizationServiceConfiguration(
        Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
        Uri.parse("https://www.googleapis.com/oauth2/v4/token")
    )
    val clientId = getString(R.string.google_client_id_oauth)
    val redirectUri = Uri.parse("at.calnoren.mobilepocket:/oauth2callback")
    // The builder adds state, nonce and the PKCE code verifier with its S256 challenge.
    val authRequest = AuthorizationRequest.Builder(serviceConfiguration, clientId, "code", redirectUri)
        .setScope("email")
        .build()

    // The outcome returns through authLauncher to handleAuthResult.
    val authService = AuthorizationService(requireContext())
    // With a null authLauncher no flow starts and no error is shown.
    authLauncher?.launch(authService.getAuthorizationRequestIntent(authRequest))
  }

  private fun handleAppleRedirect(fragment: String) {
    pendingAppleLogin = false

    // The fragment is appended as a query string to the redirect URL so that Uri can parse its
    // parameters. For example, "code=a&id_token=b" becomes "<redirect>?code=a&id_token=b", which
    // yields the id_token "b".
    val idToken = getString(R.string.apple_redirect_url)
        .let { "$it?$fragment" }
        .let { Uri.parse(it) }
        .getQueryParameter("id_token")

    // A redirect without an id_token shows the Apple error instead of starting a login task.
    idToken?.let {
      lifecycleScope.launch {
        AppleLoginSuccessTask(this@ChooseAccountFragment, idToken).run()
      }
    } ?: showAppleLoginError()
  }

  internal fun navigateToHome() {
    // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back does not
    // return to this screen.
    startActivity(Intent(activity, HomeActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtra("syncInBackground", false))
  }

  // Handlers to process activity results
  private fun handleAuthResult(activityResult: ActivityResult) {
    // Without result data there is no authorization response to process
    val response = activityResult.data?.let { AuthorizationResponse.fromIntent(it) }
    if (response == null) {
      showGoogleLoginError()
      return
    }
    // The returned code is exchanged for the tokens; the ID token logs in.
    AuthorizationService(requireContext()).performTokenRequest(response.createTokenExchangeRequest()) { tokens, _ ->
      val idToken = tokens?.idToken
      if (idToken == null) showGoogleLoginError()
      else lifecycleScope.launch { GoogleLoginSuccessTask(this@ChooseAccountFragment, idToken).run() }
    }
  }

  private fun handleAppleLoginResult(activityResult: ActivityResult) {
    // Only OK and CANCELED are handled; any other result code is ignored.
    when (activityResult.resultCode) {
      Activity.RESULT_OK -> {
        // A successful result without the redirect's fragment (AppleLoginWebViewActivity's
        // EXTRA_FRAGMENT) throws instead of reporting an error.
        val fragment = activityResult
            .data
            ?.getStringExtra("EXTRA_FRAGMENT")
            ?: throw IllegalStateException("Apple redirect url")

        handleAppleRedirect(fragment = fragment)
      }
      Activity.RESULT_CANCELED -> {
        notifyBaseActivity()
      }
    }
  }

  internal fun notifyBaseActivity() {
    // isAdded guards the use of activity. The cast assumes the host is a BaseActivity and throws
    // if it is not.
    if (isAdded) (activity as BaseActivity).showPendingDialog()
  }
}
