/*
 * A FrameLayout that lays a page container over a vertical column holding the merchant image, the
 * barcode and the barcode number. Each payment show call puts one fragment into the container
 * under a fixed tag, replacing any earlier page, and hides the column. Each hide call removes the
 * tagged page only if it has its class, then shows the column again. init must supply a fragment
 * manager before any page can appear; without one, or after it is destroyed, page calls change
 * nothing.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * The code box of a card: the barcode with its number and the merchant's image, and over them one
 * payment page at a time (the info text, the payment to confirm, its success, error or
 * cancellation), each a fragment of the card's fragment manager. While a page shows, the barcode
 * keeps its place below it. Each call's callback, where given, hears when the box has done it.
 */
public class PrivaTraBoxBase extends FrameLayout {

    /**
     * All pages share this tag, so replace swaps out whatever page is current, and a hide call
     * finds it whatever its class.
     */
    private static final String TAG_PAGE = "privatraBoxPage";

    /**
     * Null until init; every page method checks it before use.
     */
    private FragmentManager fragmentManager;
    private LinearLayout content;
    private BCWidgetResizableImageView barcodeView;
    private TextView barcodeNumberView;
    private ImageView merchantImageView;
    private FrameLayout pageContainer;

    public PrivaTraBoxBase(Context context) {
        super(context);
        buildViews(context);
    }

