/*
 * Finds vending machines over Bluetooth LE, connects to one, and runs a purchase by mixing GATT
 * messages with REST calls. Scan results come in through the BluetoothManagerInternal methods.
 * Background tasks enrich them through RestClient and add them to a shared list, and the public
 * callback reports found machines. After connect(), GATT events move each machine's state field
 * forward. onDataReceived runs one of two flows: a plain flow that uses REST for session start,
 * product selection and session end, or an encrypted flow for finalized machines that uses a key
 * exchange, barcode transfer and vend response. selectProduct and finalizePayment are called
 * between these events, and outcomes go to internalCallback. initialize must run first because
 * context and environment come from it.
 */
package at.privatra.sdk.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import at.privatra.sdk.bluetooth.BCBluetoothPayloadUtil.MessageID;
import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.core.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the public manager and the internal GATT event interface in one object. The GATT
 * client is built with this object as its listener, so its events land in the
 * BluetoothManagerInternal methods further down.
 */
final class BCBluetoothManagerImpl implements BCBluetoothManager, BluetoothManagerInternal
{
    /**
     * Reports connection and purchase outcomes to a caller inside the package. Each method gets a
     * null exception on success and a describing exception on failure. didConnectToVendingMachine
     * receives a null machine when Bluetooth LE is unavailable.
     */
    protected interface BCBluetoothManagerCallbackInternal
    {
        void didConnectToVendingMachine(BCVendingMachineImpl vendingMachine, Exception e);
        void didDisconnectFromVendingMachine(BCVendingMachineImpl vendingMachine, Exception e);
        void requestPayment(Exception e);
        void didDropProduct(Exception e);
    }

    private static final String LOG_TAG = "BCBluetoothManager";

    /**
     * Covers the time from connect() until the first session is set up. For plain machines,
     * startSession cancels it after REST answers. For finalized machines, any incoming packet
     * cancels it.
     */
    private static final long TIMEOUT_IN_MS_CONNECT = 20 * 1000;
    /**
     * Armed once a payment is confirmed. endSession or any packet from a finalized machine cancels
     * it; otherwise the runnable in scheduleTimeout fails the purchase.
     */
    private static final long TIMEOUT_IN_MS_PAYMENT_DONE = 60 * 1000;

    private Context context;
    /**
     * Both handlers use the looper of the thread that constructs this object. timeoutHandler is
     * separate so that removeCallbacksAndMessages(null) in cancelTimeout clears only timeouts and
     * never the callback notifications posted here.
     */
    private Handler mainHandler = new Handler();
    private Handler timeoutHandler = new Handler();
    private BCBluetoothManagerCallback callback;
    private BCBluetoothManagerCallbackInternal internalCallback;
    private Environment environment;
    private RestClient restClient;
    private BluetoothGattClient gattClient;
    /**
     * Holds the key exchange started in onServicesDiscovered. Only one exists at a time, so only
     * the most recent exchange can be completed in onDataReceived.
     */
    private CryptoSession cryptoSession;
    /**
     * Derived from the key exchange result and used both to encrypt the barcode frame and to
     * decrypt every later frame from a finalized machine.
     */
    private byte[] sessionKey;
    /**
     * True only while this object has asked the GATT client to scan. Cleared by
     * stopScanForVendingMachines and onBluetoothUnavailable.
     */
    private boolean scanning;
    private boolean initialized;
    /**
     * Copy-on-write lets callers iterate the list while background tasks append to it. The
     * check-then-add in loadMachines also locks the list, because that pair of steps is not atomic
     * on its own.
     */
    private List<BCVendingMachine> vendingMachines = new CopyOnWriteArrayList<>();

    /**
     * The object cannot be used until initialize supplies a context and environment.
     */
    protected BCBluetoothManagerImpl()
    {

    }

    /**
     * Only the first call takes effect; later calls with another context or environment are
     * silently ignored. Sets up the shared BluetoothLog logger at the environment's log level.
     */
    protected final void initialize(Context context, Environment environment)
    {
        if (!this.initialized)
        {
            this.initialized = true;
            this.context = context;
            this.environment = environment;

            // Init internal BluetoothLog

            Logger rootLogger = new Logger();
            rootLogger.setLogLevel(environment.getLogLevel());
            BluetoothLog.setLogger(rootLogger);
        }
    }

    protected final boolean isInitialized()
    {
        return this.initialized;
    }

    /**
     * Builds the GATT and REST clients lazily from the stored context and environment, so it must
     * run after initialize. Each client is created at most once per instance and then reused.
     */
    private void ensureHelpers()
    {
        if (this.gattClient == null)
        {
            this.gattClient = new BluetoothGattClient(this.context, this);
        }

        if (this.restClient == null)
        {
            this.restClient = new RestClient(this.context, this.environment);
        }
    }

