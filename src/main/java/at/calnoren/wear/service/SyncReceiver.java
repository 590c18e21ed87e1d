/*
 * The base onReceive is empty, so registering this class directly reacts to nothing. ACTION_SYNC
 * is the string that both senders and IntentFilters must match.
 */
package at.calnoren.wear.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_SYNC, which DataChangeListenerService sends when cards from the phone were
 * stored; screens override onReceive to show them.
 */
public class SyncReceiver extends BroadcastReceiver {
    public static final String ACTION_SYNC = "at.calnoren.wear.action.SYNC";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
