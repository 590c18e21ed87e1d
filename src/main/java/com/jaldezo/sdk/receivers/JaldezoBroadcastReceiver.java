/*
 * Gives receiver subclasses a static helper that turns a manifest-declared component on or off
 * through the PackageManager, so the system starts or stops delivering to it.
 */
package com.jaldezo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class JaldezoBroadcastReceiver extends BroadcastReceiver {


	/**
	 * DONT_KILL_APP keeps the app's process running while the state changes; any exception is
	 * caught and ignored, so the method returns normally either way.
	 */
	protected static void setManifestReceiverEnabled(boolean enable, Context context,
													 Class<?> relevantClass) {
		try {
			ComponentName component = new ComponentName(context, relevantClass);
			context.getPackageManager().setComponentEnabledSetting(component,
																   enable ? PackageManager
																		   .COMPONENT_ENABLED_STATE_ENABLED :
																		   PackageManager
																				   .COMPONENT_ENABLED_STATE_DISABLED,
																   PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
		}
	}




}
