/*
 * Callback contract that the manager implements; BluetoothGattClient calls it directly and from
 * its scan, timer and GATT callbacks.
 */
package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.List;

/**
 * The events that BluetoothGattClient reports to the manager: scan results, the GATT connection's
 * life and the frames that the machine sends.
 */
interface BluetoothManagerInternal {

    void onBluetoothUnavailable();

    void onPermissionMissing(String[] permissionList);

    /** One machine seen while the scan goes on. */
    void onScanResult(ScanResult scanResult);

    /** Every machine seen, when the scan has ended. */
    void onScanResults(List<ScanResult> scanResults);

    void onGattConnected(BluetoothGatt gatt);

    void onGattDisconnected(BluetoothGatt gatt);

    /**
     * Sent once TX notifications are enabled, or straight away when TX has no descriptor to write.
     */
    void onServicesDiscovered(BluetoothGatt gatt);

    void onConnectionFailed(BluetoothDevice device);

    /**
     * A chunk write that failed, or a connected link lost with an error status.
     */
    void onGattError(BluetoothGatt gatt);

    /**
     * Service discovery failed, RX or TX is missing, or enabling notifications failed.
     */
    void onDeviceError(BluetoothDevice device);

    void onDataReceived(BluetoothGatt gatt, byte[] rawPayload);
}
