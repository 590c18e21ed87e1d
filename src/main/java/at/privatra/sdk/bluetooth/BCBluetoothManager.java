/*
 * Public entry point for scanning for Bluetooth vending machines. Callers run Instance.init with a
 * Context and an Environment before Instance.get, because get throws a RuntimeException until the
 * shared implementation has been initialized. Scan results come back through
 * BCBluetoothManagerCallback: missing permissions, each machine as it is found, and then the final
 * list or an exception. Environment maps each deployment to its REST root URL string resource and
 * a log level.
 */
package at.privatra.sdk.bluetooth;

import android.content.Context;
import android.util.Log;

import java.util.List;

public interface BCBluetoothManager {

    void setCallback(BCBluetoothManagerCallback callback);

    boolean hardwareSupportsBluetooth();

    void startScanForVendingMachines();

    void stopScanForVendingMachines();

    enum Environment {

        PRODUCTION, SANDBOX, STAGING;

        /**
         * SANDBOX and STAGING each read their own string resource. PRODUCTION and any other
         * constant fall through to the production URL.
         */
        protected final String getRestRootUrl(final Context context) {

            switch (this) {
                case SANDBOX:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_sandbox);
                case STAGING:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_staging);
                case PRODUCTION:
                default:
                    return context.getString(R.string.privatra_sdk_bluetooth_rest_root_url_production);
            }
        }

        /**
         * SANDBOX and STAGING return Log.DEBUG (3). PRODUCTION returns 9, which is above every
         * android.util.Log priority constant, since ASSERT is 7.
         */
        protected final int getLogLevel() {

            switch (this) {
                case SANDBOX:
                case STAGING:
                    return Log.DEBUG;

                case PRODUCTION:
                default:
                    return 9;
            }
        }
    }

    interface BCBluetoothManagerCallback {

        void onBluetoothPermissionMissing(String[] missingPermissions);

        void didFindVendingMachine(BCVendingMachine vendingMachine);

        void didFinishScanForVendingMachines(List<BCVendingMachine> vendingMachineList, final Exception exception);
    }

    class Instance {

        /**
         * Created on the first getInstance call and then reused, so init, get and
         * BCVendingMachineImpl all work on the same object.
         */
        private static BCBluetoothManagerImpl instance;

        /**
         * Skips the initialization check. BCVendingMachineImpl uses it directly, so its calls
         * reach the manager even before init has run.
         */
        protected static BCBluetoothManagerImpl getInstance() {

            if (instance == null) {
                instance = new BCBluetoothManagerImpl();
            }
            return instance;
        }

        public static BCBluetoothManager get() {
            BCBluetoothManagerImpl bluetoothManager = getInstance();
            if (!bluetoothManager.isInitialized()) {
                throw new RuntimeException("BCBluetoothManager is not initialized! Call build(Context, Environment) first.");
            }

            return bluetoothManager;
        }

        /**
         * Can be called more than once. Each call runs initialize again on the same shared
         * instance and returns that instance.
         */
        public static BCBluetoothManager init(Context context, Environment environment) {
            BCBluetoothManagerImpl bluetoothManager = getInstance();
            bluetoothManager.initialize(context, environment);
            return bluetoothManager;
        }
    }
}
