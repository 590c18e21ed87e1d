/*
 * Runs a back-camera QR code scanner and routes each decoded value to a host callback. newInstance
 * stores the callback and the card. When the token handler reports unlocked, onViewCreated checks
 * or requests the camera permission, builds the detector and camera source, and starts the
 * preview. onResume restarts the preview, onPause stops it and onDestroy releases it. Detected
 * values stop the preview and are classified by substring as connect links, promotion links or
 * unknown codes. A manual button and a flashlight switch reach the vending machine search and the
 * torch without scanning.
 */
package at.privatra.sdk.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * The BCFragment shows the camera and scans a barcode. The barcode is evaluated and the result is
 * calculated.
 */
public class BCFragmentScanner extends BCPermissionFragment {

    /**
     * Substrings looked for in a scanned value. An ssid query value equal to "manual", in any
     * case, starts the search without an ssid.
     */
    private final String connectPath = "/connect?";
    private final String ssidParam = "ssid";
    private final String manualValue = "manual";

    private final String promoPath = "/promo?";

    public static final String BLUCODE_UI_SDK_FRAGMENT_SCANNER_TAG = "bcfragmentscannertag";

    protected BCUtilBarcodeScannerCameraSourcePreview mPreview;
    protected BCUtilBarcodeScannerGraphicOverlay mGraphicOverlay;

    /**
     * Null until setupDetector runs, and reset to null if starting the preview throws; every use
     * checks for null first.
     */
    private BCUtilBarcodeScannerCameraSource cameraSource = null;
    private BCFragmentScannerCallback callback;
    private BCCard card;
    /**
     * Recorded separately from card because card comes from getBCCard on the wrapper; it decides
     * whether the manual button stays visible.
     */
    private boolean hasCard;
    private ImageButton manualButton;
    private TextView cameraText;
    /**
     * Created in onViewCreated; handleBarcode uses it to post view work and one callback.
     */
    private Handler handler;
    private Switch flashlightSwitch;

