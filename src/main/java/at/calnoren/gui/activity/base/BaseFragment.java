/*
 * Adds shared behaviour to every fragment built on the support Fragment. It keeps the fragment
 * instance when its activity is recreated and may show the rate prompt on resume. It passes
 * loading popups, theme changes and keyboard hiding to the host when the host is a BaseActivity.
 * Subclasses turn the rate prompt off by overriding canShowRatePopup, and four payment-related
 * fragment types never show it. Several helpers call getActivity with no check, so they need an
 * attached fragment. The loading-popup, theme and keyboard helpers check first.
 */
package at.calnoren.gui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.data.BundleSettings;
import at.calnoren.gui.activity.MainActivity;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraWebviewFragment;
import at.calnoren.gui.activity.payment.PrivaTra.onboarding.PrivatraTutorialFragment;
import at.calnoren.gui.activity.payment.PrivaTra.onboarding.StartPaymentSetupFragment;
import at.calnoren.gui.activity.settings.PrivaTra.PrivaTraSettingsFragment;
import at.calnoren.gui.activity.settings.RateAlertFragment;

public class BaseFragment extends Fragment {
	
	/**
	 * Taken from the application, not the host activity, so it exists before the fragment is
	 * attached.
	 */
	protected final Context mContext = MobilePocketApplication.getAppContext();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// From here on the fragment instance is kept when the host activity is recreated on a
		// configuration change.
		setRetainInstance(true);
	}
	
	
	// safety check if fragment is added to activity
	public boolean isFragmentAdded() {
		return isAdded();
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		getSupportActionBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// These payment setup, tutorial and settings screens never show the rate prompt, whatever
		// canShowRatePopup returns.
		if (this instanceof PrivatraTutorialFragment ||
				this instanceof PrivaTraSettingsFragment ||
				this instanceof PrivatraWebviewFragment ||
				this instanceof StartPaymentSetupFragment)
		{
			return;
		}
		
		// Both checks must pass: canShowRatePopup is the per-subclass switch, and the static check
		// on RateAlertFragment adds its own condition.
		if (canShowRatePopup())
		{
			if (RateAlertFragment.shouldRatePopupBeShown())
			{
				// Any exception while creating or showing the dialog is ignored, so a failed
				// prompt never stops the fragment from resuming.
				try
				{
					RateAlertFragment fragment = new RateAlertFragment();
					fragment.show(getFragmentManager(), "bottomRateAlert");
				}
				catch (Exception e){}
			}
		}
	}
	
	protected void showLoadingPopup() {
		// Does nothing when detached; when attached, the host must be a BaseActivity or the cast
		// throws.
		if (isAdded()) {
			BaseActivity activity = (BaseActivity)getActivity();
			activity.showLoadingPopup();
		}
	}
	
	protected void dismissLoadingPopup() {
		if (isAdded()) {
			BaseActivity activity = (BaseActivity)getActivity();
			activity.dismissLoadingPopup();
		}
	}
	
	protected void lightenUp() {
		WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
		// 1F forces full brightness for this window only, overriding the system setting until
		// restoreBrightness runs.
		layout.screenBrightness = 1F;
		getActivity().getWindow().setAttributes(layout);
	}
	
	protected void restoreBrightness() {
		WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
		// Any negative value tells the window to use the user's preferred brightness again, which
		// undoes lightenUp.
		layout.screenBrightness = -0.1f;
		getActivity().getWindow().setAttributes(layout);
	}
	
	/**
	 *
	 * @return True if event was consumed, false if event should be passed to the next event listener
	 */
	public boolean onBackPressed() {
		return false;
	}
	
	protected void unregisterReceiver(BroadcastReceiver rec) {
		// Exceptions are ignored, so this does not throw for a receiver that was never registered
		// or was already removed, nor when the fragment is detached.
		try {
			getActivity().unregisterReceiver(rec);
		}
		catch (Exception e) {
		
		}
	}
	
	public boolean canShowRatePopup()
	{
		// The default allows the rate prompt; a subclass returns false to turn it off in onResume.
		return true;
	}
	
	public ActionBar getSupportActionBar() {
		// Casts the host, so the fragment must be attached to an AppCompatActivity; onViewCreated
		// calls this each time a view is created.
		return ((AppCompatActivity)getActivity()).getSupportActionBar();
	}
	
	public void returnToMainActivity(boolean needsCardSync, boolean clearTop) {
		// The card-sync flag is stored before MainActivity is launched.
		BundleSettings.setNeedCardSync(needsCardSync);
		final Intent activityIntent = new Intent(getActivity(), MainActivity.class);
		
		if (clearTop) {
			// With clearTop, activities above an existing MainActivity in the task are finished
			// first, instead of a new copy being stacked on top.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		// Always asks MainActivity not to show the passcode screen when returning this way.
		activityIntent.putExtra("SHOW_PASSCODE_ACTIVITY", false);
		startActivity(activityIntent);
	}
	
	public String getFragmentTitle() {
		// Uses the runtime class's simple name, so each subclass gets its own title unless it
		// overrides this.
		String className = getClass().getSimpleName();
		return className;
	}
	
	public String getFragmentTabTitle(int maxTextSize) {
		String className = getFragmentTitle();
		
		// Cuts to maxTextSize - 2 characters plus an ellipsis, so the result is maxTextSize + 1
		// long. For example, max 10 turns the 23-character "PaymentSettingsFragment" into
		// "PaymentS...". maxTextSize must be at least 2, or substring throws when this branch
		// runs.
		if (className.length() >= maxTextSize) {
			className = className.substring(0, maxTextSize - 2) + "...";
		}
		
		return className;
	}
	
	protected void setTheme(boolean isPrivaTra)
	{
		FragmentActivity activity = getActivity();
		// Does nothing when detached or when the host is another activity type.
		if (activity != null && activity instanceof BaseActivity)
		{
			((BaseActivity) activity).changeTheme(isPrivaTra);
		}
	}
	
	protected void hideKeyboard() {
		// Acts only while resumed, and only for BaseActivity hosts.
		if (isResumed())
		{
			FragmentActivity activity = getActivity();
			if (activity instanceof BaseActivity)
			{
				((BaseActivity) activity).hideKeyboard();
			}
		}
	}
}
