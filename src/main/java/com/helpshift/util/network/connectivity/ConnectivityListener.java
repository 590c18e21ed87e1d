/*
 * Receives network loss and gain events; the notifier both implements it and forwards those
 * events.
 */
package com.helpshift.util.network.connectivity;

public interface ConnectivityListener {

    void onDisconnected();

    void onConnected();
}
