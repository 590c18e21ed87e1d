package at.privatra.sdk.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.privatra.sdk.bluetooth.BCBluetoothManager;
import at.privatra.sdk.bluetooth.BCVendingMachine;
import at.privatra.sdk.bluetooth.BCVendingMachineProduct;

import java.util.List;

/**
 * Fragment implementation for android blueBuy sdk
 */

public class BCFragmentBlueBuy extends BCPermissionFragment implements BCBluetoothManager.BCBluetoothManagerCallback, BCVendingMachine.BCVendingMachineConnectionCallback, BCVendingMachine.BCVendingMachineProductCallback, BlueBuyRecyclerAdapter.BlueBuyAdapterSelectionListener {

    private BCFragmentBlueBuyCallback callback;
    private BluetoothScanController scanController;

    /**
     * Set once a machine is selected. After that, scan results no longer refill the list or switch
     * the view back to it.
     */
    private boolean scanFinished = false;

    private ProgressBar progressBar;
    private String bcBarcode;

    /**
     * When set, the fragment connects to a scanned machine whose SSID matches, ignoring case,
     * instead of listing machines.
     */
    private String vendingMachineSSID;
    private TextView headerText;

    private RecyclerView recyclerView;
    private BlueBuyRecyclerAdapter adapter = null;

    public static final String BLUCODE_UI_SDK_FRAGMENT_BLUEBUY_TAG = "bcfragmentbluebutag";

    private static final String ARG_BARCODE = "bcfragmentbluebuy_barcode";
    private static final String ARG_VM_SSID = "bcfragmentbluebuy_vmssid";

    /**
     * Creates a new instance of bluetbuy fragment
     * @param bcBarcode A reference to a already generated barcode
     * @param vmSSID The SSID of the vending machine to connect to (optional)
     * @param callback The callback for the fragment
     * @return Instance of BCFragmentBlueBuy
     */
    public static BCFragmentBlueBuy newInstance(String bcBarcode, String vmSSID, BCFragmentBlueBuyCallback callback) {

        // The barcode and SSID are also stored in the arguments bundle so they survive
        // recreation; the callback is stored only in a field on this instance.
        BCFragmentBlueBuy frag = new BCFragmentBlueBuy();
        frag.bcBarcode = bcBarcode;
        frag.vendingMachineSSID = vmSSID;
        Bundle args = new Bundle();
        args.putString(ARG_BARCODE, bcBarcode);
        args.putString(ARG_VM_SSID, vmSSID);
        frag.setArguments(args);

        frag.callback = callback;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bcBarcode = args.getString(ARG_BARCODE);
            vendingMachineSSID = args.getString(ARG_VM_SSID);
        }
        if (callback == null) {
            if (getParentFragment() instanceof BCFragmentBlueBuyCallback) {
                callback = (BCFragmentBlueBuyCallback) getParentFragment();
            } else if (getActivity() instanceof BCFragmentBlueBuyCallback) {
                callback = (BCFragmentBlueBuyCallback) getActivity();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.privatra_sdk_ui_fragment_bluebuy, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_bluebuy_recyclerview);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        adapter = new BlueBuyRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.fragment_bluebuy_progress);

        headerText = (TextView) view.findViewById(R.id.fragment_bluebuy_list_header);
        if (vendingMachineSSID == null) {
            headerText.setText(R.string.privatra_sdk_ui_bluebuy_select_vending_machine);

        } else {
            headerText.setText(String.format(getString(R.string.privatra_sdk_ui_bluebuy_connect_to_vending_machine), vendingMachineSSID));
        }

        // only start scan and open dialog if unlocked
        if (BCUtilTokenHandler.getInstance().isUnlocked()) {

            // startScan only wires up the shared controller; startScanIfReady then checks hardware
            // and settings. Both run only while unlocked, so otherwise scanController stays null.
            startScan();
            startScanIfReady();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // the controller only exists if the view was created while unlocked
        if (scanController != null) {
            scanController.stopScan();
        }

    }

    private void startScan() {
        // The controller is a shared instance. Setting the activity and callback here points it at
        // this fragment and replaces any earlier holder.
        scanController = BluetoothScanController.getInstance();
        scanController.setActivity(getActivity());
        scanController.setCallback(this);
    }

