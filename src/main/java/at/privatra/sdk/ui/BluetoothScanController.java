/*
 * Holds the activity and callback that the vending-machine scan needs and passes them to
 * BCBluetoothManager. setActivity must come before any other call, since every method reaches the
 * activity or builds the manager from its application context. setCallback must come before
 * startScan so that the manager has the callback to report to. Every method resolves the manager
 * again through manager(), using the token SDK's environment or falling back to production.
 */
package at.privatra.sdk.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import at.privatra.sdk.bluetooth.BCBluetoothManager;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;

/**
 * The Blue Buy screen's way to the vending machines: it checks Bluetooth and location and runs
 * the Bluetooth manager's scan, on the environment of the token SDK.
 */
public final class BluetoothScanController {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static BluetoothScanController instance;

    private Activity activity;
    private BCBluetoothManager.BCBluetoothManagerCallback callback;

    public static BluetoothScanController getInstance() {
        if (instance == null) {
            instance = new BluetoothScanController();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(BCBluetoothManager.BCBluetoothManagerCallback callback) {
        this.callback = callback;
    }

    public boolean isBluetoothSupported() {
        return manager().hardwareSupportsBluetooth();
    }

    public boolean isBluetoothEnabled() {
        BluetoothManager bluetooth = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth may have no service or no adapter; both cases count as
        // disabled.
        BluetoothAdapter adapter = bluetooth == null ? null : bluetooth.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isLocationEnabled() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The compat call also answers on API levels where LocationManager has no
        // isLocationEnabled of its own.
        return location != null && LocationManagerCompat.isLocationEnabled(location);
    }

    public void startScan() {
        BCBluetoothManager manager = manager();
        // The callback is set again on every start, so one replaced since the last scan takes
        // effect.
        manager.setCallback(callback);
        manager.startScanForVendingMachines();
    }

    public void stopScan() {
        manager().stopScanForVendingMachines();
    }

    private BCBluetoothManager manager() {
        // Kept when the token SDK throws BCTokenException.
        BCBluetoothManager.Environment environment = BCBluetoothManager.Environment.PRODUCTION;
        try {
            // The token environment maps to the Bluetooth one by constant name, so both enums must
            // declare the same names.
            environment = BCBluetoothManager.Environment.valueOf(BCTokenManager.Instance.get().getEnvironment().name());
        } catch (BCTokenException e) {
            // Without an initialised token SDK the vending backend of production is used.
        }
        return BCBluetoothManager.Instance.init(activity.getApplicationContext(), environment);
    }
}