    public PrivaTraBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews(context);
    }

    public PrivaTraBoxBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildViews(context);
    }

    private void buildViews(Context context) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        merchantImageView = new ImageView(context);
        // All three column views start hidden and appear only once they are given content.
        merchantImageView.setVisibility(GONE);
        content.addView(merchantImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        barcodeView = new BCWidgetResizableImageView(context, null);
        barcodeView.setVisibility(GONE);
        content.addView(barcodeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        barcodeNumberView = new TextView(context);
        barcodeNumberView.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(barcodeNumberView, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Title);
        barcodeNumberView.setVisibility(GONE);
        content.addView(barcodeNumberView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pageContainer = new FrameLayout(context);
        // Fragment transactions address their container by id, so the container needs a unique
        // one.
        pageContainer.setId(View.generateViewId());
        // Added after the column, so it draws on top of it and fills the whole box.
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands the box the fragment manager of its card; the box is ready when the callback runs. */
    protected void init(Context context, FragmentManager fragmentManager, PrivaTraBox.BCUICallback callback) {
        this.fragmentManager = fragmentManager;
        // Completes at once; nothing waits on the manager.
        completed(callback);
    }

    /** Draws the barcode data as a Code 128 barcode and shows it. */
    public void showBarcode(String barcodeData, PrivaTraBox.BCUICallback callback) {
        // The bitmap is as wide as the screen in pixels, and its height is width times
        // heightRatio, truncated. If heightRatio were 0.25, a 1080-pixel screen would give 1080 by
        // 270.
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            showBitmapBarcode(barcodeData, BCBarcodeEncoder.encode(barcodeData, BarcodeFormat.CODE_128, width,
                    (int) (width * BCBarcodeEncoder.heightRatio), getResources().getColor(R.color.blue_code_blue)));
        } catch (WriterException e) {
            // Data that Code 128 can't encode hides any earlier barcode instead of leaving a stale
            // one; the callback still runs.
            barcodeView.setVisibility(GONE);
        }
        completed(callback);
    }

    /** Shows a barcode that is already drawn; without a bitmap it is drawn from the data. */
    protected void showBitmapBarcode(String barcodeData, Bitmap barcodeBmp) {
        // A null bitmap with null data leaves the current barcode as it is.
        if (barcodeBmp == null) {
            if (barcodeData != null) {
                showBarcode(barcodeData, null);
            }
            return;
        }
        barcodeView.setBitmap(barcodeBmp);
        barcodeView.setVisibility(VISIBLE);
    }

    public void hideBarcode(PrivaTraBox.BCUICallback callback) {
        barcodeView.setVisibility(GONE);
        completed(callback);
    }

    public void showBarcodeNumber(String barcodeNumber, PrivaTraBox.BCUICallback callback) {
        barcodeNumberView.setText(barcodeNumber);
        // Empty or null text hides the view rather than leaving a blank line.
        barcodeNumberView.setVisibility(TextUtils.isEmpty(barcodeNumber) ? GONE : VISIBLE);
        completed(callback);
    }

    public void hideBarcodeNumber(PrivaTraBox.BCUICallback callback) {
        barcodeNumberView.setVisibility(GONE);
        completed(callback);
    }

    public void showMerchantImage(Bitmap merchantImage, PrivaTraBox.BCUICallback callback) {
        merchantImageView.setImageBitmap(merchantImage);
        // A null image also clears any earlier one and hides the view.
        merchantImageView.setVisibility(merchantImage == null ? GONE : VISIBLE);
        completed(callback);
    }

    public void hideMerchantImage(PrivaTraBox.BCUICallback callback) {
        merchantImageView.setVisibility(GONE);
        completed(callback);
    }

    /** A text over the barcode, such as the prompt to choose a product at the machine. */
    public void showPaymentInfo(String paymentInfo, boolean animated, PrivaTraBox.BCUICallback callback) {
        // Replaces whatever page is showing, of any kind.
        BCFragmentSelection page = new BCFragmentSelection();
        Bundle arguments = new Bundle();
        arguments.putString(BCFragmentSelection.EXTRA_SELECTION_TEXT, paymentInfo);
        page.setArguments(arguments);
        showPage(page, animated);
        // The commit runs asynchronously, so the callback means the page is on its way, not yet on
        // screen.
        completed(callback);
    }

    public void hidePaymentInfo(PrivaTraBox.BCUICallback callback) {
        hidePage(BCFragmentSelection.class, callback);
    }

    /** The payment to confirm: swiping it up authorizes it, the callback hears the answer. */
    public void showPayment(int amount, int[] tipList, String currencySymbol, String merchant, PrivaTraBox.BCUIPaymentCallback callback) {
        BCFragmentPayment page = new BCFragmentPayment();
        Bundle arguments = new Bundle();
        // Amount, tip list, currency symbol and merchant reach the page as one parcelable in its
        // arguments.
        arguments.putParcelable("EXTRA_PAYMENT_VALUE_DATA", new BCPaymentValue(amount, tipList, currencySymbol, merchant));
        page.setArguments(arguments);
        // The callback goes to the page and isn't completed here, so the caller hears only from
        // the page. The page is always shown animated.
        page.setUICallback(callback);
        showPage(page, true);
    }

    public void hidePayment(PrivaTraBox.BCUICallback callback) {
        hidePage(BCFragmentPayment.class, callback);
    }

    public void showPaymentSuccess(String title, int amount, String currencySymbol, String merchant, boolean playSound, PrivaTraBox.BCUICallback callback) {
        // The same page without a tip text.
        showPaymentSuccess(title, amount, null, currencySymbol, merchant, playSound, callback);
    }

    /** The callback runs when the success animation has ended. */
    public void showPaymentSuccess(String title, int amount, String tipping, String currencySymbol, String merchant, boolean playSound, PrivaTraBox.BCUICallback callback) {
        // The amount is formatted here. The success page always fades in, and the page holds the
        // callback.
        showDone(new BCPaymentDone(BCPaymentDone.BCUIState.SUCCESS, title, amountText(amount, currencySymbol), tipping,
                merchant, playSound, true), callback);
    }

    public void hidePaymentSuccess(PrivaTraBox.BCUICallback callback) {
        hidePage(BCFragmentPaymentDone.class, callback);
    }

    /** The error title and message show one under the other; animated, the callback runs at its end. */
    public void showPaymentError(String title, String errorTitle, String errorMessage, boolean playSound, boolean isAnimated, PrivaTraBox.BCUICallback callback) {
        // Joined with a line break when both are set, and otherwise whichever one is non-empty; if
        // both are empty, errorTitle is used as it is. For example, "Declined" and "Try again"
        // become "Declined\nTry again".
        String text = TextUtils.isEmpty(errorMessage) ? errorTitle
                : TextUtils.isEmpty(errorTitle) ? errorMessage : errorTitle + "\n" + errorMessage;
        // isAnimated travels in the page data and also decides, in showDone, whether the page
        // fades in.
        showDone(new BCPaymentDone(BCPaymentDone.BCUIState.ERROR, title, text, null, errorMessage, playSound, isAnimated), callback);
    }

    public void hidePaymentError(PrivaTraBox.BCUICallback callback) {
        hidePage(BCFragmentPaymentDone.class, callback);
    }

    public void showPaymentCanceled(String title, int amount, String currencySymbol, String merchant, PrivaTraBox.BCUICallback callback) {
        // Unlike the success and error pages, this page gets no callback: it is completed right
        // after the commit. Its data turns sound and animation off, though the transaction still
        // fades.
        BCFragmentPaymentCanceled page = new BCFragmentPaymentCanceled();
        page.setArguments(doneArguments(new BCPaymentDone(BCPaymentDone.BCUIState.CANCELED, title,
                amountText(amount, currencySymbol), null, merchant, false, false)));
        showPage(page, true);
        completed(callback);
    }

    public void hidePaymentCanceled(PrivaTraBox.BCUICallback callback) {
        hidePage(BCFragmentPaymentCanceled.class, callback);
    }

    /** Removes the page and shows the barcode again. */
    public void hideAll(PrivaTraBox.BCUICallback callback) {
        // Fragment.class matches every page, so any page is removed.
        hidePage(Fragment.class, callback);
    }

    private String amountText(int amount, String currencySymbol) {
        // A currency symbol, if there is one, follows after a space; for example, "12.50" and
        // "EUR" give "12.50 EUR".
        String number = BCUtilAmount.format(getContext(), amount, false);
        return TextUtils.isEmpty(currencySymbol) ? number : number + " " + currencySymbol;
    }

    private void showDone(BCPaymentDone done, PrivaTraBox.BCUICallback callback) {
        BCFragmentPaymentDone page = new BCFragmentPaymentDone();
        page.setArguments(doneArguments(done));
        page.setUICallback(callback);
        // The page's own animation flag also chooses the fade transition.
        showPage(page, done.isAnimated());
    }

    private static Bundle doneArguments(BCPaymentDone done) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("EXTRA_PAYMENT_DONE_DATA", done);
        return arguments;
    }

    private void showPage(Fragment page, boolean animated) {
        // Without a usable manager no page shows and the column stays visible.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        content.setVisibility(INVISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animated) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // replace drops the container's earlier page. commitAllowingStateLoss lets this run even
        // after the activity has saved its state, but such a change isn't restored with that
        // state.
        transaction.replace(pageContainer.getId(), page, TAG_PAGE).commitAllowingStateLoss();
    }

    /** Removes the page if it is of this kind. */
    private void hidePage(Class<? extends Fragment> kind, PrivaTraBox.BCUICallback callback) {
        // Any page under the tag is found; the class check below decides whether this hide
        // applies.
        Fragment page = fragmentManager == null || fragmentManager.isDestroyed() ? null : fragmentManager.findFragmentByTag(TAG_PAGE);
        // A page of another kind stays, and so does the hidden column; the callback runs either
        // way.
        if (page != null && kind.isInstance(page)) {
            fragmentManager.beginTransaction().remove(page).commitAllowingStateLoss();
            content.setVisibility(VISIBLE);
        }
        completed(callback);
    }

    /**
     * Every callback in this class may be null.
     */
    private static void completed(PrivaTraBox.BCUICallback callback) {
        if (callback != null) {
            callback.completed();
        }
    }
}
