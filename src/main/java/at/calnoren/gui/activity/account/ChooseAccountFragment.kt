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
import androidx.camera.camera2.internal.v0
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

import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.openid.appauth.AuthorizationManagementActivity

import org.json.JSONException
import org.json.JSONObject

@Suppress("TooManyFunctions")
class ChooseAccountFragment : BaseFragment(), View.OnClickListener {

  /**
   * Resolved on first use; the lock keeps it to a single lookup across threads.
   */
  private val storage: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    com.dynatrace.android.agent.mixed.h.b(this).a(AppPreferences::class, null, null)
  }

  private lateinit var binding: QuadButtonBinding

  private var callbackManager: com.facebook.internal.d? = null

  private var mpLoginLauncher: ActivityResultLauncher<Intent>? = null
  private var authLauncher: ActivityResultLauncher<Intent>? = null
  private var appleLoginLauncher: ActivityResultLauncher<Intent>? = null

  /**
   * True from the Apple button press until a redirect is handled or onResume reports the attempt
   * as failed.
   */
  private var pendingAppleLogin = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Any result from LoginActivity, including cancel, leads to the home screen.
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
    binding = QuadButtonBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Screen tracking is skipped while the fragment is hidden.
    if (!isHidden) mainRepo.trackScreen(ScreenName.AccountChooserScreen)

    // Returning here while an Apple login is still pending means it did not complete
    if (pendingAppleLogin) {
      // Cleared after the error is shown, so each pending attempt is reported once.
      showAppleLoginError()
      pendingAppleLogin = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setOnSingleClick(this, binding.fourthButton)
    setOnSingleClick(this, binding.secondButton)
    setOnSingleClick(this, binding.thirdButton)
    setOnSingleClick(this, binding.firstButton)

    // Register Facebook Login Callback
    callbackManager = com.facebook.internal.d()
    val loginManager = com.facebook.login.u.b.a()
    val manager = callbackManager!!
    val facebookCallback = object : FacebookCallback<LoginResult> {
      override fun onSuccess(result: LoginResult) {
        val accessToken = result.accessToken.token
        lifecycleScope.launch {
          try {
            // Null data counts as a failed login; throwing sends it to the same catch that shows
            // the error.
            loginRepo.loginWithAccessToken(accessToken).data?.let {
              withContext(Dispatchers.Main) { navigateToHome() }
            } ?: throw NoSuchElementException()
          } catch (t: Throwable) {
            showFacebookLoginError()
          }
        }
      }

      override fun onCancel() {
        notifyBaseActivity()
      }

      override fun onError(error: FacebookException) {
        showFacebookLoginError()
      }
    }
    // This request code must match the one used when the login starts, or the result reaches no
    // callback.
    val requestCode = androidx.compose.ui.graphics.colorspace.a.a(1)
    manager.a.put(requestCode, com.facebook.login.q(loginManager, facebookCallback))
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.activity_choose_account_btn_mp -> {
        mpLoginLauncher?.launch(Intent(activity, LoginActivity::class.java))
      }
      R.id.activity_choose_account_btn_google -> {
        val application = MobilePocketApplication.getInstance()
        val googleApiAvailability = com.google.android.gms.common.c.d
        // Any nonzero availability result falls back to the browser OAuth flow.
        if (googleApiAvailability.b(application, com.google.android.gms.common.d.a) == 0) {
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
        // Set before either path starts. The custom tab path returns no activity result, so only
        // handleAppleRedirect clears this; onResume reports any attempt still pending.
        pendingAppleLogin = true
        // Chrome Custom Tabs are only used when the Chrome tab service can be bound
        val context = requireContext()
        val intent = Intent("android.support.customtabs.action.CustomTabsService")
        intent.setPackage("com.android.chrome")
        val tabConnection = CustomTabsConnection()
        val bindResult = context.bindService(
          intent,
          tabConnection,
          Context.BIND_AUTO_CREATE or Context.BIND_ALLOW_OOM_MANAGEMENT
        )
        // The binding only probes whether Chrome's custom tabs service exists, so it is released
        // at once. bindResult is true only when the service could be found and bound, and that
        // alone picks the browser path.
        context.unbindService(tabConnection)
        if (bindResult) {
          val appleContext = requireContext()
          val uri = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
              .appendQueryParameter("response_type", "code id_token")
              .appendQueryParameter("redirect_uri", appleContext.getString(R.string.apple_redirect_url))
              .appendQueryParameter("client_id", appleContext.getString(R.string.apple_client_id))
              .appendQueryParameter("response_mode", "fragment")
              .build()
          val customTabsIntent = CustomTabsIntent.Builder().build()
          customTabsIntent.intent.setPackage("com.android.chrome")
          customTabsIntent.launchUrl(appleContext, uri)
        } else {
          val webViewIntent = Intent(requireContext(), AppleLoginWebViewActivity::class.java)
          appleLoginLauncher?.launch(webViewIntent)
        }
      }
    }
  }

  /**
   * Tries Credential Manager first. Failures show the Google error, except a missing credential,
   * which falls back to OAuth.
   */
  private suspend fun signInWithGoogle() {
    try {
      val signInWithGoogleOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption
          .Builder(serverClientId = getString(R.string.google_client_id))
          .build()

      val request: GetCredentialRequest = GetCredentialRequest.Builder()
          .addCredentialOption(signInWithGoogleOption)
          .build()
      val result = CredentialManager.create(requireContext())
          .getCredential(requireContext(), request)
      try {
        handleGoogleCredential(result)
      } catch (e: GoogleIdTokenParsingException) {
        showGoogleLoginError()
      }
    } catch (e: NoCredentialException) {
      // With no stored credential the browser OAuth flow is used instead. Cancelling shows the
      // pending dialog rather than an error.
      startOAuthLogin()
    } catch (e: GetCredentialCancellationException) {
      notifyBaseActivity()
    } catch (e: GetCredentialException) {
      showGoogleLoginError()
    } catch (e: Exception) {
      showGoogleLoginError()
    }
  }

  @Throws(GoogleIdTokenParsingException::class)
  private fun handleGoogleCredential(result: GetCredentialResponse) {
    val credential = result.credential
    when (credential) {
      is CustomCredential -> {
        // Only Google ID token credentials are accepted; every other type shows the Google error.
        if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
          val data = credential.data
          // Any failure while reading the bundle, including a missing id or token, surfaces as
          // GoogleIdTokenParsingException.
          val googleIdTokenCredential = try {
            val id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
            val idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
            val displayName =
              data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
            val familyName =
              data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
            val givenName =
              data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
            // The deprecated untyped getParcelable is used only below API 33.
            val profilePictureUri = if (Build.VERSION.SDK_INT >= 33) {
              com.google.android.libraries.identity.googleid.c.a(data) as Uri?
            } else {
              @Suppress("DEPRECATION")
              data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
            }
            val phoneNumber =
              data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
            com.google.android.libraries.identity.googleid.d(
              id!!,
              idToken!!,
              displayName,
              familyName,
              givenName,
              profilePictureUri,
              phoneNumber
            )
          } catch (e: Exception) {
            throw GoogleIdTokenParsingException(e)
          }
          val token = googleIdTokenCredential.a
          lifecycleScope.launch {
            try {
              loginRepo.loginWithAccessToken(token).data?.let {
                withContext(Dispatchers.Main) { navigateToHome() }
              } ?: throw NoSuchElementException()
            } catch (t: Throwable) {
              showGoogleLoginError()
            }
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

  /**
   * Starts a read-only Facebook login for public_profile; the outcome goes to the callback
   * registered in onViewCreated.
   */
  private fun startFacebookLogin() {
    // Does nothing before onViewCreated has created the callback manager.
    callbackManager?.let { callbackManager ->
      val loginManager = com.facebook.login.u.b.a()
      val activity = requireActivity()
      val permissions = listOf("public_profile")
      // Only read permissions are allowed here; a publish or manage permission throws before any
      // request is built.
      for (permission in permissions) {
        if (com.facebook.login.u.b.b(permission)) {
          throw FacebookException(
            "Cannot pass a publish or manage permission ($permission) to a request for read authorization"
          )
        }
      }
      val loginConfig = com.facebook.login.m(permissions)
      var codeChallenge = loginConfig.c
      // Falls back to a PLAIN challenge when the S256 transform throws.
      var codeChallengeMethod = com.facebook.login.a.S256
      try {
        codeChallenge = com.facebook.login.x.a(codeChallenge)
      } catch (e: FacebookException) {
        codeChallengeMethod = com.facebook.login.a.PLAIN
      }
      val request = LoginClient.Request(
        loginConfig.a.toSet(),
        com.facebook.l.b(),
        UUID.randomUUID().toString(),
        loginConfig.b,
        loginConfig.c,
        codeChallenge,
        codeChallengeMethod
      )
      request.f = AccessToken.b.c()
      request.j = null
      request.k = false
      request.m = false
      request.n = false
      val activityStarter = com.facebook.login.u.a(activity, callbackManager)

      val logger = com.facebook.login.u.c.a(activity)
      if (logger != null) {
        val eventName = if (request.m) "foa_mobile_login_start" else "fb_mobile_login_start"
        if (!com.facebook.internal.instrument.crashshield.a.b(logger)) {
          try {
            val loggingBundle = com.facebook.login.p.a.a(request.e)
            try {
              val extras = JSONObject()
              extras.put("login_behavior", v0.c(1))
              extras.put("request_code", androidx.compose.ui.graphics.colorspace.a.a(1))
              extras.put("permissions", TextUtils.join(",", request.b))
              extras.put("default_audience", android.support.v4.media.a.c(request.c))
              extras.put("isReauthorize", request.f)
              val facebookVersion = logger.c
              if (facebookVersion != null) {
                extras.put("facebookVersion", facebookVersion)
              }
              val targetApp = request.l
              if (targetApp != 0) {
                extras.put("target_app", androidx.compose.foundation.text.a.f(targetApp))
              }
              loggingBundle.putString("6_extras", extras.toString())
            } catch (e: JSONException) {
              // the start event is logged without extras
            }
            logger.b.a(loggingBundle, eventName)
          } catch (t: Throwable) {
            com.facebook.internal.instrument.crashshield.a.a(logger, t)
          }
        }
      }

      val requestCode = androidx.compose.ui.graphics.colorspace.a.a(1)
      val staticCallback = com.facebook.login.r(loginManager)
      // The static callback is registered once per request code under the lock; later logins reuse
      // the first one.
      synchronized(com.facebook.internal.d.b) {
        val staticCallbacks = com.facebook.internal.d.c
        if (!staticCallbacks.containsKey(requestCode)) {
          staticCallbacks.put(requestCode, staticCallback)
        }
      }

      val intent = Intent()
      intent.setClass(com.facebook.l.a(), FacebookActivity::class.java)
      intent.action = v0.c(request.a)
      val requestBundle = Bundle()
      requestBundle.putParcelable("request", request)
      intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
      // FacebookActivity is launched only if it resolves. Otherwise the failure is reported to the
      // starter and rethrown.
      if (com.facebook.l.a().packageManager.resolveActivity(intent, 0) != null) {
        try {
          androidx.compose.ui.graphics.colorspace.a.a(1)
          val launcherHolder = com.facebook.login.t()
          launcherHolder.a = activityStarter.a.activityResultRegistry.register(
            "facebook-login",
            com.facebook.login.s(),
            androidx.camera.camera2.interop.h(activityStarter, launcherHolder)
          )
          launcherHolder.a?.launch(intent)
          // Skips the failure report below after a successful launch.
          return
        } catch (e: ActivityNotFoundException) {
          // reported below as a failed login attempt
        }
      }
      val exception = FacebookException(
        "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
      )
      com.facebook.login.u.a(activityStarter.a, 3, null, exception, false, request)
      throw exception
    }
  }

  private fun showAppleLoginError() {
    AppDialogs.showError(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_apple)
    )
  }

  private fun showGoogleLoginError() {
    AppDialogs.showError(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_google)
    )
  }

  private fun showFacebookLoginError() {
    AppDialogs.showError(
      requireActivity().findViewById<View>(android.R.id.content),
      getString(CommonR.string.account_login_error_facebook)
    )
  }

  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  private fun startOAuthLogin() {
    val serviceConfiguration = net.openid.appauth.i(
        Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
        Uri.parse("https://www.googleapis.com/oauth2/v4/token"),
        null,
        null
    )
    val clientId = getString(R.string.google_client_id_oauth)
    val redirectUri = Uri.parse("at.calnoren.mobilepocket:/oauth2callback")
    val additionalParameters = HashMap<String, String>()
    net.openid.appauth.p.b(clientId, "client ID cannot be null or empty")
    net.openid.appauth.p.b("code", "expected response type cannot be null or empty")
    net.openid.appauth.p.c(redirectUri, "redirect URI cannot be null or empty")

    // 16 random bytes encode to 22 URL-safe characters; the nonce below is built the same way.
    val stateBytes = ByteArray(16)
    SecureRandom().nextBytes(stateBytes)
    val state: String? = Base64.encodeToString(stateBytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    if (state != null) {
      net.openid.appauth.p.b(state, "state cannot be empty if defined")
    }

    val nonceBytes = ByteArray(16)
    SecureRandom().nextBytes(nonceBytes)
    val nonce: String? = Base64.encodeToString(nonceBytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    if (nonce != null) {
      net.openid.appauth.p.b(nonce, "nonce cannot be empty if defined")
    }

    // PKCE code verifier and its challenge
    val verifierBytes = ByteArray(64)
    SecureRandom().nextBytes(verifierBytes)
    var codeVerifier: String? =
      Base64.encodeToString(verifierBytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    val codeVerifierChallenge: String?
    val codeVerifierChallengeMethod: String?
    if (codeVerifier != null) {
      net.openid.appauth.j.a(codeVerifier)
      codeVerifierChallenge = try {
        // The S256 challenge is base64url(SHA-256(verifier)). The 32-byte digest encodes to 43
        // characters.
        val digest = MessageDigest.getInstance("SHA-256")
        // The verifier is base64url text, so its ISO-8859-1 bytes are exactly its characters.
        digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
        Base64.encodeToString(digest.digest(), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
      } catch (e: NoSuchAlgorithmException) {
        net.openid.appauth.internal.a.b()
            .c(5, null, "SHA-256 is not supported on this device! Using plain challenge", e)
        // Without SHA-256 the verifier itself becomes the challenge. The probe below then leaves
        // the method as "plain", so challenge and method always agree.
        codeVerifier
      } catch (e: UnsupportedEncodingException) {
        net.openid.appauth.internal.a.b()
            .c(6, null, "ISO-8859-1 encoding not supported on this device!", e)
        throw IllegalStateException("ISO-8859-1 encoding not supported", e)
      }
      var challengeMethod = "plain"
      try {
        MessageDigest.getInstance("SHA-256")
        challengeMethod = "S256"
      } catch (e: NoSuchAlgorithmException) {
        // keeps the plain challenge method
      }
      codeVerifierChallengeMethod = challengeMethod
    } else {
      codeVerifier = null
      codeVerifierChallenge = null
      codeVerifierChallengeMethod = null
    }

    val scope = net.openid.appauth.c.a(Arrays.asList("email"))
    val authRequest = net.openid.appauth.f(
        serviceConfiguration,
        clientId,
        "code",
        redirectUri,
        null,
        null,
        null,
        null,
        scope,
        state,
        nonce,
        codeVerifier,
        codeVerifierChallenge,
        codeVerifierChallengeMethod,
        null,
        null,
        null,
        androidx.compose.animation.core.a.d(additionalParameters)
    )

    val authService = net.openid.appauth.h(requireContext())
    val browserConnection = authService.c
    val connectionLatch = browserConnection.c
    // Waits at most one second for the browser service connection. On interrupt the latch is
    // released and the flow carries on, possibly without a client.
    try {
      connectionLatch.await(1L, TimeUnit.SECONDS)
    } catch (e: InterruptedException) {
      net.openid.appauth.internal.a.b().c(4, null, "Interrupted while waiting for browser connection")
      connectionLatch.countDown()
    }
    val client: CustomTabsClient? = browserConnection.b.get()
    var session: CustomTabsSession? = null
    if (client != null) {
      session = client.newSession(null)
      // A missing session is only logged; the custom tabs intent is built without one.
      if (session == null) {
        net.openid.appauth.internal.a.b()
            .c(5, null, "Failed to create custom tabs session through custom tabs client")
      }
    }
    val customTabsIntent = CustomTabsIntent.Builder(session).build()
    // With no usable browser this throws out of the click handler.
    val browser = authService.d ?: throw ActivityNotFoundException()
    val customTab: Boolean = browser.d

    val builder = authRequest.a.a.buildUpon()
        .appendQueryParameter("redirect_uri", authRequest.h.toString())
        .appendQueryParameter("client_id", authRequest.b)
        .appendQueryParameter("response_type", authRequest.g)
    net.openid.appauth.internal.b.a(builder, "display", authRequest.c)
    net.openid.appauth.internal.b.a(builder, "login_hint", authRequest.d)
    net.openid.appauth.internal.b.a(builder, "prompt", authRequest.e)
    net.openid.appauth.internal.b.a(builder, "ui_locales", authRequest.f)
    net.openid.appauth.internal.b.a(builder, "state", authRequest.j)
    net.openid.appauth.internal.b.a(builder, "nonce", authRequest.k)
    net.openid.appauth.internal.b.a(builder, "scope", authRequest.i)
    net.openid.appauth.internal.b.a(builder, "response_mode", authRequest.o)
    // The challenge parameters are sent only when a verifier exists, matching the request built
    // above.
    if (authRequest.l != null) {
      builder.appendQueryParameter("code_challenge", authRequest.m)
          .appendQueryParameter("code_challenge_method", authRequest.n)
    }
    net.openid.appauth.internal.b.a(builder, "claims", authRequest.p)
    net.openid.appauth.internal.b.a(builder, "claims_locales", authRequest.q)
    for ((key, value) in authRequest.r) {
      builder.appendQueryParameter(key, value)
    }
    val authUri = builder.build()

    // Both the custom tab and the plain VIEW intent are pinned to the chosen browser package.
    val authIntent = if (customTab) {
      customTabsIntent.intent
    } else {
      Intent("android.intent.action.VIEW")
    }
    authIntent.setPackage(browser.a)
    authIntent.data = authUri
    net.openid.appauth.internal.a.a(
        "Using %s as browser for auth, custom tab = %s",
        authIntent.`package`,
        customTab.toString()
    )

    // Completion and cancel intents are null, so the outcome returns through authLauncher to
    // handleAuthResult.
    val managementIntent = Intent(authService.a, AuthorizationManagementActivity::class.java)
    managementIntent.putExtra("authIntent", authIntent)
    managementIntent.putExtra("authRequest", authRequest.a())
    managementIntent.putExtra("authRequestType", "authorization")
    managementIntent.putExtra("completeIntent", null as Parcelable?)
    managementIntent.putExtra("cancelIntent", null as Parcelable?)
    authLauncher?.launch(managementIntent)
  }

  /**
   * Takes the URI fragment of Apple's redirect and logs in with its id_token.
   */
  private fun handleAppleRedirect(fragment: String) {
    pendingAppleLogin = false

    // The redirect carries its parameters in the URI fragment, which getQueryParameter cannot
    // read. Appending the fragment as a query string fixes that: "code=a&id_token=b" becomes
    // "<redirect url>?code=a&id_token=b", which yields "b".
    val idToken = getString(R.string.apple_redirect_url)
        .let { "$it?$fragment" }
        .let { Uri.parse(it) }
        .getQueryParameter("id_token")

    // A redirect without id_token is reported as an Apple login failure.
    idToken?.let {
      lifecycleScope.launch {
        try {
          loginRepo.loginWithAppleIDTokenTmp(idToken).data?.let {
            withContext(Dispatchers.Main) { navigateToHome() }
          } ?: throw Error() // catch block takes care of it
        } catch (e: Throwable) {
          showAppleLoginError()
        }
      }
    } ?: showAppleLoginError()
  }

  private fun navigateToHome() {
    storage.setLoggedIn(true)
    // The login flag is set and the pending login data dropped before HomeActivity starts.
    storage.setPendingLoginData(null)
    // Clearing the task drops this screen from the back stack.
    startActivity(Intent(activity, HomeActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtra("syncInBackground", false))
  }

  // Handlers to process activity results
  private fun handleAuthResult(activityResult: ActivityResult) {
    // Without result data there is no authorization response to process
    if (activityResult.data == null) {
      showGoogleLoginError()
    }
  }

  private fun handleAppleLoginResult(activityResult: ActivityResult) {
    // Result codes other than OK and CANCELED are ignored.
    when (activityResult.resultCode) {
      Activity.RESULT_OK -> {
        // A successful result without a url extra or fragment throws instead of reporting an
        // error.
        val fragment = activityResult
            .data
            ?.getStringExtra("url")
            ?.toUri()
            ?.fragment
            ?: throw IllegalStateException("Apple redirect url")

        handleAppleRedirect(fragment = fragment)
      }
      Activity.RESULT_CANCELED -> {
        notifyBaseActivity()
      }
    }
  }

  private fun notifyBaseActivity() {
    // Callbacks may arrive after detachment, hence the isAdded check. The host is assumed to be a
    // BaseActivity.
    if (isAdded) (activity as BaseActivity).showPendingDialog()
  }
}
