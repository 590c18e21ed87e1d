/*
 * Gives the detector's multi-processor one tracker per barcode. Each tracker mirrors its barcode's
 * bounding box onto the shared overlay under the detector's id, and passes the barcode to the
 * subclass hook only when it first appears.
 */
package at.privatra.sdk.ui;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Follows each barcode that the detector finds: it frames the barcode on the overlay while it is
 * in view and reports it once, when it first appears.
 */
public abstract class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final BCUtilBarcodeScannerGraphicOverlay overlay;

    public BarcodeTrackerFactory(BCUtilBarcodeScannerGraphicOverlay overlay) {
        this.overlay = overlay;
    }

    /** Runs on the detector's thread. */
    protected abstract void onBarcodeDetected(Barcode barcode);

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            // Kept from onNewItem, because the later callbacks don't receive the id and must
            // address the same overlay entry.
            private int id;

            @Override
            public void onNewItem(int id, Barcode item) {
                this.id = id;
                overlay.show(id, item.getBoundingBox());
                // Only the first sighting is reported; updates of the same barcode only move its
                // frame.
                onBarcodeDetected(item);
            }

            @Override
            public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
                overlay.show(id, item.getBoundingBox());
            }

            @Override
            public void onMissing(Detector.Detections<Barcode> detections) {
                // A barcode that drops out of a frame loses its box, and onUpdate draws it again
                // under the same id if it returns.
                overlay.remove(id);
            }

            @Override
            public void onDone() {
                overlay.remove(id);
            }
        };
    }
}