    /**
     * The public callback receives scan results and permission requests. Connection and purchase
     * events go to the internal callback instead.
     */
    @Override
    public final void setCallback(BCBluetoothManagerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final boolean hardwareSupportsBluetooth()
    {
        // Returns false before initialize because context is still null. Otherwise it checks the
        // package manager for the Bluetooth LE feature specifically.
        return this.context != null
                && this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public final void startScanForVendingMachines()
    {
        // Without Bluetooth LE no scan starts, and the failure goes to the internal callback
        // through onBluetoothUnavailable.
        if (!this.hardwareSupportsBluetooth())
        {
            this.onBluetoothUnavailable();
        }
        else
        {
            this.ensureHelpers();

            // Drops any pending timeout and open GATT connection before scanning. The list is then
            // cleared, so machines from earlier scans, and their states, are discarded.
            this.resetConnection();

            this.scanning = true;
            this.vendingMachines.clear();

            this.gattClient.setScanning(true);
        }
    }

    @Override
    public final void stopScanForVendingMachines()
    {
        // Acts only if this object started the scan. ensureHelpers makes sure gattClient exists
        // before it is told to stop.
        if (this.scanning)
        {
            this.scanning = false;
            this.ensureHelpers();
            this.gattClient.setScanning(false);
        }
    }

    /**
     * The internal callback receives every connection, payment and drop outcome reported by this
     * class.
     */
    protected final void setInternalCallback(BCBluetoothManagerCallbackInternal internalCallback)
    {
        this.internalCallback = internalCallback;
    }

    /**
     * Stops any running scan, marks the machine TRYING_TO_CONNECT, arms the connect timeout, and
     * hands the GATT client the device and the crypto key recorded at scan time. gattClient exists
     * once startScanForVendingMachines has run with Bluetooth LE present.
     */
    protected final void connect(final BCVendingMachineImpl vendingMachine)
    {
        BluetoothLog.debug(LOG_TAG, String.format("Initiating connection attempt to '%s'.",
                vendingMachine.getName()));

        if (this.scanning)
        {
            this.stopScanForVendingMachines();
        }

        if (vendingMachine != null)
        {
            vendingMachine.setState(BCVendingMachineState.TRYING_TO_CONNECT);

            // The timeout is armed before the connect call, so a connection that never delivers
            // data ends in the connecting branch of scheduleTimeout.
            this.scheduleTimeout(TIMEOUT_IN_MS_CONNECT);

            this.gattClient.connect(vendingMachine.getBluetoothDevice(), vendingMachine.getCryptoKey());
        }
    }

    /**
     * Cancels the pending timeout before disconnecting. Every error path calls this, so no stale
     * timeout can fire against the next machine.
     */
    protected final void resetConnection()
    {
        this.cancelTimeout();
        if (this.gattClient != null)
        {
            this.gattClient.disconnect();
        }
    }

    /**
     * Registers a product chosen for the active machine with the REST backend on a background
     * task. The machine is resolved before the task starts. The product reaches the task as its
     * single parameter, passed as the last argument to executeParallel.
     */
    protected final void selectProduct(final BCVendingMachineProduct product)
    {
        final BCVendingMachineImpl vendingMachine = this.findActiveMachine();

        AsyncTaskCompat.executeParallel(new BCBackgroundTask()
        {
            @Override
            public Object handleBackground(Object[] params) throws Exception
            {
                return doInBackground(params);
            }

            @Override
            public void handleResult(Object result)
            {
                // A successful selection always ends in requestPayment with a null exception.
                requestPayment();
            }

            @Override
            public void handleError(Exception e)
            {
                BluetoothLog.error(
                        LOG_TAG,
                        "Start purchase products failed.");
                // On failure the machine is marked as errored and the connection is reset. The
                // internal callback's requestPayment then receives a connection-failed
                // PaymentException, posted to the main handler.
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                BCBluetoothManagerImpl.this.resetConnection();

                BCBluetoothManagerImpl.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (BCBluetoothManagerImpl.this.internalCallback != null)
                        {
                            BCBluetoothManagerImpl.this.internalCallback.requestPayment(
                                    new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                            R.string.privatra_sdk_bluetooth_error_connection_failed)));
                        }
                    }
                });
            }

            private Void doInBackground(Object... callbackParams) throws Exception
            {
                // params[0] is the product passed to executeParallel below.
                BCVendingMachineProduct product = (BCVendingMachineProduct) callbackParams[0];

                // Sends the payment reference stored by startSession. The response replaces it
                // with the reference that finalizePayment later confirms.
                ProductSelectionResponse response = BCBluetoothManagerImpl.this.restClient.selectAppProduct(vendingMachine.getPaymentReference(),
                        product.getUniqueId());

                checkRestResponse(response);

                // APP_PRODUCT_SELECTED is the state that later makes finalizePayment use
                // confirmAppPayment instead of confirmPayment.
                vendingMachine.setState(BCVendingMachineState.APP_PRODUCT_SELECTED);
                vendingMachine.setPaymentReference(response.getPaymentReference());
                vendingMachine.setMerchant(response.getMerchant());
                vendingMachine.setToken(response.getToken());
                vendingMachine.setAmount(response.getAmount());
                vendingMachine.setCurrency(response.getCurrency());

                // An empty or null currency from the server falls back to the default currency
                // string resource.
                if (TextUtils.isEmpty(vendingMachine.getCurrency()))
                {
                    vendingMachine.setCurrency(BCBluetoothManagerImpl.this.context
                            .getString(R.string.privatra_sdk_bluetooth_currency_default));
                }

                // Calculate approximate price in cents.
                if (vendingMachine.getAmount() <= 0)
                {
                    int tenCents = product.getAmount();
                    int oneCents = product.getAmountDecimal();

                    // Used only when the server gives no positive amount. The product amount is
                    // multiplied by 100 and the decimal part is added, so amount 2 with decimal 50
                    // gives 250.
                    vendingMachine.setAmount(oneCents + tenCents * 100);
                }

                return null;
            }

