/*
 * Wraps PrivaTraBoxBase, passing each display call on unchanged and, for the success and error
 * screens, also telling a payment result listener how the payment ended. initPrivaTraBox hands
 * context, fragment manager and callback to the base init and then stores the listener. Most
 * overrides only call super. Both showPaymentSuccess forms report success after the base call,
 * showPaymentError reports failure, and the cancel and hide paths report nothing.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;

/**
 * <p/>
 * View showing the barcode and payment states; reports payment results
 * to the registered listener.
 */
public class PrivaTraBox extends PrivaTraBoxBase {

    /**
     * This can be null. It stays unset until initPrivaTraBox runs, and every notification checks
     * for it.
     */
    private BCFragmentCard.BCPaymentResultListener paymentResultListener;

    public PrivaTraBox(Context context) {
        super(context);
    }

    public PrivaTraBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivaTraBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Internal. Initializes view.
     */
    public void initPrivaTraBox(Context c, FragmentManager crFrManager, BCFragmentCard.BCPaymentResultListener paymentResultListener, BCUICallback callback) {
        // Base setup runs first, so the listener is stored only if the base init returns without
        // throwing.
        super.init(c, crFrManager, callback);
        this.paymentResultListener = paymentResultListener;
    }

    @Override
    public void showBarcode(String barcodeData, BCUICallback callback) {
        super.showBarcode(barcodeData, callback);
    }

    @Override
    protected void showBitmapBarcode(String barcodeData, final Bitmap barcodeBmp) {
        super.showBitmapBarcode(barcodeData, barcodeBmp);
    }

    @Override
    public void hideBarcode(BCUICallback callback) {
        super.hideBarcode(callback);
    }

    @Override
    public void showBarcodeNumber(String barcodeNumber, BCUICallback callback) {
        super.showBarcodeNumber(barcodeNumber, callback);
    }

    @Override
    public void hideBarcodeNumber(BCUICallback callback) {
        super.hideBarcodeNumber(callback);
    }

    @Override
    public void showMerchantImage(Bitmap merchantImage, BCUICallback callback) {
        super.showMerchantImage(merchantImage, callback);
    }

    @Override
    public void hideMerchantImage(BCUICallback callback) {
        super.hideMerchantImage(callback);
    }

    @Override
    public void showPaymentInfo(String paymentInfo, boolean animated, BCUICallback callback) {
        super.showPaymentInfo(paymentInfo, animated, callback);
    }

    @Override
    public void hidePaymentInfo(BCUICallback callback) {
        super.hidePaymentInfo(callback);
    }

    @Override
    public void showPayment(int amount, int[] tipList, String currencySymbol, String merchant, BCUIPaymentCallback callback) {
        super.showPayment(amount, tipList, currencySymbol, merchant, callback);
    }

    @Override
    public void hidePayment(BCUICallback callback) {
        super.hidePayment(callback);
    }

    @Override
    public void showPaymentSuccess(String title, int amount, String currencySymbol, String merchant, boolean playSound, BCUICallback callback) {
        super.showPaymentSuccess(title, amount, currencySymbol, merchant, playSound, callback);
        // The listener is told after the base class has been asked to show the success screen. The
        // callback passed in goes to the base and plays no part in this notification.
        if (paymentResultListener != null) {
            paymentResultListener.paymentDidSucceed();
        }
    }

    @Override
    public void showPaymentSuccess(String title, int amount, String tipping, String currencySymbol, String merchant, boolean playSound, BCUICallback callback) {
        // Works like the other success overload with an added tipping text, and reports success to
        // the listener the same way.
        super.showPaymentSuccess(title, amount, tipping, currencySymbol, merchant, playSound, callback);
        if (paymentResultListener != null) {
            paymentResultListener.paymentDidSucceed();
        }
    }

    @Override
    public void hidePaymentSuccess(BCUICallback callback) {
        super.hidePaymentSuccess(callback);
    }

    public void showPaymentError(String title, String errorTitle, String errorMessage, boolean playSound, BCUICallback callback) {
        // Short form without the animation flag. It passes isAnimated as false through the
        // override below, so the failure notification is sent here too.
        showPaymentError(title, errorTitle, errorMessage, playSound, false, callback);
    }

    @Override
    public void showPaymentError(String title, String errorTitle, String errorMessage, boolean playSound, boolean isAnimated, BCUICallback callback) {
        // Every error screen counts as a failed payment for the listener.
        super.showPaymentError(title, errorTitle, errorMessage, playSound, isAnimated, callback);
        if (paymentResultListener != null) {
            paymentResultListener.paymentDidFail();
        }
    }

    @Override
    public void hidePaymentError(BCUICallback callback) {
        super.hidePaymentError(callback);
    }

    @Override
    public void showPaymentCanceled(String title, int amount, String currencySymbol, String merchant, BCUICallback callback) {
        // A canceled payment sends nothing to paymentResultListener; only the success and error
        // screens do.
        super.showPaymentCanceled(title, amount, currencySymbol, merchant, callback);
    }

    @Override
    public void hidePaymentCanceled(BCUICallback callback) {
        super.hidePaymentCanceled(callback);
    }

    @Override
    public void hideAll(BCUICallback callback) {
        super.hideAll(callback);
    }

    public interface BCUICouponsCallback {
        void couponVisible(boolean isVisible);

        void couponClicked(BCCoupon coupon);
    }

    /**
     * Handed to showPayment. Its paymentAuthorized carries the amount, the tip, the merchant and
     * the receiver.
     */
    public interface BCUIPaymentCallback {
        void paymentCanceled();

        void paymentAuthorized(int amountBase100, int tip, String merchant, String receiver);
    }

    /**
     * Passed with each show and hide call; its single method takes no arguments.
     */
    public interface BCUICallback {
        void completed();
    }

}
