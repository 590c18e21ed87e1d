/*
 * Lets the user choose how to sign in: the app's own account through LoginActivity, Google
 * Sign-In, Facebook, or a view of the terms. Google sign-in uses an auto-managed GoogleApiClient
 * built in onCreate. The button connects it and launches the sign-in intent, and onActivityResult
 * passes the returned intent to handleGoogleSignInResult, which sends the account id and e-mail to
 * the backend and then revokes Google access. Connection failures either start a resolution or
 * show an error dialog, and resolvingError blocks repeats; it is also saved across recreation.
 * Facebook login registers a CallbackManager, fetches the user's id and name with a Graph "me"
 * request, and sends them to the backend. Each backend success marks that cards need syncing and
 * shows the cards fragment if this fragment is still resumed; each failure shows a toast.
 */
package at.calnoren.gui.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.bssbase.authentication.BssAuthenticationManager;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.MainActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.settings.TermsActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;

import org.json.JSONObject;

public class ChooseAccountFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Recreated each time the view is built; onActivityResult hands it any request code not
	 * matched earlier.
	 */
	CallbackManager callbackManager;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_choose_account, container, false);
		getActivity().setResult(Activity.RESULT_CANCELED);

		// All four buttons go to the shared onClick, which tells them apart by view id.
		view.findViewById(R.id.activity_choose_account_btn_mp).setOnClickListener(this);
		view.findViewById(R.id.activity_choose_account_btn_fblogin).setOnClickListener(this);
		view.findViewById(R.id.activity_choose_account_btn_gpluslogin).setOnClickListener(this);
		view.findViewById(R.id.activity_choose_account_btn_terms).setOnClickListener(this);
		// Registers with the LoginManager singleton, so the callback is in place before the
		// Facebook button can be pressed.
		setupFacebookCallback();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		GATracker.trackGAScreen("ChooseAccount");
	}

	@Override
	public void onResume() {
		super.onResume();
		setTheme(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_choose_account_btn_mp) {
			// Request code 1 is started on the host activity and matched by the first branch of
			// onActivityResult.
			getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
		} else if (v.getId() == R.id.activity_choose_account_btn_gpluslogin) {
			startGoogleSignIn();
		} else if (v.getId() == R.id.activity_choose_account_btn_fblogin) {
			startFacebookLogin();
		} else if (v.getId() == R.id.activity_choose_account_btn_terms) {
			startActivity(new Intent(getActivity(), TermsActivity.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK from the login screen leads back to the main activity; any other result
		// keeps the user here.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK)
				returnToMainActivity(true, true);
		}

		// Google Sign-In
		else if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleGoogleSignInResult(result);
		} else if (requestCode == REQUEST_RESOLVE_ERROR) {
			// Resolving Google sign in error
			resolvingError = false;
			if (resultCode == Activity.RESULT_OK) {
				if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
					googleApiClient.connect();
				}
			}
		} else if (callbackManager != null) {
			// Facebook
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	// ##################################################
	// GOOGLE SIGN IN
	private GoogleApiClient googleApiClient;
	/**
	 * Kept distinct from REQUEST_RESOLVE_ERROR so onActivityResult can tell a sign-in result from
	 * a resolution result.
	 */
	private static final int RC_SIGN_IN = 9001;
	// Bool to track whether the app is already resolving an error
	private boolean resolvingError = false;
	private static final String STATE_RESOLVING_ERROR = "resolving_error";
	private static final int REQUEST_RESOLVE_ERROR = 9000;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated fragment does not open a second resolution on top of one still
		// showing.
		outState.putBoolean(STATE_RESOLVING_ERROR, resolvingError);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the flag, defaulting to false on a fresh start or when the key is missing.
		resolvingError = savedInstanceState != null && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);

		setHasOptionsMenu(true);

		// Configure sign-in to request the user's ID, email address, and basic profile.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

		// enableAutoManage ties connect and disconnect to the activity's lifecycle and sends
		// unresolved failures to this fragment's onConnectionFailed.
		if (googleApiClient == null)
			googleApiClient = new GoogleApiClient.Builder(getActivity()).enableAutoManage(getActivity(), this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the auto-managed client from the activity, so a new instance of this fragment
		// can register its own client with the same activity.
		if (googleApiClient != null)
			googleApiClient.stopAutoManage(getActivity());
	}

	private void startGoogleSignIn() {
		// Closed by handleGoogleSignInResult or onConnectionFailed, whichever comes first.
		showLoadingPopup();

		googleApiClient.connect();
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	private void revokeGoogleAccess() {
		// Withdraws the granted access, so the next Google sign-in asks the user again; the
		// returned result is ignored.
		Auth.GoogleSignInApi.revokeAccess(googleApiClient);
	}

	private void handleGoogleSignInResult(GoogleSignInResult result) {
		dismissLoadingPopup();
		// A failed sign-in only closes the popup and shows no message.
		if (result.isSuccess()) {
			// Signed in successfully, log in with the Google account
			GoogleSignInAccount acct = result.getSignInAccount();
			if (acct != null) {
				// The Google account name (the e-mail address) is what the backend receives as
				// emailAddress.
				authenticateGoogleUser(acct.getId(), acct.getAccount().name);
				// Runs right after the backend request is started, not after it completes; the id
				// and address it needs have already been read.
				revokeGoogleAccess();
				googleApiClient.disconnect();
			} else {
				showGoogleLoginError();
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		dismissLoadingPopup();

		// The connection to Google Play services failed
		if (resolvingError)
			return;

		if (result.hasResolution()) {
			try {
				// Set before the resolution starts, so failures reported meanwhile are ignored
				// until onActivityResult clears the flag.
				resolvingError = true;
				result.startResolutionForResult(getActivity(), REQUEST_RESOLVE_ERROR);
			} catch (IntentSender.SendIntentException e) {
				// There was an error with the resolution intent. Try again.
				googleApiClient.connect();
			}
		} else {
			// Show an error dialog for the error code
			showErrorDialog(result.getErrorCode());
			// Stays set until the error dialog is dismissed and onDialogDismissed clears it.
			resolvingError = true;
		}
	}

	private void showErrorDialog(int errorCode) {
		// Create a fragment for the error dialog
		ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
		// The parent is set directly rather than passed in the arguments; only the error code goes
		// into the bundle.
		dialogFragment.setParent(this);

		// Pass the error that should be displayed
		Bundle args = new Bundle();
		// Read back under the same "dialog_error" key in onCreateDialog.
		args.putInt("dialog_error", errorCode);
		dialogFragment.setArguments(args);

		dialogFragment.show(getActivity().getSupportFragmentManager(), "errordialog");
	}

	public void onDialogDismissed() {
		resolvingError = false;
	}

	public static class ErrorDialogFragment extends DialogFragment {
		ChooseAccountFragment accountFragment;

		public ErrorDialogFragment() {
		}

		public void setParent(ChooseAccountFragment accountFragment) {
			this.accountFragment = accountFragment;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Get the error code and retrieve the appropriate dialog
			int errorCode = this.getArguments().getInt("dialog_error");
			// Uses REQUEST_RESOLVE_ERROR, so a resolution started from this dialog ends in the
			// same onActivityResult branch as startResolutionForResult.
			return GoogleApiAvailability.getInstance().getErrorDialog(this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			// Null when setParent was never called, and resolvingError then stays set.
			if (accountFragment != null)
				accountFragment.onDialogDismissed();
		}
	}

	private void authenticateGoogleUser(String userId, String emailAddress) {
		BssAuthenticationManager.loginWithGooglePlus(userId, emailAddress, new BssResultHandler<Void>() {
			@Override
			protected void onResult(Void object) {
				handleResult(object);
			}

			protected void handleResult(Void result) {
				super.onResult(result);
				// Set only after the backend login succeeds; a failed login leaves it unchanged.
				BundleSettings.setNeedCardSync(true);

				// If the fragment is no longer resumed, the login is kept but no screen switch
				// happens.
				if (ChooseAccountFragment.this.isResumed()) {
					((MainActivity) ChooseAccountFragment.this.getActivity()).selectFragment(NavDrawerFragmentEnum.CARDS);
				}
			}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				showGoogleLoginError();
			}
		});
	}

	private void showGoogleLoginError() {
		// Callbacks can arrive after the fragment is detached; getActivity and getString need it
		// attached, so the toast is skipped then.
		if (isAdded())
			DialogUtils.showToast(getActivity(), getString(at.calnoren.common.R.string.account_login_error_google));
	}

	// ##################################################
	// FACEBOOK
	private void setupFacebookCallback() {
		callbackManager = CallbackManager.Factory.create();
		// Cancel and error both lead to the same toast as a failed backend login.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				handleLoginResult(loginResult);
			}

			public void handleLoginResult(final LoginResult result) {
				// Get facebook user info
				GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject user, GraphResponse response) {
						// A null user (failed Graph request) is ignored without any message.
						// optString returns an empty string for a missing "id" or "name".
						if (user != null)
							authenticateFacebookUser(user.optString("id"), user.optString("name"));
					}
				});
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				showFacebookLoginError();
			}

			@Override
			public void onError(FacebookException exception) {
				showFacebookLoginError();
			}
		});
	}

	private void startFacebookLogin() {
		// Only public_profile is requested, so the backend receives the display name rather than
		// an e-mail address as it does for Google.
		LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
	}

	private void authenticateFacebookUser(String userId, String userName) {
		BssAuthenticationManager.loginWithFacebook(userId, userName, new BssResultHandler<Void>() {
			@Override
			protected void onResult(Void object) {
				handleResult(object);
			}

			protected void handleResult(Void result) {
				super.onResult(result);
				BundleSettings.setNeedCardSync(true);

				// Same rule as the Google path: the cards fragment is shown only while this
				// fragment is resumed.
				if (ChooseAccountFragment.this.isResumed()) {
					((MainActivity) ChooseAccountFragment.this.getActivity()).selectFragment(NavDrawerFragmentEnum.CARDS);
				}
			}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				showFacebookLoginError();
			}
		});
	}

	private void showFacebookLoginError() {
		if (isAdded())
			DialogUtils.showToast(getActivity(), getString(at.calnoren.common.R.string.account_login_error_facebook));
	}
}