            // Forwards a successful selection to the internal callback. It does nothing if no
            // internal callback is set.
            private void requestPayment()
            {
                // In every case we request a payment.
                if (BCBluetoothManagerImpl.this.internalCallback != null)
                {
                    BCBluetoothManagerImpl.this.internalCallback.requestPayment(null);
                }
            }
        }, product);
    }

    /**
     * Confirms an externally made payment for the active machine on a background task. The
     * endpoint depends on state: PRODUCT_SELECTED, where the product came from a machine packet,
     * uses confirmPayment, and any other state uses confirmAppPayment. On success the server's
     * payload key is written to the machine.
     */
    protected final void finalizePayment(final String paymentReference, final String paymentToken)
    {
        final BCVendingMachineImpl vendingMachine = this.findActiveMachine();

        AsyncTaskCompat.executeParallel(new BCBackgroundTask()
        {
            @Override
            public final Object handleBackground(Object[] params) throws Exception
            {
                return doInBackground();
            }

            @Override
            public final void handleResult(Object result)
            {

            }

            @Override
            public final void handleError(Exception e)
            {
                BluetoothLog.error(
                        LOG_TAG,
                        "Could not finalize payment.");
                // A failed confirmation is reported as a payment-done failure through
                // didDropProduct, posted to the main handler, after the machine is marked as
                // errored and the connection reset.
                vendingMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                BCBluetoothManagerImpl.this.resetConnection();

                BCBluetoothManagerImpl.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (BCBluetoothManagerImpl.this.internalCallback != null)
                        {
                            BCBluetoothManagerImpl.this.internalCallback.didDropProduct(
                                    new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                                    R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                        }
                    }
                });
            }
            private Void doInBackground() throws Exception
            {
                PaymentResponse response;

                // State is read on the background thread when the task runs, not when
                // finalizePayment was called.
                if (vendingMachine.getState() == BCVendingMachineState.PRODUCT_SELECTED)
                {
                    response = BCBluetoothManagerImpl.this.restClient.confirmPayment(vendingMachine.getPaymentReference(),
                            paymentReference, paymentToken);
                }
                else
                {
                    response = BCBluetoothManagerImpl.this.restClient.confirmAppPayment(vendingMachine.getPaymentReference(),
                            paymentReference, paymentToken);
                }

                BCBluetoothManagerImpl.checkRestResponse(response);

                // Armed before the write, so a machine that never answers after payment hits the
                // PAYMENT_DONE branch of the timeout and is reported through didDropProduct.
                BCBluetoothManagerImpl.this.scheduleTimeout(TIMEOUT_IN_MS_PAYMENT_DONE);

                // PAYMENT_DONE must be set before the machine answers. onDataReceived then routes
                // its next packet to endSession, and endSession reports a successful drop only
                // from this state.
                vendingMachine.setState(BCVendingMachineState.PAYMENT_DONE);
                vendingMachine.setPaymentReference(response.getPaymentReference());
                // The payload key is decoded once for the machine record and again for the GATT
                // write; both receive the same bytes.
                vendingMachine.setPayloadKey(Base64.decode(response.getPayloadKey(), Base64.DEFAULT));
                BCBluetoothManagerImpl.this.gattClient.write(Base64.decode(response.getPayloadKey(), Base64.DEFAULT));

                return null;
            }
        });
    }

    /**
     * Matches on Bluetooth hardware address and returns the first match. Returns null for a device
     * that is not in the current list, for example after a new scan has cleared it, and callers
     * then ignore the event.
     */
    @Nullable
    private BCVendingMachineImpl findMachineByDevice(BluetoothDevice device)
    {
        BCVendingMachineImpl result = null;

        for (BCVendingMachine vending : this.vendingMachines)
        {
            if (((BCVendingMachineImpl)vending).getBluetoothDevice().getAddress().compareTo(device.getAddress()) == 0)
            {
                // Found right machine.
                result = (BCVendingMachineImpl) vending;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first machine, in list order, whose state is anything other than NOT_CONNECTED;
     * error and completed states count as active. Returns null for an empty list or when every
     * machine is NOT_CONNECTED.
     */
    @Nullable
    private BCVendingMachineImpl findActiveMachine()
    {
        BCVendingMachineImpl result = null;

        for (BCVendingMachine vending : this.vendingMachines)
        {
            if (vending.getState() != BCVendingMachineState.NOT_CONNECTED)
            {
                result = (BCVendingMachineImpl) vending;
                break;
            }
        }

        return result;
    }

    /**
     * Turns scan results into machine objects on a background task and merges them into the list.
     * With finished true, didFinishScanForVendingMachines reports the whole list even when nothing
     * was added. With finished false, didFindVendingMachine is called only when a machine was
     * added.
     */
    private void loadMachines(final List<ScanResult> devices, final boolean finished)
    {
        AsyncTaskCompat.executeParallel(new BCBackgroundTask()
        {
            @Override
            public final Object handleBackground(Object[] params) throws Exception
            {
                return doInBackground();
            }

            @Override
            public final void handleResult(Object result)
            {
                notifyResult((Boolean) result);
            }

            @Override
            public final void handleError(Exception e)
            {
                // Errors reach the public callback only for a finished batch. A failed live result
                // is dropped without notice.
                BCBluetoothManagerImpl.this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (BCBluetoothManagerImpl.this.callback != null && finished)
                        {
                            BCBluetoothManagerImpl.this.callback.didFinishScanForVendingMachines(
                                    vendingMachines, e);
                        }
                    }
                });
            }

            private Boolean doInBackground()
            {
                boolean newMachineAdded = false;

                // A null or empty list skips straight to returning false. A finished batch without
                // devices still reports the current list.
                if (devices != null && devices.size() > 0)
                {
                    BluetoothLog.debug(LOG_TAG, String.format(Locale.US,
                            "Loading vending machine information via REST for %d devices.", devices.size()));

                    for (ScanResult scanResult : devices)
                    {
                        BCVendingMachineImpl vending = null;
                        if (scanResult.isFinalized())
                        {
                            // Finalized scan results need no REST lookup. The machine is built
                            // from scan data alone, its name is the device name without its first
                            // two characters, and it is marked finalized so onServicesDiscovered
                            // and onDataReceived use the encrypted flow.
                            vending = new BCVendingMachineImpl();
                            vending.setBluetoothDevice(scanResult.getDevice());
                            vending.setCryptoKey(scanResult.getCryptoKey());
                            vending.markFinalized();

                            // Strip the name prefix.
                            vending.setName(scanResult.getDevice().getName().substring(2));
                        }
                        else
                        {
                            try
                            {
                                // The machine is looked up by its advertised device name. Any
                                // exception here, including a non-ok status, is logged and leaves
                                // vending null, so only this device is skipped and the rest of the
                                // batch continues.
                                MachineInfoResponse r = BCBluetoothManagerImpl.this.restClient.loadMachineInfo(scanResult.getDevice().getName());
                                checkRestResponse(r);

                                vending = r.getVendingMachine();
                                vending.setBluetoothDevice(scanResult.getDevice());
                                vending.setCryptoKey(scanResult.getCryptoKey());

                                // A crypto key from the server, when present, replaces the key
                                // taken from the scan result.
                                if (r.getCryptoKey() != null)
                                {
                                    vending.setCryptoKey(Base64.decode(r.getCryptoKey(), Base64.DEFAULT));
                                }

                                vending.setPayloadKey(Base64.decode(r.getPayloadKey(), Base64.DEFAULT));
                            } catch (Exception e)
                            {
                                BluetoothLog.error(LOG_TAG,
                                        "Error while loading information for vending machine.");
                            }
                        }

                        if (vending != null)
                        {
                            // Locking the list keeps two parallel tasks from both passing the
                            // duplicate check and adding the same machine twice.
                            synchronized (BCBluetoothManagerImpl.this.vendingMachines)
                            {
                                boolean alreadyContainingMachine = false;

                                for (BCVendingMachine machine : BCBluetoothManagerImpl.this.vendingMachines)
                                {
                                    // Duplicates are detected by device name here, while
                                    // findMachineByDevice matches by address.
                                    if (((BCVendingMachineImpl)machine).getBluetoothDevice().getName()
                                            .compareTo(vending.getBluetoothDevice().getName())
                                            == 0)
                                    {
                                        alreadyContainingMachine = true;
                                        break;
                                    }
                                }

                                if (!alreadyContainingMachine)
                                {
                                    // Every newly added machine starts as NOT_CONNECTED, so
                                    // findActiveMachine skips it until a connection begins.
                                    vending.setState(BCVendingMachineState.NOT_CONNECTED);

                                    BCBluetoothManagerImpl.this.vendingMachines.add(vending);
                                    newMachineAdded = true;
                                }
                            }
                        }
                    }
                }

                return newMachineAdded;
            }

            // For a live result, reports the last element of the list as the newly found machine.
            // For a finished batch, reports the full list with a null error.
            private void notifyResult(Boolean newMachineAdded)
            {
                // Notify callback in UI thread that a new machine has been found.
                if (BCBluetoothManagerImpl.this.callback != null)
                {
                    if (finished)
                    {
                        BCBluetoothManagerImpl.this.callback.didFinishScanForVendingMachines(vendingMachines,
                                null);
                    }
                    else
                    {
                        if (newMachineAdded && BCBluetoothManagerImpl.this.vendingMachines.size() > 0)
                        {
                            BCBluetoothManagerImpl.this.callback.didFindVendingMachine(
                                    BCBluetoothManagerImpl.this.vendingMachines.get(BCBluetoothManagerImpl.this.vendingMachines.size() - 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * Throws RestException with code -1 for a null response, and with the server's code and
     * message for any status other than exactly "ok" (case-sensitive). Its true return value is
     * ignored by every caller.
     */
    private static boolean checkRestResponse(RestResponse response) throws RestException
    {
        if (response == null)
        {
            throw new RestException(-1, "Received REST response was null.");
        }

        if (response.getStatus().compareTo("ok") != 0)
        {
            throw new RestException(response.getErrorCode(), response.getErrorMessage());
        }

        return true;
    }

    /**
     * First REST step of the plain flow, started when a CONNECTED machine sends its first packet.
     * The packet goes to the server Base64-encoded with the device name. The response supplies the
     * payment reference and display name used by later steps.
     */
    private void startSession(final BCVendingMachineImpl machine, byte[] requestPayload)
    {
        final byte[] payload = requestPayload;

        AsyncTaskCompat.executeParallel(new BCBackgroundTask()
        {
            @Override
            public final Object handleBackground(Object[] params) throws Exception
            {
                return doInBackground();
            }

            @Override
            public final void handleResult(Object result)
            {
                notifySessionStarted();
            }

            @Override
            public final void handleError(Exception e)
            {
                BluetoothLog.error(LOG_TAG, "Could not start session with vending machine.");
                machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                BCBluetoothManagerImpl.this.resetConnection();

                // Server errors (RestException) are passed through as they are. Any other failure
                // is replaced by a connection-failed PaymentException. This notification is not
                // posted to mainHandler, unlike most others in this class.
                if (BCBluetoothManagerImpl.this.internalCallback != null)
                {
                    Exception exc = e;
                    if (!(exc instanceof RestException))
                    {
                        exc = new PaymentException(BCBluetoothManagerImpl.this.context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed));
                    }
                    BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(machine,
                            exc);
                }
            }

            private Void doInBackground() throws Exception
            {
                String requestPayloadBase64 = Base64.encodeToString(payload, Base64.DEFAULT);

                SessionResponse response = BCBluetoothManagerImpl.this.restClient.startSession(machine.getBluetoothDevice().getName(),
                        requestPayloadBase64);

                checkRestResponse(response);

                // A successful answer ends the connect timeout armed in connect().
                BCBluetoothManagerImpl.this.cancelTimeout();

                // Only if the machine did not get disconnected in the meantime.
                if (machine.getState() == BCVendingMachineState.CONNECTED)
                {
                    machine.setPaymentReference(response.getPaymentReference());
                    machine.setName(response.getName());
                    machine.setState(BCVendingMachineState.SESSION_STARTED);
                }

                return null;
            }

            // The machine moves from SESSION_STARTED to APP_PRODUCT_SELECTION. There it waits
            // either for selectProduct or for a product packet from the machine itself, which
            // onDataReceived handles.
            private void notifySessionStarted()
            {
                // Only if the machine was not disconnected or anything in the meantime.
                if (BCBluetoothManagerImpl.this.internalCallback != null
                        && machine.getState() == BCVendingMachineState.SESSION_STARTED)
                {
                    machine.setState(BCVendingMachineState.APP_PRODUCT_SELECTION);
                    BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(machine, null);
                }
            }
        });
    }

    /**
     * Final REST step of the plain flow, run for packets arriving in PRODUCT_SELECTED or
     * PAYMENT_DONE. The packet is sent with the payment reference. The returned payload key is
     * written back to the machine, which is marked VENDING_COMPLETE so the following disconnect is
     * not reported as a failure.
     */
    private void endSession(final BCVendingMachineImpl machine, byte[] requestPayload)
    {
        final byte[] payload = requestPayload;

        AsyncTaskCompat.executeParallel(new BCBackgroundTask()
        {
            @Override
            public final Object handleBackground(Object[] params) throws Exception
            {
                return doInBackground();
            }

            @Override
            public final void handleResult(Object result)
            {

            }

            @Override
            public final void handleError(Exception e)
            {
                BluetoothLog.error(LOG_TAG, "Could not end session.");

                // The payment timeout is cancelled here too, so it cannot report a second failure
                // for the same purchase.
                BCBluetoothManagerImpl.this.cancelTimeout();

                // Remember the state before it is overwritten by the error state.
                final boolean paymentDone = machine.getState() == BCVendingMachineState.PAYMENT_DONE;
                machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                BCBluetoothManagerImpl.this.resetConnection();

                // A failure is reported through didDropProduct only when payment had been made. A
                // failure from PRODUCT_SELECTED only logs and resets.
                if (paymentDone
                        && BCBluetoothManagerImpl.this.internalCallback != null)
                {
                    BCBluetoothManagerImpl.this.internalCallback.didDropProduct(new PaymentException(BCBluetoothManagerImpl.this.context.getString(R.string.privatra_sdk_bluetooth_error_vend_failure)));
                }
            }

            private Void doInBackground() throws Exception
            {
                String requestPayloadBase64 = Base64.encodeToString(payload, Base64.DEFAULT);

                VendResponse response = BCBluetoothManagerImpl.this.restClient.endSession(machine.getPaymentReference(),
                        requestPayloadBase64);

                checkRestResponse(response);

                BCBluetoothManagerImpl.this.cancelTimeout();

                // A successful drop is reported only after payment. A session ended from
                // PRODUCT_SELECTED completes without any callback.
                if (machine.getState() == BCVendingMachineState.PAYMENT_DONE)
                {
                    if (BCBluetoothManagerImpl.this.internalCallback != null)
                    {
                        BCBluetoothManagerImpl.this.internalCallback.didDropProduct(null);
                    }
                }

                // The payload key from the response replaces the stored one before being written
                // to the machine.
                machine.setState(BCVendingMachineState.VENDING_COMPLETE);
                machine.setPayloadKey(Base64.decode(response.getPayloadKey(), Base64.DEFAULT));
                BCBluetoothManagerImpl.this.gattClient.write(machine.getPayloadKey());

                return null;
            }
        });

    }
    /**
     * Keeps at most one timeout by removing any pending one first. When it fires, it acts on
     * whatever machine findActiveMachine returns at that moment, judged by its current state.
     * Connecting states get a connection failure, PRODUCT_SELECTED and PAYMENT_DONE get a payment
     * failure, and every other state is left alone.
     */
    private void scheduleTimeout(long timeInMs)
    {
        this.cancelTimeout();

        this.timeoutHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                BCVendingMachineImpl machine = BCBluetoothManagerImpl.this.findActiveMachine();

                if (machine != null)
                {
                    // A machine that has reached SESSION_STARTED, APP_PRODUCT_SELECTION or
                    // VENDING_COMPLETE is not touched, even if the timer was still pending.
                    switch (machine.getState())
                    {
                        case CONNECTED:
                        case TRYING_TO_CONNECT:
                            BluetoothLog.error(LOG_TAG,
                                          new PaymentException(
                                                  "Could not connect to vending machine: Timeout reached. Probably we did not receive welcome packet from vending machine.").getLocalizedMessage());
                            machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                            BCBluetoothManagerImpl.this.resetConnection();
                            if (BCBluetoothManagerImpl.this.internalCallback != null)
                            {
                                BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(machine,
                                        new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                                R.string.privatra_sdk_bluetooth_error_connection_failed)));
                            }
                            break;
                        case PRODUCT_SELECTED:
                        case PAYMENT_DONE:
                            machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                            BCBluetoothManagerImpl.this.resetConnection();
                            if (BCBluetoothManagerImpl.this.internalCallback != null)
                            {
                                BCBluetoothManagerImpl.this.internalCallback.didDropProduct(
                                        new PaymentException(BCBluetoothManagerImpl.this.context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }, timeInMs);
    }

    /**
     * Removes everything queued on timeoutHandler. This is safe only because that handler carries
     * nothing but timeouts.
     */
    private void cancelTimeout()
    {
        if (this.timeoutHandler != null)
        {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /*
        BluetoothManagerInternal implementation.
     */

    @Override
    public final void onBluetoothUnavailable()
    {
        // Reports through the internal callback with a null machine, because no device is
        // involved; the call is made directly on the calling thread.
        this.scanning = false;

        // We are not able to connect to any BT device (no BT support?).

        if (this.internalCallback != null)
        {
            this.internalCallback.didConnectToVendingMachine(null, new PaymentException(
                            this.context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
        }
    }

    /**
     * The permission list is forwarded unchanged to the public callback, if one is set.
     */
    @Override
    public final void onPermissionMissing(String[] permissionList)
    {
        if (this.callback != null)
        {
            this.callback.onBluetoothPermissionMissing(permissionList);
        }
    }

    @Override
    public final void onScanResult(ScanResult scanResult)
    {
        // A single live result is wrapped in a list so that loadMachines can handle it in live
        // mode.
        ArrayList<ScanResult> scanResults = new ArrayList<>();
        scanResults.add(scanResult);

        this.loadMachines(scanResults, false);
    }

    @Override
    public final void onScanResults(List<ScanResult> scanResults)
    {
        // A batch of results marks the end of a scan and is reported through
        // didFinishScanForVendingMachines.
        this.loadMachines(scanResults, true);
    }

    /**
     * Runs after GATT services are known. A finalized machine in CONNECTED state starts a key
     * exchange. A plain CONNECTED machine that has a payload key gets that key written to it.
     * Machines in other states, or not in the list, are ignored.
     */
    @Override
    @TargetApi(18)
    public final void onServicesDiscovered(BluetoothGatt gatt)
    {
        BCVendingMachineImpl machine = this.findMachineByDevice(gatt.getDevice());

        if (machine != null)
        {
            if (machine.isFinalized() &&
                    machine.getState() == BCVendingMachineState.CONNECTED)
            {
                // Finalized machines need a key exchange before the barcode can be sent.

                this.cryptoSession = new CryptoSession(CryptoGroups.GROUP_5);

                // A new CryptoSession replaces any earlier one, so a repeated discovery restarts
                // the key exchange.
                byte[] cryptoPayload = this.cryptoSession.getRequestPayload();
                byte[] headerPayload = new byte[cryptoPayload.length + 1];
                // The frame body is one leading byte followed by the crypto request. That byte is
                // 2 on Android versions below Lollipop and 1 otherwise.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    headerPayload[0] = 2;
                }
                else
                {
                    headerPayload[0] = 1;
                }
                // A 64-byte request therefore becomes a 65-byte body, with the request starting at
                // index 1.
                System.arraycopy(cryptoPayload, 0, headerPayload, 1, cryptoPayload.length);

                // Send crypto request payload.
                this.gattClient.write(BCBluetoothPayloadUtil.buildFrame(MessageID.CRYPTO_REQUEST,
                        headerPayload, true));
            }
            else if (machine.getState() == BCVendingMachineState.CONNECTED &&
                    machine.getPayloadKey() != null)
            {
                // Send the stored payload key.
                this.gattClient.write(machine.getPayloadKey());
            }
        }
    }

    @Override
    public final void onConnectionFailed(BluetoothDevice device)
    {
        // Unlike onDeviceError, the machine's state and any pending timeout are left unchanged.
        // Only the connection-failed notification is posted.
        final BCVendingMachineImpl machine = this.findMachineByDevice(device);

        if (machine != null)
        {
            this.mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (BCBluetoothManagerImpl.this.internalCallback != null)
                    {
                        BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(machine,
                                new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                        R.string.privatra_sdk_bluetooth_error_connection_failed)));
                    }
                }
            });
        }
    }

    @Override
    @TargetApi(18)
    public final void onGattError(BluetoothGatt gatt)
    {
        // The outcome depends on the machine's current state. Connecting states and NOT_CONNECTED
        // get a connection failure, and the three purchase states get a payment-done failure.
        // SESSION_STARTED, VENDING_COMPLETE and any other state, including APP_PRODUCT_SELECTION,
        // are ignored.
        final BCVendingMachineImpl machine = this.findMachineByDevice(gatt.getDevice());

        final BCVendingMachineImpl fixedMachine = machine;

        if (fixedMachine != null)
        {
            switch (fixedMachine.getState())
            {
                case CONNECTED:
                case TRYING_TO_CONNECT:
                case NOT_CONNECTED:
                    fixedMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                    this.resetConnection();
                    this.mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (BCBluetoothManagerImpl.this.internalCallback != null)
                            {
                                BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(fixedMachine,
                                        new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                                R.string.privatra_sdk_bluetooth_error_connection_failed)));
                            }
                        }
                    });
                    break;
                case PRODUCT_SELECTED:
                case PAYMENT_DONE:
                case APP_PRODUCT_SELECTED:
                    fixedMachine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                    this.resetConnection();
                    this.mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (BCBluetoothManagerImpl.this.internalCallback != null)
                            {
                                BCBluetoothManagerImpl.this.internalCallback.didDropProduct(
                                        new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                                R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                            }
                        }
                    });
                    break;
                case SESSION_STARTED:
                case VENDING_COMPLETE:
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDeviceError(BluetoothDevice device)
    {
        // Any device error is treated as a connection failure, whatever the machine's state. The
        // machine is marked as errored, the connection reset, and the notification posted to the
        // main handler.
        BCVendingMachineImpl machine = this.findMachineByDevice(device);

        final BCVendingMachineImpl finalMachine = machine;
        if (machine != null)
        {
            machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
            this.resetConnection();
            this.mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (BCBluetoothManagerImpl.this.internalCallback != null)
                    {
                        BCBluetoothManagerImpl.this.internalCallback.didConnectToVendingMachine(finalMachine,
                                new PaymentException(BCBluetoothManagerImpl.this.context.getString(
                                        R.string.privatra_sdk_bluetooth_error_connection_failed)));
                    }
                }
            });
        }
    }

    /**
     * Routes each packet by machine type. Finalized machines use the encrypted flow, where byte 1
     * picks crypto response or encrypted message. Plain machines use the state switch further
     * down, which starts a session, selects a product or ends the session. Packets from devices
     * not in the list are ignored.
     */
    @Override
    @TargetApi(18)
    public final void onDataReceived(BluetoothGatt gatt, byte[] rawPayload)
    {
        BCVendingMachineImpl machine = this.findMachineByDevice(gatt.getDevice());

        if (machine != null)
        {
            BluetoothLog.debug(LOG_TAG, String.format(Locale.US, "Received payload from '%s': %s",
                    machine.getName(), BCBluetoothPayloadUtil.toHexString(rawPayload)));

            if (machine.isFinalized())
            {
                // Turns out the vending machine needs encryption. Therefore we handle incoming
                // bluetooth data on our own.
                this.cancelTimeout();

                // In the encrypted flow, every packet first cancels the pending timeout, even one
                // rejected below. Index 1 holds the message id, so fewer than two bytes cannot be
                // classified and the connection fails.
                if (rawPayload == null || rawPayload.length < 2)
                {
                    BluetoothLog.error(LOG_TAG, "Received payload is too short.");
                    this.failConnection(machine);
                    return;
                }

                // We can check raw payload.
                if (rawPayload[1] == MessageID.CRYPTO_RESPONSE.getMessageId())
                {
                    // A crypto response keeps 4 bytes before and 3 bytes after its escaped body. A
                    // 7-byte frame therefore gives an empty body, and a 20-byte frame gives the 13
                    // bytes at indexes 4 to 16.
                    if (rawPayload.length < 7)
                    {
                        BluetoothLog.error(LOG_TAG, "Received crypto response is too short.");
                        this.failConnection(machine);
                        return;
                    }

                    // Crypto response given.
                    byte[] escapedCryptoResponsePayload = new byte[rawPayload.length - 7];
                    System.arraycopy(rawPayload, 4, escapedCryptoResponsePayload, 0, rawPayload.length - 7);
                    byte[] cryptoResponsePayload = BCBluetoothPayloadUtil.unescapeBytes(
                            escapedCryptoResponsePayload);

                    // A null result from processResponse, or a null derived key below, fails the
                    // connection through failConnection.
                    byte[] ssx = this.cryptoSession.processResponse(cryptoResponsePayload);

                    if (ssx == null)
                    {
                        this.failConnection(machine);
                    }
                    else
                    {
                        // The derived key is stored on the manager and is needed by every
                        // encrypted packet that follows.
                        this.sessionKey = KeyDerivation.deriveKey(ssx);

                        if (this.sessionKey == null)
                        {
                            this.failConnection(machine);
                        }
                        else
                        {
                            try
                            {
                            // UTF-8 is a charset every Java platform must support; the catch
                            // exists because getBytes(String) declares the exception. The barcode
                            // is framed as BARCODE_TRANSFER with flag false, whereas the crypto
                            // request used true, and is then encrypted with the session key.
                            byte[] stationaryBarcode = machine.getBarcode().getBytes("UTF-8");

                            rawPayload = BCBluetoothPayloadUtil.buildFrame(MessageID.BARCODE_TRANSFER,
                                    stationaryBarcode, false);
                            rawPayload = BCBluetoothPayloadUtil.encryptMessage(rawPayload, this.sessionKey);
                            this.gattClient.write(rawPayload);

                            // Finalized machines skip the REST session of the plain flow. They
                            // move straight to SESSION_STARTED and are reported as connected right
                            // after the barcode is written.
                            machine.setState(BCVendingMachineState.SESSION_STARTED);
                            if (this.internalCallback != null)
                            {
                                this.internalCallback.didConnectToVendingMachine(machine, null);
                            }
                            } catch(UnsupportedEncodingException e)
                            {
                                BluetoothLog.error(LOG_TAG, "Failed to transfer barcode.");
                                this.failConnection(machine);
                            }
                        }
                    }
                }
                else
                {
                    // Encrypted response given.
                    byte[] escapedEncryptedResponsePayload = new byte[rawPayload.length - 2];
                    // Any other frame loses one byte at each end before unescaping. A 10-byte
                    // frame gives the 8 bytes at indexes 1 to 8, which are then decrypted with the
                    // session key.
                    System.arraycopy(rawPayload, 1, escapedEncryptedResponsePayload, 0, rawPayload.length - 2);
                    byte[] encryptedResponsePayload = BCBluetoothPayloadUtil.unescapeBytes(
                            escapedEncryptedResponsePayload);
                    byte[] response = BCBluetoothPayloadUtil.decryptMessage(encryptedResponsePayload,
                            this.sessionKey);

                    // A null or 1-byte decrypted message has no header and falls through to the
                    // unknown-type branch.
                    boolean responseHasHeader = response != null && response.length > 1;
                    int messageId = responseHasHeader ? response[1] : 0;

                    // A vend response needs at least 9 bytes. The amount is byte 3 times 100 plus
                    // byte 4, so bytes 2 and 50 give 250.
                    if (responseHasHeader && response.length >= 9
                            && messageId == MessageID.VEND_RESPONSE.getMessageId())
                    {
                        // Vend response was given.
                        machine.setAmount(response[3] * 100 + response[4]);
                        // The merchant name is everything from index 6 except the final 3 bytes,
                        // so a 12-byte message gives 3 name bytes and a 9-byte message gives an
                        // empty name. The bytes are decoded with the platform default charset.
                        byte[] merchantName = new byte[response.length - 9]; // Lets use remaining bytes
                        System.arraycopy(response, 6, merchantName, 0, response.length - 9);
                        machine.setMerchant(new String(merchantName));

                        // Finalize.
                        machine.setState(BCVendingMachineState.VENDING_COMPLETE);
                        if (this.internalCallback != null)
                        {
                            this.internalCallback.didDropProduct(null);
                        }
                    }
                    else if (responseHasHeader && response.length >= 4
                            && messageId == MessageID.ERROR.getMessageId())
                    {
                        // An error was given. Lets extract text.
                        String errorString;

                        // Error codes 0, 1, 3 and 4 in byte 3 map to their own string resources.
                        // Every other code gets the generic payment-done failure text.
                        switch (response[3])
                        {
                            case 1:
                                errorString = this.context.getString(R.string.privatra_sdk_bluetooth_online_error_code_1);
                                break;
                            case 0:
                                errorString = this.context.getString(R.string.privatra_sdk_bluetooth_online_error_code_0);
                                break;
                            case 3:
                                errorString = this.context.getString(R.string.privatra_sdk_bluetooth_online_error_code_3);
                                break;
                            case 4:
                                errorString = this.context.getString(R.string.privatra_sdk_bluetooth_online_error_code_4);
                                break;
                            default:
                                errorString = this.context.getString(
                                        R.string.privatra_sdk_bluetooth_error_payment_done_failure);
                                break;
                        }

                        // The machine is marked VENDING_COMPLETE even on a machine-reported error.
                        // onGattDisconnected then stays silent, and the error reaches the caller
                        // only through didDropProduct.
                        machine.setState(BCVendingMachineState.VENDING_COMPLETE);
                        if (this.internalCallback != null)
                        {
                            this.internalCallback.didDropProduct(new PaymentException(errorString));
                        }
                    }
                    else
                    {
                        // No reasonable message id. Fail connection.
                        BluetoothLog.error(LOG_TAG, "Error receiving payment response. Unknown message type.");
                        // An unrecognised message fails the purchase, not the connection. It is
                        // reported through didDropProduct with the payment-done failure text.
                        machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                        this.resetConnection();
                        if (this.internalCallback != null)
                        {
                            this.internalCallback.didDropProduct(new PaymentException(
                                    this.context.getString(R.string.privatra_sdk_bluetooth_error_payment_done_failure)));
                        }
                    }
                }


            }
            else
            {
                // State machine handling for non encrypted mode.
                switch (machine.getState())
                {
                    // No-op states. Packets before a connection or after completion are ignored,
                    // as are packets in TRYING_TO_CONNECT or error states, which reach the default
                    // branch.
                    case NOT_CONNECTED:
                    case VENDING_COMPLETE:
                        break;
                    case CONNECTED:
                        // The next step after connection is establishing a session.
                        this.startSession(machine, rawPayload);
                        break;
                    case APP_PRODUCT_SELECTION:
                    case APP_PRODUCT_SELECTED:
                        // Fall through is desired.
                    case SESSION_STARTED:
                        if (machine.getState() == BCVendingMachineState.APP_PRODUCT_SELECTION)
                        {
                            // A product selected while waiting for an app selection was chosen
                            // manually on the machine.
                            BluetoothLog.debug(LOG_TAG, "User manually selected a product.");
                            machine.setState(BCVendingMachineState.SESSION_STARTED);
                        }

                        // This REST call runs directly inside this callback, not on a background
                        // task. Only its failure notification is posted to mainHandler.
                        try {
                            ProductSelectionResponse response = this.restClient.selectProduct(
                                    machine.getPaymentReference(),
                                    Base64.encodeToString(rawPayload, Base64.DEFAULT));

                            checkRestResponse(response);

                            // PRODUCT_SELECTED makes finalizePayment use confirmPayment and routes
                            // the machine's next packet to endSession.
                            machine.setState(BCVendingMachineState.PRODUCT_SELECTED);
                            machine.setPaymentReference(response.getPaymentReference());
                            machine.setMerchant(response.getMerchant());
                            machine.setToken(response.getToken());
                            machine.setAmount(response.getAmount());
                            machine.setCurrency(response.getCurrency());

                            if (TextUtils.isEmpty(machine.getCurrency()))
                            {
                                // Lets use fallback
                                machine.setCurrency(this.context
                                        .getString(R.string.privatra_sdk_bluetooth_currency_default));
                            }

                            if (this.internalCallback != null)
                            {
                                this.internalCallback.requestPayment(null);
                            }
                        } catch (Exception e)
                        {
                            // Any failure, including a non-ok status, marks the machine as
                            // errored, resets the connection, and passes the original exception to
                            // requestPayment.
                            BluetoothLog.error(LOG_TAG, "Could not initialize payment with vending machine.");
                            machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
                            this.resetConnection();

                            final Exception fixedException = e;

                            this.mainHandler.post(new Runnable()
                            {
                                public void run()
                                {
                                    if (BCBluetoothManagerImpl.this.internalCallback != null)
                                    {
                                        BCBluetoothManagerImpl.this.internalCallback.requestPayment(fixedException);
                                    }
                                }
                            });
                        }
                        break;
                    // Both purchase states send the packet to endSession. Only PAYMENT_DONE later
                    // reports a successful drop.
                    case PRODUCT_SELECTED:
                    case PAYMENT_DONE:
                        // On payment done.
                        this.endSession(machine, rawPayload);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    @TargetApi(18)
    public final void onGattConnected(BluetoothGatt gatt)
    {
        // Every known machine is reset to NOT_CONNECTED, which also clears error and completed
        // states, before this one becomes CONNECTED. findActiveMachine then returns this machine.
        // A device not in the list changes nothing.
        BCVendingMachineImpl machine = this.findMachineByDevice(gatt.getDevice());

        if (machine != null)
        {
            // Cleanup all existing connections.
            for (BCVendingMachine vending : this.vendingMachines)
            {
                ((BCVendingMachineImpl) vending).setState(BCVendingMachineState.NOT_CONNECTED);
            }

            machine.setState(BCVendingMachineState.CONNECTED);
        }
    }

    @Override
    @TargetApi(18)
    public final void onGattDisconnected(final BluetoothGatt gatt)
    {
        // The machine always returns to NOT_CONNECTED, so findActiveMachine skips it afterwards.
        // Only a disconnect outside VENDING_COMPLETE is reported to the caller, posted to the main
        // handler with a null exception.
        final BCVendingMachineImpl machine = this.findMachineByDevice(gatt.getDevice());

        if (machine != null)
        {
            BluetoothLog.debug(LOG_TAG, String.format("Disconnected from vending machine '%s'.",
                    machine.getName()));

            // The state is captured before it is overwritten, because it decides whether the
            // disconnect is an expected end or an event to report.
            final boolean vendComplete = machine.getState() == BCVendingMachineState.VENDING_COMPLETE;

            machine.setState(BCVendingMachineState.NOT_CONNECTED);

            if (!vendComplete)
            {
                this.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (BCBluetoothManagerImpl.this.internalCallback != null)
                        {
                            BCBluetoothManagerImpl.this.internalCallback.didDisconnectFromVendingMachine(machine,
                                    null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared failure path for the encrypted flow. It marks the machine as errored, resets the
     * connection and timeout, and reports a connection failure directly on the calling thread.
     */
    private void failConnection(final BCVendingMachineImpl machine)
    {
        machine.setState(BCVendingMachineState.NOT_CONNECTED_DUE_TO_ERROR);
        this.resetConnection();
        if (this.internalCallback != null)
        {
            this.internalCallback.didConnectToVendingMachine(machine, new PaymentException(
                    this.context.getString(R.string.privatra_sdk_bluetooth_error_connection_failed)));
        }
    }
}
