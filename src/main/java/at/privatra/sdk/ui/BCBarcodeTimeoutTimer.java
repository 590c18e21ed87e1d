/*
 * Keeps at most one pending expiry per timer on the main thread: restart records the start time
 * with BCUtilBarcodeTimeoutManager and posts the expiry, which calls the listener with the card
 * id.
 */
package at.privatra.sdk.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the life of a card's barcode: each restart notes the start with
 * BCUtilBarcodeTimeoutManager and tells the listener when the barcode has expired, after the
 * manager's four minutes.
 */
public class BCBarcodeTimeoutTimer {

    /**
     * 240000 ms is four minutes.
     */
    static final long BARCODE_TIMEOUT_MS = 240000L;

    private final String cardId;
    private final BCBarcodeTimeoutListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onBarcodeExpired(cardId);
            }
        }
    };

    public BCBarcodeTimeoutTimer(String cardId, BCBarcodeTimeoutListener listener) {
        this.cardId = cardId;
        this.listener = listener;
    }

    /** Starts the count again from now; an earlier count is dropped. */
    public void restart() {
        // Removing the pending expiry first keeps only one posted, so a restart moves the expiry
        // four minutes out instead of adding a second call.
        handler.removeCallbacks(expiry);
        BCUtilBarcodeTimeoutManager.setBarcodeTimeout(cardId, System.currentTimeMillis());
        handler.postDelayed(expiry, BARCODE_TIMEOUT_MS);
    }

    public interface BCBarcodeTimeoutListener {
        void onBarcodeExpired(String cardId);
    }
}
