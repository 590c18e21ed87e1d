/*
 * Gives each instance lazily created handles to the Melterel framework: a live service factory
 * built from the application's API key, and a partner session obtained through that factory's
 * authentication service. Each getter also copies its value into the matching static field. alert
 * shows an OK dialog whose message text has its links made clickable.
 */
package at.calnoren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.TextView;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.mobilepocket.R;

import de.melterel.framework.MelterelManager;
import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.services.ServiceFactory;
import de.melterel.framework.session.MelterelSession;

/**
 * The static fields hold whatever the last instance created, so the static getters return null
 * until some instance has called getServiceFactory or getMelterelSession.
 */
public class MelterelUtils {
	private static ServiceFactory staticServiceFactory;
	private static MelterelSession staticSession;
	private MelterelSession session;
	private ServiceFactory serviceFactory;

	public String getMelterelApiKey() {
		return MobilePocketApplication.getAppContext().getString(R.string.apiKey);
	}

	public ServiceFactory getServiceFactory(Context context) {
		if (serviceFactory == null) {
			// Created once per instance; the API key is read through the application context, not
			// the context passed in.
			serviceFactory = MelterelManager.createLiveServiceFactory(context, getMelterelApiKey(), "6");
		}
		staticServiceFactory = serviceFactory;
		return serviceFactory;
	}

	public static ServiceFactory getStaticServiceFactory() {
		return staticServiceFactory;
	}

	public static MelterelSession getStaticMelterelSession() {
		return staticSession;
	}

	public MelterelSession getMelterelSession(Context context) {
		if (session == null) {
			try {
				session = getServiceFactory(context).createAuthentificationService().createPartnerSession(null);
			} catch (MelterelServiceException e) {
				// On failure the session stays null, so the next call tries again.
				Log.e("MELTEREL_SESSION", "getMelterelSession", e);
				session = null;
			}
		}
		// Copied even when null, so a failed attempt clears a static session left by another
		// instance.
		staticSession = session;
		return session;
	}
	
	public static void alert(Activity activity, String inTitle, String inText, DialogInterface.OnClickListener positiveListener) {

		final SpannableString s = new SpannableString(inText);
		// Linkify.ALL turns the web addresses, email addresses, phone numbers and map addresses it
		// finds in the text into link spans.
		Linkify.addLinks(s, Linkify.ALL);

		final AlertDialog d = new AlertDialog.Builder(activity).setPositiveButton("Ok", positiveListener).setTitle(inTitle).setMessage(s).create();

		d.show();

		// Make the textview clickable. Must be called after show()
		((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

	}
 
}
