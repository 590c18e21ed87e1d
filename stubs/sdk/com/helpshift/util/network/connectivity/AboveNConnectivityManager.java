// Stand-in for the Helpshift SDK's network callback (see com/helpshift/Helpshift.java): tells the
// tree's ConnectivityNotifier when the default network comes and goes.
package com.helpshift.util.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public final class AboveNConnectivityManager extends ConnectivityManager.NetworkCallback {
    public Context context;
    public ConnectivityListener listener;

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onAvailable(Network network) {
        listener.onConnected();
    }

    @Override
    public void onLost(Network network) {
        listener.onDisconnected();
    }
}
