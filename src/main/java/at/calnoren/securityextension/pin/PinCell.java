/*
 * Compound view for entering the PIN or password that a card's security extension asks for,
 * inflated from widget_enterpin. After construction, one of the init overloads must be called with
 * the extension description. It sets up the input field by authentication type, enables the login
 * button only while the field holds text, and wires the forgot-password and info links. Those
 * links start activities through whichever host was passed in, Fragment or Activity, so results
 * return to that host. Until init has found a field, getPin returns null and setPin does nothing.
 */
package at.calnoren.securityextension.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.bssbase.data.entities.BssAuthenticationType;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.gui.activity.card.detail.HTMLActivity;
import at.calnoren.mobilepocket.R;

public class PinCell extends RelativeLayout {

	/**
	 * Request code for the help screen, so the host can recognise its result in onActivityResult.
	 */
	public static final int PIN_INFO_ACTIVITY = 456;

	EditText pinEditText;
	TextView titleView;
	TextView infoView;
	TextView forgotPasswordView;
	Button loginButton;
	BssAuthenticationType authType;
	Context context;

	public PinCell(final Context context) {
		super(context);
		initViews(context);
	}

	public PinCell(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PinCell(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(final Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_enterpin, this);

		titleView = (TextView) findViewById(R.id.widget_enterpin_title);
		infoView = (TextView) findViewById(R.id.widget_enterpin_info);
		forgotPasswordView = (TextView) findViewById(R.id.widget_enterpin_forgot_pw);
		loginButton = (Button) findViewById(R.id.widget_login_button);
		// Stays disabled until the text watcher added in bindSecurityDescription sees non-empty
		// input.
		loginButton.setEnabled(false);
	}

	/**
	 * Launched from Fragment
	 */
	public void init(final BssSecurityExtensionDescription securityExtensionDescription, Fragment fragment, OnClickListener loginClickListener) {
		bindSecurityDescription(securityExtensionDescription, fragment, loginClickListener);
	}

	/**
	 * Launched from Activity
	 */
	public void init(final BssSecurityExtensionDescription securityExtensionDescription, final Activity activity, OnClickListener loginClickListener) {
		bindSecurityDescription(securityExtensionDescription, activity, loginClickListener);
	}

	/**
	 * host is typed as Object so both init overloads share this code; launchIntentForResult casts
	 * it back.
	 */
	private void bindSecurityDescription(final BssSecurityExtensionDescription securityExtensionDescription, final Object host, final OnClickListener listener) {
		this.setDescription(securityExtensionDescription.getAuthInfoText());
		authType = securityExtensionDescription.getAuthType();

		TextInputLayout til = (TextInputLayout) this.findViewById(R.id.password_wrapper);
		// Without an auth type the input wrapper is hidden and pinEditText is never assigned, so
		// no watcher or login listener is attached and the button stays disabled.
		if (authType != null) {
			til.setVisibility(VISIBLE);
			pinEditText = (EditText) til.findViewById(R.id.password_edittext);
			switch (authType) {
				case GENERIC:
					pinEditText.setInputType(InputType.TYPE_CLASS_TEXT |
							InputType.TYPE_TEXT_VARIATION_PASSWORD);
					break;
				case PIN_DIGITS_4:
					pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					pinEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// Limits PIN_DIGITS_4 input to four characters; GENERIC has no length limit,
					// and other types keep the layout's input settings.
					pinEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
					break;
				default:
					break;
			}
			pinEditText.setVisibility(VISIBLE);
			// Login is enabled as soon as one character is present; for a four-digit PIN it does
			// not wait for all four digits.
			pinEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (loginButton != null) {
						loginButton.setEnabled(!TextUtils.isEmpty(s));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			if (securityExtensionDescription.getForgotPasswordUrl() != null) {
				forgotPasswordView.setVisibility(VISIBLE);
				forgotPasswordView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The forgot-password URL is passed with IS_URL set and a localized title,
						// and is started with request code -1.
						Intent intent = new Intent(context, HTMLActivity.class);
						intent.putExtra("URL_DATA", securityExtensionDescription.getForgotPasswordUrl());
						intent.putExtra("IS_URL", true);
						intent.putExtra("TITLE", context.getString(at.calnoren.common.R.string.securityExtension_forgot_pw));
						PinCell.this.launchIntent(host, intent);
					}
				});
			}
			// With a null listener the login button gets no click handler and keeps its layout
			// visibility.
			if (listener != null) {
				loginButton.setVisibility(VISIBLE);
				loginButton.setOnClickListener(listener);
			}
		}
		else {
			til.setVisibility(GONE);
		}

		// Set up whatever the auth type, so the help screen stays reachable even when the input is
		// hidden.
		infoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SecExtPinInfoActivity.class);
				// The extra key matches SecExtPinInfoActivity.PARAM_HELPTEXT, which reads it back.
				intent.putExtra("HELPTEXT", securityExtensionDescription.getAuthHelpText());
				PinCell.this.launchIntentForResult(host, intent, PIN_INFO_ACTIVITY);
			}
		});
	}

	private void launchIntent(Object host, Intent intent) {
		// A negative request code makes startActivityForResult deliver no result, so this behaves
		// like a plain start.
		launchIntentForResult(host, intent, -1);
	}

	private void launchIntentForResult(Object host, Intent intent, int requestCode) {
		// A host that is neither a Fragment nor an Activity launches nothing.
		if (host instanceof Fragment) {
			((Fragment) host).startActivityForResult(intent, requestCode);
		}
		else if (host instanceof Activity) {
			((Activity) host).startActivityForResult(intent, requestCode);
		}
	}

	public void setDescription(final String description) {
		if (titleView != null) titleView.setText(description);
	}

	public String getPin() {
		// Returns null before a field exists (no auth type, or init not yet called); otherwise it
		// returns the current text, which may be empty.
		return pinEditText != null && pinEditText.getText() != null ? pinEditText.getText().toString() : null;
	}

	public void setPin(final String text) {
		// Null becomes an empty string, which clears the field and, through the watcher, disables
		// login.
		if (pinEditText != null) pinEditText.setText(TextUtils.isEmpty(text) ? "" : text);
	}
}
