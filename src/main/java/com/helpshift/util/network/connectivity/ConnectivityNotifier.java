/*
 * Relays network availability changes to a set of registered listeners. getInstance lazily builds
 * one shared notifier that holds the application context and an insertion-ordered synchronized
 * listener set. register creates or reuses an AboveNConnectivityManager, sets this notifier as its
 * listener and registers it as the default network callback. register then checks the active
 * network once and reports a disconnect immediately if there is none. onConnected and
 * onDisconnected each forward their event to every listener in the set.
 */
package com.helpshift.util.network.connectivity;

import com.dynatrace.agent.api.DynatraceApiHelper;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ConnectivityNotifier implements ConnectivityListener {

    public Context context;
    public ConnectivityHelper helper;
    public Set<ConnectivityListener> listeners;
    public AboveNConnectivityManager networkCallback;
    public static ConnectivityNotifier instance;

    /**
     * Returns the shared notifier and creates it on the first call; later calls ignore the context
     * argument.
     */
    public static ConnectivityNotifier getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold a short-lived
            // context, such as an activity.
            final Context app = context.getApplicationContext();
            final ConnectivityNotifier cn = new ConnectivityNotifier();
            // Duplicate listeners are ignored, and listeners are notified in the order they were
            // added.
            cn.listeners = Collections.synchronizedSet(new LinkedHashSet<ConnectivityListener>());
            cn.context = app;
            cn.helper = new ConnectivityHelper();
            instance = cn;
        }
        return instance;
    }

    public final void register() {
        // The callback is created once and reused, so repeated register calls hand the same
        // callback object to the manager.
        if (networkCallback == null) {
            AboveNConnectivityManager callback = new AboveNConnectivityManager();
            callback.context = context;
            networkCallback = callback;
        }
        final AboveNConnectivityManager callback = networkCallback;
        // The listener is reassigned to this notifier on every register call.
        callback.listener = this;
        ConnectivityManager manager = callback.getConnectivityManager();
        // With no manager, registration is skipped; the status check below still runs, yields
        // UNKNOWN and sends no event.
        if (manager != null) {
            try {
                manager.registerDefaultNetworkCallback(callback);
            } catch (Exception e) {
                // The failure is logged and swallowed, so register still goes on to the status
                // check.
                DynatraceApiHelper.logError("AboveNConnectvtManager", "Exception while registering network callback", e);
            }
        }
        // Inform listeners right away when there is no active network
        ConnectivityManager statusManager = callback.getConnectivityManager();
        // For example, a manager with no active network gives NOT_CONNECTED, an active network
        // gives CONNECTED, and no manager gives UNKNOWN.
        ConnectivityStatus status = statusManager != null
                ? (statusManager.getActiveNetwork() != null ? ConnectivityStatus.CONNECTED : ConnectivityStatus.NOT_CONNECTED)
                : ConnectivityStatus.UNKNOWN;
        // Only NOT_CONNECTED triggers an event here; CONNECTED and UNKNOWN send nothing from
        // register.
        if (status == ConnectivityStatus.NOT_CONNECTED) {
            onDisconnected();
        }
    }

    @Override
    public final void onDisconnected() {
        // Inform listeners about network disconnected
        final Set<ConnectivityListener> _listeners = this.listeners;
        if (!_listeners.isEmpty()) {
            // Each listener receives the event in insertion order.
            for (ConnectivityListener listener : _listeners) {
                listener.onDisconnected();
            }
        }
    }

    @Override
    public final void onConnected() {
        // Inform listeners about network connected
        final Set<ConnectivityListener> _listeners = this.listeners;
        if (!_listeners.isEmpty()) {
            // Mirrors onDisconnected, calling onConnected on each listener in insertion order.
            for (ConnectivityListener listener : _listeners) {
                listener.onConnected();
            }
        }
    }

}