    /**
     * The checks run in order: support, then enabled, then location. The first one that fails
     * shows its dialog or error, and scanning does not start. This method runs again after
     * permissions are granted.
     */
    private void startScanIfReady() {

        // 1. Check bluetooth is supported
        if (scanController.isBluetoothSupported()) {

            // 2. Check bluetooth is on
            if (scanController.isBluetoothEnabled()) {

                // 3. Check location services are enabled
                if (scanController.isLocationEnabled()) {

                    // 4. Start the scan for vending machines - ready to go!
                    scanController.startScan();

                    // set progress bar visible
                    setLoading(false);

                } else {
                    showLocationSettingsDialog();

                }
            } else {
                showBluetoothSettingsDialog();
            }

        } else {
            // Missing Bluetooth hardware is reported with purgeCallbacks set to true, unlike the
            // connection errors below.
            callback.showPaymentError(getString(R.string.privatra_sdk_ui_error_not_supported), getString(R.string.privatra_sdk_ui_bluebuy_no_bluetooth), "", true);
        }
    }

    private void showBluetoothSettingsDialog() {

        // settings click handler if user wants to activate bluetooth
        DialogInterface.OnClickListener settingsOnClickListener = new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialog, int id) {
                // open bluetooth settings
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                // Both buttons close the sheet, so the readiness check is not repeated when the
                // user comes back from settings.
                startActivity(intent);
                // hide sheet
                callback.hideBlueBuyFragment();
            }
        };

        // cancel click handler if user doesn't want to activate bluetooth
        DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialog, int id) {
                // hide sheet
                callback.hideBlueBuyFragment();
            }
        };

        // show alert controller with settings and cancel buttons
        showAlert(-1, getString(R.string.privatra_sdk_ui_bluebuy_activate_bluetooth_hdr), getString(R.string.privatra_sdk_ui_bluebuy_activate_bluetooth_msg), getString(R.string.privatra_sdk_ui_bluebuy_open_settings), settingsOnClickListener, getString(R.string.privatra_sdk_ui_payment_value_header_cancel), cancelOnClickListener);

    }

    private void showLocationSettingsDialog() {

        // settings click handler if user wants to activate location services
        DialogInterface.OnClickListener settingsOnClickListener = new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialog, int id) {
                // open location settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // hide sheet
                callback.hideBlueBuyFragment();
            }
        };

        // cancel click handler if user doesn't want to activate location services
        DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() {

            public final void onClick(DialogInterface dialog, int id) {
                // hide sheet
                callback.hideBlueBuyFragment();
            }
        };

        // show alert controller with settings and cancel buttons
        showAlert(-1, getString(R.string.privatra_sdk_ui_bluebuy_activate_location_services_hdr), getString(R.string.privatra_sdk_ui_bluebuy_activate_location_services_msg), getString(R.string.privatra_sdk_ui_bluebuy_open_settings), settingsOnClickListener, getString(R.string.privatra_sdk_ui_payment_value_header_cancel), cancelOnClickListener);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBluetoothPermissionMissing(final String[] permissions) {
        // On grant the whole readiness check is repeated, since Bluetooth or location may still be
        // off. On denial the sheet is hidden.
        PermissionHelper.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public final void onPermissionGranted(){
                // user allowed permissions, start scanning again
                startScanIfReady();
            }

            @Override
            public final void onPermissionDenied(){
                // user didn't allow
                callback.hideBlueBuyFragment();
            }
        }, getString(R.string.privatra_sdk_ui_permission_request_coarse_location_title),
                getString(R.string.privatra_sdk_ui_permission_request_coarse_location_message),
                getString(R.string.privatra_sdk_ui_permission_activate_location_title),
                getString(R.string.privatra_sdk_ui_permission_activate_location_message));
    }

    // VENDING MACHINES
    @Override
    public void didFindVendingMachine(BCVendingMachine vendingMachine) {

        // check if existing item is available in array
        for(BCVendingMachine vm: adapter.getVendingMachines()) {
            // skip, if vm is already in list
            if (vendingMachine.getName().compareTo(vm.getName()) == 0) {
                // Machines are deduplicated by exact name only. A later result with the same name
                // is ignored even if its other fields differ.
                return;
            }
        }

        // show directly if ssid ist given in list
        if (vendingMachineSSID != null) {
            // With an SSID given, non-matching machines are dropped and never listed, and a match
            // connects at once.
            if (vendingMachineSSID.equalsIgnoreCase(vendingMachine.getSSID())) {
                onSelectedVendingMachine(vendingMachine);
            }

        } else {

            // add item
            adapter.getVendingMachines().add(vendingMachine);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void didFinishScanForVendingMachines(List<BCVendingMachine> vendingMachines, Exception error) {

        // show the list, if there is no vending machine given
        if (vendingMachineSSID == null) {
            // clear list
            adapter.getVendingMachines().clear();
            // After a selection the list is cleared and left empty, so old scan results cannot be
            // picked while connecting.
            if (vendingMachines!=null && !scanFinished) {
                adapter.getVendingMachines().addAll(vendingMachines);
            }
            adapter.notifyDataSetChanged();

            if (!scanFinished) {
                showVendingMachineList();
            }

            // A null or empty result replaces the header with the not-found text.
            if (vendingMachines==null || vendingMachines.size()==0) {
                headerText.setText(R.string.privatra_sdk_ui_bluebuy_error_no_vending_machines_found);
            }
        } else {

            // In SSID mode, a scan that ends without a selection means the requested machine was
            // not found.
            if (!scanFinished) {
                // refresh the list if no item is selected
                showVendingMachineList();

                headerText.setText(R.string.privatra_sdk_ui_bluebuy_error_no_vending_machines_found);
            }
        }
    }

    @Override
    public void onSelectedProduct(BCVendingMachineProduct item) {
        // set loading
        setLoading(true);
        // The adapter's machine is the one set in didConnect; products are only listed after a
        // connection that returned products.
        adapter.getVendingMachine().didSelectProduct(item);
    }

    /**
     * The flag is set before the scan is stopped so that late scan results leave the list alone.
     * The result of connect arrives in didConnect.
     */
    @Override
    public void onSelectedVendingMachine(BCVendingMachine vendingMachine) {

        // set variable: no more scan-results expected
        scanFinished = true;

        // set loading
        setLoading(true);

        // stop the scan
        scanController.stopScan();

        headerText.setText(String.format(getString(R.string.privatra_sdk_ui_bluebuy_connect_to_vending_machine), vendingMachine.getName()));

        // deactivate menubuttons while processing payment
        callback.deactivateMenuButtons();

        // start the connection
        vendingMachine.setConnectionCallback(this);
        vendingMachine.connect(bcBarcode);
    }

    private void showProductSelectionPrompt(BCVendingMachine vendingMachine) {

        // Registers for product callbacks while the product is chosen outside the grid.
        vendingMachine.setProductCallback(this);

        callback.showPaymentInfo(getString(R.string.privatra_sdk_ui_bluebuy_select_product), true);
    }

    private void setLoading(boolean loading) {

        // The progress bar is shown for both values; only the list depends on loading.
        // showVendingMachineList hides the bar again.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(loading?View.GONE:View.VISIBLE);

    }

    // SHOW
    private void showVendingMachineList() {

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void didConnect(BCVendingMachine vendingMachine, Exception error) {

        showVendingMachineList();

        // A successful connection while the activity is not active shows nothing.
        if (error==null && isActivityActive()) {

            callback.setVendingMachine(vendingMachine);

            // get the products of the vendingmachine
            if (vendingMachine.getProducts() != null && vendingMachine.getProducts().size() > 0) {

                recyclerView.setVisibility(View.VISIBLE);

                // use a grid layout manager with three columns
                recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

                headerText.setText(R.string.privatra_sdk_ui_bluebuy_select_product);

                adapter.setVendingMachine(vendingMachine);
                vendingMachine.setProductCallback(this);
                adapter.notifyDataSetChanged();

            } else {

                // A null or empty product list shows an info prompt instead of the grid.
                showProductSelectionPrompt(vendingMachine);
            }

        } else {

            if (isActivityActive()) {
                callback.showPaymentError(getString(R.string.privatra_sdk_ui_bluebuy_payment_error), "", error!=null?error.getMessage():"", false);
            }
        }
    }

    @Override
    public void didDisconnect(BCVendingMachine vendingMachine, Exception error) {

        showVendingMachineList();

        // only show error messages
        if (error != null) {

            if (isActivityActive()) {
                callback.showPaymentError(getString(R.string.privatra_sdk_ui_bluebuy_payment_error), getString(R.string.privatra_sdk_ui_bluebuy_error_connection_failed), error!=null?error.getMessage():"", false);
            }
        }
    }

    // PAYMENT
    @Override
    public void requestPayment(BCVendingMachine vendingMachine, Exception error) {

        // only show payment, if fragments is added to activity
        if (isActivityActive()) {
            if (error == null) {

                // The amount and merchant are stored for the canceled state before the payment
                // sheet is shown.
                callback.setPaymentCanceledInfo(vendingMachine.getAmount(), vendingMachine.getMerchant());

                // base payment sheet
                callback.showPayment(vendingMachine.getAmount(), null, getString(R.string.privatra_sdk_ui_payment_euro), vendingMachine.getMerchant());

            } else {

                // A failed payment request ends the payment flow straight after the error is
                // shown.
                callback.showPaymentError(null, getString(R.string.privatra_sdk_ui_bluebuy_error_message), error!=null?error.getMessage():"", false);
                callback.setPaymentDone();
            }
        }

    }

    @Override
    public void didDropProduct(BCVendingMachine vendingMachine, Exception error) {

        // only show payment, if fragments is added to activity
        if (isActivityActive()) {
            // drop product was successful => show payment success
            if (error == null) {

                callback.showPaymentSuccess(getString(R.string.privatra_sdk_ui_bluebuy_payment_success), vendingMachine.getAmount(), getString(R.string.privatra_sdk_ui_payment_euro), vendingMachine.getMerchant(), false);

            } else {

                callback.showPaymentError(null, getString(R.string.privatra_sdk_ui_bluebuy_error_message), error!=null?error.getMessage():"", false);
            }
            // Runs after both success and failure, but only while the activity is active.
            callback.setPaymentDone();
        }

    }

    /**
     * Callback-Interface for components, that want to integrate the bluebuy-fragment
     */
    public interface BCFragmentBlueBuyCallback {
        /**
         * Callback will be triggered, if the fragment should be hidden
         */
        public void hideBlueBuyFragment();

        /**
         * Callback will be triggered, if the menubuttons of the component should be deactivated.
         */
        public void deactivateMenuButtons();

        /**
         * Callback will be triggered, if info about a payment should be shown
         *
         * @param header
         * @param isInteractive
         */
        public void showPaymentInfo(String header, boolean isInteractive);

        /**
         * Callback will be triggered, if payment header and error should be shown
         *
         * @param header
         * @param error
         * @param errorDetail
         * @param purgeCallbacks
         */
        public void showPaymentError(String header, String error, String errorDetail, boolean purgeCallbacks);

        /**
         * Callback will be triggered, if a payment will display
         *
         * @param amount
         * @param currencyCode
         * @param currency
         * @param merchant
         */
        public void showPayment(int amount, final int[] currencyCode, final String currency, final String merchant);

        /**
         * Callback will be triggered, if the fragment connected to the vending machine
         *
         * @param vendingMachine
         */
        public void setVendingMachine(BCVendingMachine vendingMachine);

        /**
         * Callback will be triggered, if the payment has a canceld state
         *
         * @param amount
         * @param merchant
         */
        public void setPaymentCanceledInfo(int amount, String merchant);

        /**
         * Callback will be triggered, if a payment was commited
         *
         * @param header
         * @param amount
         * @param currency
         * @param merchant
         * @param uiPaymentCancel
         */
        public void showPaymentSuccess(final String header, final int amount, final String currency, final String merchant, boolean uiPaymentCancel);

        /**
         * Callback will be triggered, if the payment procedure was done
         */
        public void setPaymentDone();
    }
}
