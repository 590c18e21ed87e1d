/*
 * Reads the SDK Action parcelable from the broadcast's extras and hands it to BeaconActionUtil,
 * which ignores a null action.
 */
package at.calnoren.jaldezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldezo.sdk.action.Action;

public class BeaconActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Action beaconAction = intent.getExtras().getParcelable("com.jaldezo.sdk.Action");
		BeaconActionUtil.handleBeaconAction(beaconAction);
	}

}
