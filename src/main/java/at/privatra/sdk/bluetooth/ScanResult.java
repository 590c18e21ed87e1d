package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A machine seen in the scan. A finalized machine advertises its crypto key as the service data
 * of the vending service and is reached with a key exchange; the others are looked up at the
 * backend by their Bluetooth name.
 */
final class ScanResult {

    private final BluetoothDevice device;
    private final byte[] cryptoKey;

    ScanResult(BluetoothDevice device, byte[] cryptoKey) {
        this.device = device;
        this.cryptoKey = cryptoKey;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    byte[] getCryptoKey() {
        return cryptoKey;
    }

    boolean isFinalized() {
        return cryptoKey != null && cryptoKey.length > 0;
    }
}
