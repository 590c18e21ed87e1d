/*
 * A scan runs for a fixed period or until it is stopped. It reports each named machine once as it
 * is seen, and again in the final list. connect keeps one GATT link at a time. Once the link is
 * up, services are discovered and TX notifications are switched on, and only then does the manager
 * get onServicesDiscovered. write splits frames into chunks on a queue that sends one chunk per
 * completed write. The fields gatt, connected and writing are shared between the public methods
 * and the Bluetooth callbacks.
 */
package at.privatra.sdk.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Bluetooth LE side of the vending machines: it scans for machines that advertise the vending
 * service, holds the GATT connection to one of them, writes frames to it and hands every
 * notification to the manager. The machines speak a serial protocol over the service's two
 * characteristics: the app writes to RX, the machine notifies on TX.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
final class BluetoothGattClient {

    // Scans filter on this service and characteristics are looked up in it; RX_UUID is written to,
    // and TX_UUID carries the machine's notifications.
    static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    // The descriptor that onServicesDiscovered writes with ENABLE_NOTIFICATION_VALUE to switch TX
    // notifications on at the machine.
    private static final UUID NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // After 10,000 ms scanEnd stops the scan and delivers the collected list.
    private static final long SCAN_PERIOD_MS = 10 * 1000;
    /** Bytes of one write with the default MTU of 23. */
    private static final int CHUNK = 20;

    private final Context context;
    private final BluetoothManagerInternal manager;
    // A main-looper handler, used only to time the end of a scan.
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Machines seen in this scan, keyed by device address so repeats are dropped; LinkedHashMap
    // keeps first-seen order for the final list.
    private final Map<String, ScanResult> found = new LinkedHashMap<>();
    // Pending chunks in send order. write and writeNext fill and drain it under this object's
    // lock, and any failed write empties it.
    private final ArrayDeque<byte[]> writes = new ArrayDeque<>();
    private BluetoothLeScanner scanner;
    private BluetoothGatt gatt;
    // True from a clean STATE_CONNECTED until the disconnect callback; disconnect uses it to
    // decide whether gatt can be closed at once.
    private boolean connected;
    // True while one chunk is in flight; writeNext sends nothing more until onCharacteristicWrite
    // clears it.
    private boolean writing;