    /**
     * Returns an instance of BCFragmentScanner with the callback and card set.
     */
    public static BCFragmentScanner newInstance(BCFragmentScannerCallback callback, BCCardImpl card) {
        BCFragmentScanner scanner = new BCFragmentScanner();
        scanner.callback = callback;
        // A null card makes the manual button report onBlueBuyNotAllowed, while handleBarcode
        // still lets connect links through.
        scanner.card = card == null ? null : card.getBCCard();
        scanner.hasCard = card != null;
        return scanner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the scanner layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privatra_skd_ui_fragment_scanner, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        handler = new Handler();

        mPreview = (BCUtilBarcodeScannerCameraSourcePreview) view.findViewById(R.id.fragment_scanner_camera_preview);
        mGraphicOverlay = (BCUtilBarcodeScannerGraphicOverlay) view.findViewById(R.id.fragment_scanner_camera_camera_graphic_overlay);
        manualButton = (ImageButton) view.findViewById(R.id.fragment_scanner_manual);

        Drawable manualButtonDrawable = manualButton.getDrawable();
        // Tints the button's icon drawable in place before the click listener is attached.
        manualButtonDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_code_blue), PorterDuff.Mode.SRC_ATOP);

        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a card for which BCCardImpl.isBlueBuy returns true opens the search; a null
                // card or any other card gets onBlueBuyNotAllowed.
                if (card != null && BCCardImpl.isBlueBuy(card)) {
                    cameraText.setVisibility(View.GONE);
                    callback.onSearchVendingMachines(null);
                } else {
                    callback.onBlueBuyNotAllowed();
                }
            }
        });

        flashlightSwitch = (Switch) view.findViewById(R.id.fragment_scanner_switch_flashlight);

        flashlightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the camera source exists, toggling does nothing. setupDetector always
                // builds the source with the flash off, whatever the switch state.
                if (cameraSource != null) {
                    cameraSource.setFlashMode(isChecked ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                }
            }
        });

        cameraText = (TextView) view.findViewById(R.id.fragment_scanner_camera_text);


        // While the token handler is locked, no camera work starts and the manual button stays
        // visible; onResume applies the same check.
        if (BCUtilTokenHandler.getInstance().isUnlocked()) {

            int rc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

            // Without permission, setup and start wait for the permission callback. Otherwise both
            // run now, and onResume calls startCameraSource again shortly after.
            if (rc != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                setupDetector();
                startCameraSource();
            }

            if (!hasCard) {
                manualButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (BCUtilTokenHandler.getInstance().isUnlocked()) {
            // Restarts the preview after onPause stopped it. On first display this is a second
            // start after the one in onViewCreated.
            startCameraSource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPreview != null) {
            // Only the preview is stopped, so cameraSource is kept for onResume; releasing waits
            // until onDestroy.
            mPreview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }

    protected void requestCameraPermission() {
        // Granting runs the same setup and start as an already granted permission; denial asks the
        // host to hide this fragment.
        PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CAMERA,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        setupDetector();
                        startCameraSource();
                    }

                    @Override
                    public void onPermissionDenied() {
                        callback.hideScannerFragment();
                    }
                },
                getString(R.string.privatra_sdk_ui_permission_request_camera_title),
                getString(R.string.privatra_sdk_ui_permission_request_camera_message),
                getString(R.string.privatra_sdk_ui_permission_activate_camera_title),
                getString(R.string.privatra_sdk_ui_permission_activate_camera_message)
        );
    }

    /**
     * Builds a QR-only detector whose per-barcode trackers pass raw values to handleBarcode. It
     * then wraps the detector in a camera source using the back camera, continuous focus and the
     * flash off.
     */
    private void setupDetector() {
        FragmentActivity activity = getActivity();

        // 256 = QR code
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(activity)
                .setBarcodeFormats(256)
                .build();

        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay) {
            @Override
            protected void onBarcodeDetected(Barcode barcode) {
                handleBarcode(barcode.rawValue);
            }
        };

        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        MultiDetector multiDetector = new MultiDetector.Builder().add(barcodeDetector).build();

        // A detector that is not operational is only logged, with an extra note on low storage;
        // setup continues and the camera source is still built.
        if (!multiDetector.isOperational()) {
            BCLog.w(BLUCODE_UI_SDK_FRAGMENT_SCANNER_TAG, "Detector dependencies are not yet available.");

            // Check for low storage.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // registerReceiver with a null receiver returns the current sticky broadcast for the
            // filter, so a non-null result means the low-storage broadcast is active.
            boolean hasLowStorage = getActivity().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                BCLog.w(BLUCODE_UI_SDK_FRAGMENT_SCANNER_TAG, "App is running on low storage.");
            }
        }

        cameraSource = new BCUtilBarcodeScannerCameraSource.Builder(getActivity(), barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                // Higher resolutions lead to slower processing times
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();

    }

    private void startCameraSource() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        final int code = api.isGooglePlayServicesAvailable(getActivity());
        // A Play services error shows the system dialog but does not stop the attempt to start the
        // preview.
        if (code != ConnectionResult.SUCCESS) {
            api.getErrorDialog(getActivity(), code, 9001).show();
        }
        if (cameraSource != null) {
            try {
                // Only start the preview if the camera permission is granted
                int rc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                // Checked again because onResume calls this method without going through the
                // permission flow.
                if (rc == PackageManager.PERMISSION_GRANTED) {
                    mPreview.start(cameraSource, mGraphicOverlay);
                }

            } catch (IOException e) {
                BCLog.e(BLUCODE_UI_SDK_FRAGMENT_SCANNER_TAG, "Unable to start camera source.", e);
                // After a failure the source is released and dropped, so later calls skip starting
                // until setupDetector builds a new one.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    /**
     * Stops the preview through handler, then classifies rawValue in a fixed order: connect path,
     * then promo path, otherwise unknown. Examples: "…/connect?ssid=abc" gives
     * onSearchVendingMachines("abc"); "…/connect?ssid=Manual" or a connect link with no ssid gives
     * onSearchVendingMachines(null).
     */
    private void handleBarcode(String rawValue) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The stop is posted so it runs on the thread that created handler, not inside the
                // detector's processing call.
                mPreview.stop();
            }
        });


        // contains is used, not a prefix check, so the connect path anywhere in the value counts
        // as a connect link.
        if (rawValue.contains(connectPath)) {
            // Check if card is blue buy enabled (card can be null if no card is selected)
            if (card == null || BCCardImpl.isBlueBuy(card)) {
                Uri scanUrl = Uri.parse(rawValue);
                String ssidValue = scanUrl.getQueryParameter(ssidParam);

                if (manualValue.equalsIgnoreCase(ssidValue)) {
                    callback.onSearchVendingMachines(null);
                } else {
                    callback.onSearchVendingMachines(ssidValue);
                }

            } else {
                // Only this callback is posted through handler; the other callbacks in this method
                // run directly on the calling thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBlueBuyNotAllowed();
                    }
                });
            }

        } else if (rawValue.contains(promoPath)) {
            callback.onPromotionCodeScanned(rawValue);

        } else {
            callback.onUnknownBarcodeScanned(rawValue);
        }


    }


    /**
     * Interfaces for a class implementing the callback.
     * The connected Activity has to implement the interface. Instance of the callback must be provided to obtain an instance of the fragment using {@link BCFragmentScanner#newInstance(BCFragmentScannerCallback, BCCardImpl)}.
     */
    public interface BCFragmentScannerCallback {
        /**
         * Receives the scanned ssid. It receives null for the manual button, for a "manual" ssid
         * or for a connect link without an ssid.
         */
        void onSearchVendingMachines(String ssid);

        void onBlueBuyNotAllowed();

        void onPromotionCodeScanned(String url);

        void onUnknownBarcodeScanned(String barcode);

        /**
         * Called when the camera permission is denied.
         */
        void hideScannerFragment();
    }

}