    BluetoothGattClient(Context context, BluetoothManagerInternal manager) {
        // Keeps the application context, which connectGatt and the adapter and permission lookups
        // use, so that no short-lived Activity is held.
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    // With false, stops any scan without delivering results. With true, it checks first that
    // Bluetooth is on and can scan, then that the permissions are granted. It reports the first
    // problem to the manager and returns; otherwise it starts a fresh scan.
    void setScanning(boolean scanning) {
        if (!scanning) {
            stopScan();
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            manager.onBluetoothUnavailable();
            return;
        }
        String[] missing = missingPermissions();
        if (missing.length > 0) {
            manager.onPermissionMissing(missing);
            return;
        }
        // Stops a running scan and cancels its pending scanEnd first, so a restart begins a full
        // new period with an empty list.
        stopScan();
        found.clear();
        scanner = adapter.getBluetoothLeScanner();
        // Only devices that advertise SERVICE_UUID are reported; low-latency mode finds them
        // faster at the cost of more power.
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        handler.postDelayed(scanEnd, SCAN_PERIOD_MS);
    }

    // Drops any previous link, resets the write queue and flags, then opens a direct (autoConnect
    // false) LE connection whose progress arrives through gattCallback.
    void connect(BluetoothDevice device, byte[] cryptoKey) {
        // The key travels in the frames that the manager builds; the client only opens the link.
        disconnect();
        writes.clear();
        writing = false;
        connected = false;
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // connectGatt can return null; the failure is then reported at once, because no callback
        // will follow for this connection.
        if (gatt == null) {
            manager.onConnectionFailed(device);
        }
    }

    // When connected, asks the link to drop and leaves closing to the STATE_DISCONNECTED callback,
    // which also clears gatt; when not yet connected, closes and clears at once.
    void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            if (!connected) {
                gatt.close();
                gatt = null;
            }
        }
    }

    /** Queues a frame; it goes out in chunks, each after the previous write has ended. */
    synchronized void write(byte[] data) {
        // A null frame is ignored; an empty array queues nothing, and writeNext then finds nothing
        // to send.
        if (data == null) {
            return;
        }
        // Example: a 45-byte frame becomes copied chunks of 20, 20 and 5 bytes, starting at 0, 20
        // and 40.
        for (int start = 0; start < data.length; start += CHUNK) {
            writes.add(Arrays.copyOfRange(data, start, Math.min(data.length, start + CHUNK)));
        }
        writeNext();
    }

    // Sends the head of the queue only if no write is pending. If RX is not found (no link, or
    // services not yet discovered), the chunks stay queued for a later call.
    private synchronized void writeNext() {
        BluetoothGattCharacteristic rx = characteristic(RX_UUID);
        if (writing || writes.isEmpty() || rx == null) {
            return;
        }
        rx.setValue(writes.poll());
        // writeCharacteristic returns false when the write could not be started; the rest of the
        // frame is then dropped and the manager is told of a GATT error.
        writing = gatt.writeCharacteristic(rx);
        if (!writing) {
            writes.clear();
            manager.onGattError(gatt);
        }
    }

    // Null when there is no gatt or its services lack SERVICE_UUID, for example before discovery
    // has finished.
    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    // Cancels the pending scanEnd and calls the platform stopScan only while the adapter is on;
    // the scanner reference is dropped in either case, and no results are delivered.
    private void stopScan() {
        handler.removeCallbacks(scanEnd);
        if (scanner != null) {
            BluetoothAdapter adapter = adapter();
            if (adapter != null && adapter.isEnabled()) {
                scanner.stopScan(scanCallback);
            }
            scanner = null;
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetooth == null ? null : bluetooth.getAdapter();
    }

    // Runtime permissions needed to scan, by OS level: API 31 and up needs BLUETOOTH_SCAN and
    // BLUETOOTH_CONNECT, API 29 and 30 need fine location, and older levels need coarse location.
    // Only the ungranted ones are returned, so an empty array means scanning may start.
    private String[] missingPermissions() {
        String[] needed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            needed = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            needed = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            needed = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    // Fires after SCAN_PERIOD_MS and hands the manager a copy of the collected machines, so later
    // clears of found do not change it.
    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
            manager.onScanResults(new ArrayList<>(found.values()));
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Nameless devices are skipped, and each address is reported once per scan even if the
            // platform reports it again.
            if (device.getName() == null || found.containsKey(device.getAddress())) {
                return;
            }
            // The service data advertised under SERVICE_UUID becomes the machine's key; it is null
            // when the scan record or the data is missing.
            byte[] key = result.getScanRecord() == null ? null
                    : result.getScanRecord().getServiceData(new ParcelUuid(SERVICE_UUID));
            ScanResult machine = new ScanResult(device, key);
            found.put(device.getAddress(), machine);
            manager.onScanResult(machine);
        }

        // Ends the scan much as scanEnd does, but without calling stopScan; the manager still
        // receives whatever was found before the failure.
        @Override
        public void onScanFailed(int errorCode) {
            BluetoothLog.error("BluetoothGattClient", "Scan failed with code " + errorCode + ".");
            scanner = null;
            handler.removeCallbacks(scanEnd);
            manager.onScanResults(new ArrayList<>(found.values()));
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Runs for every gatt this client opened, including one replaced by a later connect, so
        // the branches check whether changed is the current gatt.
        @Override
        public void onConnectionStateChange(BluetoothGatt changed, int status, int newState) {
            // A connected state with an error status is ignored; only a clean connect marks the
            // link up and starts service discovery.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                manager.onGattConnected(changed);
                changed.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A stale gatt counts as connected, so it never reports a connection failure. A
                // connect that drops before connecting gives onConnectionFailed and then
                // onGattDisconnected. A live link lost with an error status gives onGattError and
                // then onGattDisconnected. onGattDisconnected always comes last.
                boolean wasConnected = gatt != changed || connected;
                if (gatt == changed) {
                    connected = false;
                }
                // Every disconnected gatt is closed to free its platform resources; only the
                // current one is cleared from the field.
                changed.close();
                if (gatt == changed) {
                    gatt = null;
                }
                if (!wasConnected) {
                    manager.onConnectionFailed(changed.getDevice());
                } else if (status != BluetoothGatt.GATT_SUCCESS) {
                    manager.onGattError(changed);
                }
                manager.onGattDisconnected(changed);
            }
        }

        // Both TX and RX must be present in the vending service. Without them, or after a failed
        // discovery, the device is reported as faulty and no notification is set up.
        @Override
        public void onServicesDiscovered(BluetoothGatt discovered, int status) {
            BluetoothGattCharacteristic tx = characteristic(TX_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || tx == null || characteristic(RX_UUID) == null) {
                manager.onDeviceError(discovered.getDevice());
                return;
            }
            // Enables notifications locally, then writes the descriptor so the machine starts
            // sending; the report to the manager waits for onDescriptorWrite, unless TX has no
            // such descriptor.
            discovered.setCharacteristicNotification(tx, true);
            BluetoothGattDescriptor descriptor = tx.getDescriptor(NOTIFICATION_DESCRIPTOR);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                discovered.writeDescriptor(descriptor);
            } else {
                manager.onServicesDiscovered(discovered);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt written, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                manager.onDeviceError(written.getDevice());
                return;
            }
            // Notifications are on: the machine can answer, so the manager may start talking.
            manager.onServicesDiscovered(written);
        }

        // Clears the in-flight flag under the same lock as write, and a failed chunk drops the
        // rest of the queue. The manager is told of the failure outside the lock; otherwise the
        // next chunk goes out.
        @Override
        public void onCharacteristicWrite(BluetoothGatt written, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BluetoothGattClient.this) {
                writing = false;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writes.clear();
                }
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                manager.onGattError(written);
                return;
            }
            writeNext();
        }

        // Only TX notifications are passed on, as received and one per call; nothing here joins
        // them into frames.
        @Override
        public void onCharacteristicChanged(BluetoothGatt changed, BluetoothGattCharacteristic characteristic) {
            if (TX_UUID.equals(characteristic.getUuid())) {
                manager.onDataReceived(changed, characteristic.getValue());
            }
        }
    };
}
