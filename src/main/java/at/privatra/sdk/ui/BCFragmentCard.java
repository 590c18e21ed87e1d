/*
 * Shows one payment card as a fragment. The view has a header coloured from the card, a code box
 * with the card's barcode, and two overlays: a scanner and a vending-machine ("blue buy") purchase
 * screen, which fit the card's state. Payment events come in through the token manager, the
 * PrivaTraBox and the scanner and blue-buy child fragments. Most of them are reposted to the
 * handler, and they move three int fields. overlayMode says which overlay is open, paymentFlow
 * picks how an approval or cancellation is sent, and pendingAction tells onDestroy whether a
 * confirmation is still open. newInstance must set the card and listeners before attachment;
 * onCreate then builds the handler, and onViewCreated finds the views and calls bindCardState.
 */
package at.privatra.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.privatra.sdk.bluetooth.BCVendingMachine;
import at.privatra.sdk.network.BCNetworkUtil;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCCardState;
import at.privatra.sdk.token.BCNotificationType;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import info.hoang8f.android.segmented.SegmentedGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Acts as its own click and radio-group listener and as the callback target for the token manager,
 * the scanner and blue-buy child fragments and the payment box. Every one of those sources ends up
 * reading or writing the shared fields below.
 */
public class BCFragmentCard extends BCFragmentBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        BCTokenManager.BCTokenPaymentCallback, BCFragmentBlueBuy.BCFragmentBlueBuyCallback,
        BCFragmentScanner.BCFragmentScannerCallback, PrivaTraBox.BCUIPaymentCallback {
    /**
     * Set to false only by deactivateMenuButtons and never set back to true here. The overlay-hide
     * animations check it to grey the scanner button again after they replace its icon.
     */
    private boolean menuButtonsActive = true;
    /**
     * The elapsedRealtime of the last accepted click. onClick drops any click that comes less than
     * 1000 ms after it.
     */
    private long lastClickTime = 0;

    /**
     * Taken from the view in onViewCreated and null before that, which is why the payment success
     * and failure callbacks test it.
     */
    private Context context;

    private CardView cardView;
    /**
     * The card's layout height before the scanner first expanded it. Zero means not yet captured.
     * Both hide animations shrink the card back to this value.
     */
    private int savedCardHeight = 0;
    private RelativeLayout headerLayout;
    private TextView cardTitleView;
    private TextView bankNameView;
    private ImageView cardImageView;
    private ImageButton menuButton;
    private ImageButton scannerButton;
    private TextView menuBadgeView;
    private PrivaTraBox privaTraBox;
    private FrameLayout privatraBoxContainer;
    private RelativeLayout onboardingContainer;
    private Button onboardingButton;
    private Button onboardingCancelButton;
    private RelativeLayout suspendedContainer;
    private RelativeLayout cardHeaderContainer;
    private RelativeLayout defaultHeaderContainer;
    private RelativeLayout defaultContentContainer;
    private Button defaultAddButton;

    private BCCardImpl card;
    /**
     * Starts as the card's offline barcode from newInstance, and bindBarcodeView replaces it with
     * the online long code when one exists. This string goes to every approve and cancel call and
     * to the blue-buy fragment.
     */
    private String barcode;
    /**
     * Created in onCreate with no looper argument, so it posts to the thread that ran onCreate.
     * Callbacks go through it before they touch views.
     */
    private Handler handler;

    /**
     * One of OverlayMode's values. It is switched to SCANNER or BLUE_BUY before the matching
     * fragment is added, and back to IDLE as soon as a hide begins.
     */
    private int overlayMode = OverlayMode.IDLE;

    /**
     * Static, so every instance of this fragment notifies the same callback. Each new tip choice
     * is reported to it as base plus tip.
     */
    private static BCTippingCallback tippingCallback;
    private SegmentedGroup tippingSegmentedGroup;
    private CardView tippingView;
    /**
     * The payment amount in major units, set from the minor-unit amount by
     * onRequestPaymentConfirmation (2550 becomes 25.5).
     */
    private float tippingBase;
    /**
     * The chosen tip in the same units as tippingBase, reset to 0 for each confirmation request.
     * It is converted to minor units only when the payment is approved.
     */
    private float tipValue;

    private BCMCommerceManager mCommerceManager;
    private BCVendingMachine mVendingMachine;
    /**
     * The last amount, in minor units, and the last merchant. finishCanceledPayment shows them on
     * the cancellation screen, so the confirmation request, startMCommerce and
     * setPaymentCanceledInfo each refresh them.
     */
    private int amount;
    private String merchant;
    /**
     * Set to true once a payment screen or result has been shown, and only ever set to true here.
     * While it is true, the delayed barcode-expiry popup is skipped.
     */
    private boolean paymentDone;
    /**
     * One of PaymentFlow's values. paymentAuthorized and paymentCanceled switch on it, and the
     * success and failure callbacks ignore events while it is MCOMMERCE or VENDING_MACHINE.
     */
    private int paymentFlow;
    private int pendingAction;
    /**
     * The request identifier from onRequestPaymentConfirmation, used later to approve or cancel
     * that same request.
     */
    private long paymentIdentifier;
    private BCCardMenuClickListener menuClickListener;
    private BCCrashReportListener crashReportListener;
    private BCPaymentResultListener paymentResultListener;

    /**
     * Creates a card fragment for the given card and listeners.
     */
    public static BCFragmentCard newInstance(BCCardImpl card, BCCardMenuClickListener menuClickListener,
                                             BCPaymentResultListener paymentResultListener,
                                             BCCrashReportListener crashReportListener) {
        // The card and listeners are stored as plain fields on the new instance. A null card is
        // allowed and is later bound as the empty add-card layout; barcode then stays null.
        BCFragmentCard mFragmentCard = new BCFragmentCard();
        mFragmentCard.card = card;
        mFragmentCard.menuClickListener = menuClickListener;
        mFragmentCard.paymentResultListener = paymentResultListener;
        mFragmentCard.crashReportListener = crashReportListener;
        if (card != null) {
            mFragmentCard.barcode = card.getOfflineBCBarcode();
        }
        return mFragmentCard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any callback or bindCardState runs, because nearly every UI update is
        // posted through it.
        handler = new Handler();
        // bindCardState later asks this manager whether an m-commerce session is active, and
        // paymentAuthorized gets its token data from it.
        mCommerceManager = BCMCommerceManager.Builder.create();
        paymentFlow = PaymentFlow.IDLE;
        // IDLE here means no confirmation is pending, so onDestroy has nothing to cancel unless a
        // confirmation request arrives.
        pendingAction = PaymentRequestState.IDLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.privatra_sdk_ui_fragment_bc_card, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        cardView = (CardView) view.findViewById(R.id.cardview_cardview);
        tippingSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.cardview_tipping_segmented_percent);
        // Changing the tip percentage lands in onCheckedChanged, which recomputes tipValue.
        tippingSegmentedGroup.setOnCheckedChangeListener(this);
        tippingView = (CardView) view.findViewById(R.id.cardview_tipping_view);

        headerLayout = (RelativeLayout) view.findViewById(R.id.cardview_header_relativlayout);

        privatraBoxContainer = (FrameLayout) view.findViewById(R.id.cardview_bluecodebox_container);

        scannerButton = (ImageButton) view.findViewById(R.id.cardview_button_open_scanner);
        scannerButton.setOnClickListener(this);
        enlargeClickArea(scannerButton, 75);
        menuButton = (ImageButton) view.findViewById(R.id.cardview_button_open_menu);
        menuButton.setOnClickListener(this);
        enlargeClickArea(menuButton, 75);
        menuBadgeView = (TextView) view.findViewById(R.id.cardview_button_open_menu_badge);

        bankNameView = (TextView) view.findViewById(R.id.cardview_card_bank_name);
        cardTitleView = (TextView) view.findViewById(R.id.cardview_custom_card_title);
        cardImageView = (ImageView) view.findViewById(R.id.cardview_cardimage);

        privaTraBox = (PrivaTraBox) view.findViewById(R.id.cardview_bluecodebox);

        onboardingContainer = (RelativeLayout) view.findViewById(R.id.cardview_continue_onboarding_container);
        suspendedContainer = (RelativeLayout) view.findViewById(R.id.cardview_suspended_container);
        onboardingButton = (Button) view.findViewById(R.id.cardview_continue_onboarding_button);
        onboardingCancelButton = (Button) view.findViewById(R.id.cardview_continue_onboarding_cancel_button);

        cardHeaderContainer = (RelativeLayout) view.findViewById(R.id.cardview_card_header_container);
        defaultHeaderContainer = (RelativeLayout) view.findViewById(R.id.cardview_default_card_header_container);
        defaultContentContainer = (RelativeLayout) view.findViewById(R.id.cardview_default_card_content_container);
        defaultAddButton = (Button) view.findViewById(R.id.cardview_default_card_add_button);

        // Runs last because it fills and shows or hides every view found above.
        bindCardState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only disconnects the vending machine. The reference stays, so later flows still see it
        // as non-null.
        if (mVendingMachine != null) {
            mVendingMachine.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A confirmation counts as open until onPaymentDidSucceed sets SUCCEEDED, so in every
        // other case the request with the stored identifier is cancelled when the fragment is
        // destroyed.
        if (pendingAction == PaymentRequestState.CONFIRMATION) {
            try {
                BCUtilTokenHandler.getInstance().cancelPayment(paymentIdentifier, barcode);
            } catch (BCTokenException e) {
                // a failed cancellation is ignored
            }
        }
    }

    /**
     * Chooses the layout by card state. ACTIVE and PREVIEW get the full card with code box and
     * buttons, ONBOARDING gets continue and cancel buttons, SUSPENDED gets a notice, and a null
     * card gets the default add-card layout. A non-null card in any other state binds no layout
     * but still reaches the expiry check at the end.
     */
    private void bindCardState() {
        if (card != null && (card.getState().equals(BCCardState.ACTIVE) ||
                card.getState().equals(BCCardState.PREVIEW))) {
            bindCardHeader();
            setButtonsVisibility(View.VISIBLE);
            privatraBoxContainer.setVisibility(View.VISIBLE);
            onboardingContainer.setVisibility(View.GONE);
            suspendedContainer.setVisibility(View.GONE);
            // The completion callback fills in the barcode. If the card has received its barcode
            // and an m-commerce session is active, it then disables the menu buttons and shows the
            // requested amount at once.
            privaTraBox.initPrivaTraBox(context, getChildFragmentManager(), paymentResultListener, new PrivaTraBox.BCUICallback() {
                @Override
                public void completed() {
                    bindBarcodeView();
                    if (card.hasReceivedBarcode() && mCommerceManager.isMCommerceSession()) {
                        beginMCommerce();
                        startMCommerce();
                    }
                }
            });
            // If the logo fails to load, the image is hidden and the bank name text stays as the
            // fallback. If it loads, the bank name text is hidden instead.
            ImageLoader.getInstance().displayImage(card.getLogoHeaderUrl(),
                    cardImageView, null, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            cardImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bankNameView.setVisibility(View.GONE);
                            cardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    }, null);
        } else if (card != null && card.getState().equals(BCCardState.ONBOARDING)) {
            bindCardHeader();
            // INVISIBLE keeps the buttons' layout space while no scanner or menu is offered; no
            // tint is applied in this case.
            setButtonsVisibility(View.INVISIBLE);
            privatraBoxContainer.setVisibility(View.GONE);
            onboardingContainer.setVisibility(View.VISIBLE);
            suspendedContainer.setVisibility(View.GONE);
            TextViewCompat.setTextAppearance(onboardingButton, R.style.TextAppearance_PrivaTra_SDK_UI_Text_Description_white);
            onboardingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuClickListener.onCardContinueOnboarding(card.getBCCard());
                }
            });
            onboardingCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuClickListener.onRemoveCardClicked(card.getBCCard());
                }
            });
            // The back-arrow icon is tinted with the payment-failed red using SRC_ATOP, so only
            // its opaque pixels take the colour.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.privatra_sdk_ui_overlay_back_arrow);
            drawable.setColorFilter(getResources().getColor(R.color.blue_code_red_payment_failed), PorterDuff.Mode.SRC_ATOP);
            onboardingCancelButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The leading spaces pad the text away from the icon drawn to its left.
            onboardingCancelButton.setText("   " + getString(R.string.privatra_sdk_ui_onboarding_cancel));
            TextViewCompat.setTextAppearance(onboardingCancelButton, R.style.TextAppearance_PrivaTra_SDK_UI_Text_ErrorDescription);
            ImageLoader.getInstance().displayImage(card.getLogoHeaderUrl(),
                    cardImageView, null, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            cardImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bankNameView.setVisibility(View.GONE);
                            cardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Unlike the active branch, a successful load here also makes the
                            // image visible again.
                            cardImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    }, null);
        } else if (card != null && card.getState().equals(BCCardState.SUSPENDED)) {
            bindCardHeader();
            setButtonsVisibility(View.INVISIBLE);
            privatraBoxContainer.setVisibility(View.GONE);
            onboardingContainer.setVisibility(View.GONE);
            suspendedContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(card.getLogoHeaderUrl(),
                    cardImageView, null, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            cardImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bankNameView.setVisibility(View.GONE);
                            cardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            cardImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    }, null);
        } else if (card == null) {
            // With no card, the box is still initialised but gets no completion callback, so no
            // barcode is ever bound. The header turns light grey and the default containers take
            // the place of the card.
            privaTraBox.initPrivaTraBox(context, getChildFragmentManager(), paymentResultListener, null);
            privatraBoxContainer.setVisibility(View.GONE);
            onboardingContainer.setVisibility(View.GONE);
            suspendedContainer.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_code_light_gray_240));
            cardHeaderContainer.setVisibility(View.GONE);
            defaultHeaderContainer.setVisibility(View.VISIBLE);
            defaultContentContainer.setVisibility(View.VISIBLE);
            defaultAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuClickListener.onAddCardClicked();
                }
            });
        }

        // Runs after the branches, so a barcode that has already timed out starts the expiry flow
        // as soon as the view is built. The card null check is needed because onBarcodeExpired
        // reads the card without one.
        if (card != null && BCUtilBarcodeTimeoutManager.isBarcodeExpired(card.getId())) {
            onBarcodeExpired();
        }
    }

    /**
     * Picks one text colour from the card's luminance: 128 or more counts as a light background
     * and gets blue text, anything lower gets white. A luminance of 200 gives blue and 90 gives
     * white.
     */
    private void bindCardHeader() {
        cardTitleView.setVisibility(View.VISIBLE);
        cardImageView.setVisibility(View.VISIBLE);
        BCCard bcCard = card.getBCCard();
        int titleImageColorResId = R.color.blue_code_white;
        if (bcCard.getLuminance() >= 128) {
            titleImageColorResId = R.color.blue_code_blue;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // card's background value must be a colour string it accepts.
        headerLayout.setBackgroundColor(Color.parseColor(bcCard.getBackgroundColor()));
        // A missing name and the literal text "null" are both shown as empty.
        cardTitleView.setText(card.getDisplayName() == null || card.getDisplayName().equals("null") ? "" : card.getDisplayName());
        bankNameView.setText(bcCard.getName() == null || bcCard.getName().equals("null") ? "" : bcCard.getName());
        cardTitleView.setTextColor(ContextCompat.getColor(getContext(), titleImageColorResId));
        bankNameView.setTextColor(ContextCompat.getColor(getContext(), titleImageColorResId));
    }

    /**
     * The tint is applied only for VISIBLE, and it reads the card's luminance, so VISIBLE may only
     * be passed when a card is present.
     */
    private void setButtonsVisibility(int visibility) {
        scannerButton.setVisibility(visibility);
        menuButton.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            int filterImageColorResId = R.color.blue_code_white;
            if (card.getBCCard().getLuminance() >= 128) {
                filterImageColorResId = R.color.blue_code_blue;
            }
            scannerButton.setColorFilter(ContextCompat.getColor(getContext(), filterImageColorResId));
            menuButton.setColorFilter(ContextCompat.getColor(getContext(), filterImageColorResId));
        }
    }

    /**
     * Fills the code box. When a barcode object exists, its online long code replaces barcode, the
     * displayed number prefers the short code, and the bitmap is always drawn from barcode.
     * Without one, an offline barcode is drawn and its number shown only when offline or once a
     * barcode has been received. With neither, being offline gives an error and marks the payment
     * done.
     */
    private void bindBarcodeView() {
        if (card != null && card.getBCBarcode() != null) {
            if (card.getBCBarcode().getOnlineLongCode() != null) {
                barcode = card.getBCBarcode().getOnlineLongCode();
            }
            if (card.getBCBarcode().showUnreadMessagesBadge()) {
                menuBadgeView.setVisibility(View.VISIBLE);
            }
            if (card.getBCBarcode().getShortCode() != null) {
                privaTraBox.showBarcodeNumber(card.getBCBarcode().getShortCode(), null);
            } else {
                privaTraBox.showBarcodeNumber(barcode, null);
            }
            privaTraBox.showBitmapBarcode(barcode, card.getBarCodeBitmap());
        } else {
            if (card != null && barcode != null) {
                privaTraBox.showBitmapBarcode(barcode, card.getBarCodeBitmap());
                if (!BCNetworkUtil.isNetworkConnected(context) || card.hasReceivedBarcode()) {
                    privaTraBox.showBarcodeNumber(barcode, null);
                }
            } else {
                if (!BCNetworkUtil.isNetworkConnected(context)) {
                    showPaymentError(getString(R.string.privatra_sdk_ui_error),
                            getString(R.string.privatra_sdk_ui_error_no_network_connection),
                            getString(R.string.privatra_sdk_ui_error_connect_to_network),
                            BCPaymentScreen.isSoundAvailable());
                    // Marking the payment done keeps the expiry popup from later covering this
                    // error.
                    setPaymentDone();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click at 5000 ms followed by one at 5600 ms is dropped, since 600 < 1000. The dropped
        // click does not move lastClickTime, so a click at 6100 ms gets through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        final int id = v.getId();
        if (id == R.id.cardview_button_open_menu) {
            // Opening the menu clears the unread-messages badge.
            if (card != null && card.getBCBarcode() != null && card.getBCBarcode().showUnreadMessagesBadge()) {
                menuBadgeView.setVisibility(View.INVISIBLE);
            }
            // Any open overlay is closed with no animation before the menu opens.
            switch (overlayMode) {
                case OverlayMode.SCANNER:
                    hideScannerFragment(false);
                    break;
                case OverlayMode.BLUE_BUY:
                    hideBlueBuyFragment(false);
                    break;
                default:
            }
            menuClickListener.onCardPortalMenuClick(card != null ? card.getBCCard() : null);
        } else if (id == R.id.cardview_button_open_scanner) {
            // The scanner button toggles. With an overlay open it closes it and reports true to
            // the listener; when idle it opens the scanner and reports false. Closing blue buy
            // also drops the vending-machine flow.
            switch (overlayMode) {
                case OverlayMode.SCANNER:
                    menuClickListener.onCardPortalScannerClicked(card != null ? card.getBCCard() : null, true);
                    hideScannerFragment(true);
                    break;
                case OverlayMode.BLUE_BUY:
                    menuClickListener.onCardPortalScannerClicked(card != null ? card.getBCCard() : null, true);
                    paymentFlow = PaymentFlow.IDLE;
                    hideBlueBuyFragment(true);
                    break;
                case OverlayMode.IDLE:
                    menuClickListener.onCardPortalScannerClicked(card != null ? card.getBCCard() : null, false);
                    showScanner();
                    break;
            }
        }
    }

    /**
     * Disabling the menu buttons keeps the user in the m-commerce payment until it ends.
     */
    private void beginMCommerce() {
        paymentFlow = PaymentFlow.MCOMMERCE;
        deactivateMenuButtons();
    }

    /**
     * Does nothing unless beginMCommerce set the flow and the manager has data. It stores the
     * price and display name for a later cancellation screen and sets paymentDone so the expiry
     * popup stays away.
     */
    private void startMCommerce() {
        if (paymentFlow == PaymentFlow.MCOMMERCE) {
            BCMCommerceIntentData data = mCommerceManager.getData();
            if (data != null) {
                paymentDone = true;
                amount = data.getPrice();
                merchant = data.getDisplayName();
                showPayment(data.getPrice(), null, data.getCurrency(), data.getMerchant());
            }
        }
    }

    /**
     * Switches from the scanner to the vending-machine screen, but only for cards that isBlueBuy
     * accepts. One transaction removes the scanner and adds the blue-buy fragment, and the card
     * keeps its enlarged height. For other cards, a card not in onboarding gets a not-supported
     * error, while an onboarding or missing card gets the onboarding alert.
     */
    private void startBlueBuy(String barcode, String vendingMachineSSID) {
        if (card != null && BCCardImpl.isBlueBuy(card.getBCCard())) {
            overlayMode = OverlayMode.BLUE_BUY;
            paymentFlow = PaymentFlow.VENDING_MACHINE;
            // The previous machine is dropped. The new one arrives later through
            // setVendingMachine.
            mVendingMachine = null;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            BCFragmentBlueBuy blueBuyFragment = BCFragmentBlueBuy.newInstance(barcode, vendingMachineSSID, this);
            transaction.remove(getChildFragmentManager().findFragmentByTag("bcfragmentscannertag"));
            transaction.add(R.id.cardview_bluecodebox_container, blueBuyFragment, "bcfragmentbluebutag");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
            scannerButton.setImageResource(R.drawable.privatra_sdk_ui_barcode_icon);
        } else {
            if (card != null && !card.getState().equals(BCCardState.ONBOARDING)) {
                hideScannerFragment(true);
                showPaymentError(getString(R.string.privatra_sdk_ui_error_not_supported),
                        getString(R.string.privatra_sdk_ui_bluebuy_error_not_supported),
                        getString(R.string.privatra_sdk_ui_bluebuy_error_direct_debit), BCPaymentScreen.isSoundAvailable());
            } else {
                hideScannerFragment(true);
                showAlert(0,
                        getString(R.string.privatra_sdk_ui_promo_onboarding_title),
                        getString(R.string.privatra_sdk_ui_promo_onboarding_text),
                        getString(R.string.privatra_sdk_ui_button_ok),
                        null, null, null);
            }
        }
    }

    /**
     * Called back by the blue-buy fragment. The flow is reset only if that overlay is really open;
     * the listener is told the back action is active in every case.
     */
    @Override
    public void hideBlueBuyFragment() {
        if (overlayMode == OverlayMode.BLUE_BUY) {
            paymentFlow = PaymentFlow.IDLE;
        }
        hideBlueBuyFragment(true);
        menuClickListener.onCardPortalScannerClicked(card != null ? card.getBCCard() : null, true);
    }

    /**
     * Does nothing unless the blue-buy overlay is open. It shrinks the card to savedCardHeight
     * over 400 ms, or 0 ms when not animated. The removal transaction is begun now but committed
     * only at the end of the animation.
     */
    public void hideBlueBuyFragment(boolean animated) {
        if (overlayMode == OverlayMode.BLUE_BUY) {
            overlayMode = OverlayMode.IDLE;
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            ValueAnimator animation = ValueAnimator.ofInt(cardView.getLayoutParams().height, savedCardHeight);
            animation.setDuration(animated ? 400 : 0);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The cast matches ValueAnimator.ofInt, which produces Integer values.
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    cardView.getLayoutParams().height = value;
                    cardView.requestLayout();
                }
            });
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    transaction.remove(getChildFragmentManager().findFragmentByTag("bcfragmentbluebutag")).commit();
                    privaTraBox.setVisibility(View.VISIBLE);
                    scannerButton.setImageResource(R.drawable.privatra_sdk_ui_qr_code_icon);
                    // setImageResource installs a new drawable without the grey filter, so a
                    // disabled button has to be greyed again.
                    if (!menuButtonsActive) {
                        deactivateButton(scannerButton);
                    }
                    // onBarcodeExpired does nothing while an overlay is open, so an expiry missed
                    // during the overlay is caught here once the overlay is closed.
                    if (card != null && BCUtilBarcodeTimeoutManager.isBarcodeExpired(card.getId())) {
                        onBarcodeExpired();
                    }
                }
            });
            animation.start();
        }
    }

    /**
     * Sets SCANNER at once, so a second click sees the scanner as open. The card then grows to the
     * display height over 400 ms, and only after that is the scanner fragment added.
     */
    private void showScanner() {
        overlayMode = OverlayMode.SCANNER;
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final Fragment scannerFragment = BCFragmentScanner.newInstance(this, card);
        // The height is captured only while it is still 0, so opening the scanner again does not
        // record an enlarged height.
        if (savedCardHeight == 0) {
            savedCardHeight = cardView.getLayoutParams().height;
        }
        ValueAnimator animation = ValueAnimator.ofInt(cardView.getLayoutParams().height, BCUtilAmount.getDisplayHeight());
        animation.setDuration(400);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                cardView.getLayoutParams().height = value;
                cardView.requestLayout();
            }
        });
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                transaction.add(R.id.cardview_bluecodebox_container, scannerFragment, "bcfragmentscannertag");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
                scannerButton.setImageResource(R.drawable.privatra_sdk_ui_barcode_icon);
                defaultContentContainer.setVisibility(View.GONE);
                // The container is made visible because the scanner fragment is placed in it and,
                // for a missing card, bindCardState had hidden it.
                privatraBoxContainer.setVisibility(View.VISIBLE);
            }
        });
        animation.start();
    }

    @Override
    public void hideScannerFragment() {
        hideScannerFragment(true);
        menuClickListener.onCardPortalScannerClicked(card != null ? card.getBCCard() : null, true);
    }

    @Override
    public void onBlueBuyNotAllowed() {
        hideScannerFragment(true);
        showPaymentError(getString(R.string.privatra_sdk_ui_error_not_supported),
                getString(R.string.privatra_sdk_ui_bluebuy_error_not_supported),
                getString(R.string.privatra_sdk_ui_bluebuy_error_direct_debit), BCPaymentScreen.isSoundAvailable());
    }

    /**
     * Mirrors hideBlueBuyFragment. It also brings the add-card content back when there is no card,
     * since showScanner had hidden that content.
     */
    public void hideScannerFragment(boolean animated) {
        if (overlayMode == OverlayMode.SCANNER) {
            overlayMode = OverlayMode.IDLE;
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            ValueAnimator animation = ValueAnimator.ofInt(cardView.getLayoutParams().height, savedCardHeight);
            animation.setDuration(animated ? 400 : 0);
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    cardView.getLayoutParams().height = value;
                    cardView.requestLayout();
                }
            });
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    transaction.remove(getChildFragmentManager().findFragmentByTag("bcfragmentscannertag")).commit();
                    privaTraBox.setVisibility(View.VISIBLE);
                    scannerButton.setImageResource(R.drawable.privatra_sdk_ui_qr_code_icon);
                    if (!menuButtonsActive) {
                        deactivateButton(scannerButton);
                    }
                    if (card == null) {
                        privatraBoxContainer.setVisibility(View.GONE);
                        defaultContentContainer.setVisibility(View.VISIBLE);
                    }
                    if (card != null && BCUtilBarcodeTimeoutManager.isBarcodeExpired(card.getId())) {
                        onBarcodeExpired();
                    }
                }
            });
            animation.start();
        }
    }

    @Override
    public void deactivateMenuButtons() {
        menuButtonsActive = false;
        deactivateButton(scannerButton);
        deactivateButton(menuButton);
    }

    /**
     * The change is posted, so it can be called from any callback. Nothing is changed once the
     * fragment is no longer added, because getContext would then be unavailable.
     */
    private void deactivateButton(final ImageButton button) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    button.setActivated(false);
                    button.setClickable(false);
                    if (button.getDrawable() != null) {
                        button.getDrawable().setColorFilter(ContextCompat.getColor(getContext(),
                                R.color.blue_code_mid_gray), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        });
    }

    @Override
    public void showPaymentInfo(final String infoText, final boolean animated) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isActivityActive()) {
                    paymentDone = true;
                    hideBlueBuyFragment(true);
                    privaTraBox.showPaymentInfo(infoText, animated, null);
                }
            }
        });
    }

    @Override
    public void showPayment(final int amount, final int[] tippingPercentage, final String currencySign, final String merchant) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isActivityActive()) {
                    paymentDone = true;
                    hideBlueBuyFragment(true);
                    deactivateMenuButtons();
                    privaTraBox.showPayment(amount, tippingPercentage, currencySign, merchant, BCFragmentCard.this);
                }
            }
        });
    }

    @Override
    public void showPaymentSuccess(final String headline, final int amount, final String currencySign, final String merchant, final boolean playSound) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isActivityActive()) {
                    privaTraBox.showPaymentSuccess(headline, amount, currencySign, merchant, playSound, null);
                }
            }
        });
    }

    @Override
    public void showPaymentError(final String headline, final String message, final String merchant, final boolean playSound) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isActivityActive()) {
                    hideBlueBuyFragment(true);
                    deactivateMenuButtons();
                    privaTraBox.showPaymentError(headline, message, merchant, playSound, null);
                }
            }
        }, 500);
    }

    @Override
    public void setVendingMachine(BCVendingMachine vendingMachine) {
        mVendingMachine = vendingMachine;
    }

    @Override
    public void setPaymentDone() {
        paymentDone = true;
    }

    @Override
    public void setPaymentCanceledInfo(final int amount, final String merchant) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BCFragmentCard.this.amount = amount;
                BCFragmentCard.this.merchant = merchant;
            }
        });
    }

    @Override
    public void paymentAuthorized(final int amount, final int tipAmount, final String currencySign, final String merchant) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (paymentFlow) {
                    case PaymentFlow.TIPPING:
                    case PaymentFlow.IDLE:
                        tippingView.setVisibility(View.GONE);
                        try {
                            BCUtilTokenHandler.getInstance().approvePayment(paymentIdentifier, barcode, (int) (tipValue * 100));
                        } catch (BCTokenException e) {
                            privaTraBox.showPaymentError(getString(R.string.privatra_sdk_ui_bluebuy_payment_error),
                                    getString(R.string.privatra_sdk_ui_error_payment_failed_title), "", BCPaymentScreen.isSoundAvailable(), null);
                            setPaymentDone();
                        }
                        break;
                    // Approves with the m-commerce token. The result's token and barcode go to the
                    // commerce manager, and an error is shown and handed to the manager as well.
                    // Missing data throws a RuntimeException, which the BCTokenException catch
                    // does not handle.
                    case PaymentFlow.MCOMMERCE:
                        try {
                            BCMCommerceIntentData mCOMData = mCommerceManager.getData();
                            if (mCOMData == null) {
                                throw new RuntimeException("WTF  - mCommerce data null");
                            }
                            BCUtilTokenHandler.getInstance().approvePayment(
                                    barcode,
                                    mCOMData.getMcomToken(),
                                    new BCTokenManager.BCTokenApproveResultCallback() {
                                        @Override
                                        public void onResult(String barcode, String bluebuyToken) {
                                            mCommerceManager.finishWithSuccess(getActivity(), bluebuyToken, barcode);
                                            setPaymentDone();
                                        }

                                        @Override
                                        public void onError(BCTokenException exception) {
                                            privaTraBox.showPaymentError(getString(R.string.privatra_sdk_ui_bluebuy_payment_error),
                                                    getString(R.string.privatra_sdk_ui_error_payment_failed_title), "", BCPaymentScreen.isSoundAvailable(), null);
                                            mCommerceManager.finishWithError(getActivity(), exception);
                                            setPaymentDone();
                                        }
                                    }
                            );

                        } catch (BCTokenException e) {
                            privaTraBox.showPaymentError(
                                    getString(R.string.privatra_sdk_ui_bluebuy_error_message),
                                    getString(R.string.privatra_sdk_ui_error_payment_failed_title), "",
                                    BCPaymentScreen.isSoundAvailable(), null);
                            mCommerceManager.finishWithError(getActivity(), e);
                            setPaymentDone();
                        }
                        break;
                    // Approves with the machine's token and passes the returned information and
                    // barcode to the machine to finish the sale; paymentDone is set only on error.
                    // A missing machine throws a RuntimeException that the catch below does not
                    // handle.
                    case PaymentFlow.VENDING_MACHINE:
                        try {
                            if (mVendingMachine == null) {
                                throw new RuntimeException("WTF  - mVendingMachine null");
                            }
                            BCUtilTokenHandler.getInstance().approvePayment(barcode,
                                    mVendingMachine.getToken(),
                                    new BCTokenManager.BCTokenApproveResultCallback() {
                                        @Override
                                        public void onResult(String barcode, String vendingInfo) {
                                            mVendingMachine.finalizePayment(vendingInfo, barcode);
                                        }

                                        @Override
                                        public void onError(BCTokenException e) {
                                            privaTraBox.showPaymentError(
                                                    getString(R.string.privatra_sdk_ui_bluebuy_payment_error),
                                                    getString(R.string.privatra_sdk_ui_error_payment_failed_title), "",
                                                    BCPaymentScreen.isSoundAvailable(), null);
                                            setPaymentDone();
                                        }
                                    });
                        } catch (BCTokenException e) {
                            privaTraBox.showPaymentError(
                                    getString(R.string.privatra_sdk_ui_bluebuy_error_message),
                                    getString(R.string.privatra_sdk_ui_error_payment_failed_title), "",
                                    BCPaymentScreen.isSoundAvailable(), null);
                            setPaymentDone();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void paymentCanceled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (paymentFlow) {
                    case PaymentFlow.TIPPING:
                    case PaymentFlow.IDLE:
                        try {
                            BCUtilTokenHandler.getInstance().cancelPayment(paymentIdentifier, barcode);
                        } catch (BCTokenException e) {
                            // a failed cancellation is ignored
                        } finally {
                            finishCanceledPayment();
                        }
                        break;
                    case PaymentFlow.VENDING_MACHINE:
                        try {
                            BCUtilTokenHandler.getInstance().cancelPayment(paymentIdentifier, barcode);
                            // The machine is disconnected and the flow reset only when a machine
                            // is present and the cancel call did not throw.
                            if (mVendingMachine != null) {
                                mVendingMachine.disconnect();
                                mVendingMachine = null;
                                paymentFlow = PaymentFlow.IDLE;
                            }
                        } catch (BCTokenException e) {
                            // a failed cancellation is ignored
                        } finally {
                            finishCanceledPayment();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows the stored amount and merchant, always with the euro currency string, and marks the
     * payment done.
     */
    private void finishCanceledPayment() {
        privaTraBox.showPaymentCanceled(
                getString(R.string.privatra_sdk_ui_bluebuy_error_message),
                amount,
                getString(R.string.privatra_sdk_ui_payment_euro),
                merchant, null);
        setPaymentDone();
    }

    @Override
    public void onPaymentDidSucceed(final String card_id, final int amount, final String currency, final String merchant) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paymentFlow != PaymentFlow.VENDING_MACHINE &&
                        paymentFlow != PaymentFlow.MCOMMERCE && context != null && isAdded()) {
                    pendingAction = PaymentRequestState.SUCCEEDED;
                    // In the tipping flow the success screen also shows the tip, formatted and
                    // rounded, when it is above zero. Unlike the other branch, the flow is not
                    // reset to IDLE.
                    if (paymentFlow == PaymentFlow.TIPPING) {
                        privaTraBox.showPaymentSuccess(getString(R.string.privatra_sdk_ui_payment_success),
                                amount, tipValue > 0 ? BCUtilAmount.formatRounded(getContext(), tipValue) : null,
                                currency, merchant, BCPaymentScreen.isSoundAvailable(), null);
                        setPaymentDone();
                    } else {
                        paymentFlow = PaymentFlow.IDLE;
                        privaTraBox.showPaymentSuccess(getString(R.string.privatra_sdk_ui_payment_success),
                                amount, currency, merchant, BCPaymentScreen.isSoundAvailable(), null);
                        setPaymentDone();
                    }
                }
            }
        });
    }

    @Override
    public void onPaymentDidFail(final String card_id, final int amount, final String currency, final String merchant) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paymentFlow != PaymentFlow.VENDING_MACHINE && paymentFlow != PaymentFlow.MCOMMERCE && context != null && isAdded()) {
                    paymentFlow = PaymentFlow.IDLE;
                    privaTraBox.showPaymentError(getString(R.string.privatra_sdk_ui_payment_error),
                            BCUtilAmount.format(context, amount, true),
                            merchant, BCPaymentScreen.isSoundAvailable(), null);
                    setPaymentDone();
                } else if (paymentFlow == PaymentFlow.VENDING_MACHINE && context != null && isAdded() && mVendingMachine != null) {
                    mVendingMachine.disconnect();
                    mVendingMachine = null;
                }
            }
        });
    }

    @Override
    public void onRequestPaymentConfirmation(final String card_id, final long identifier, final boolean tokenRequired, final int amount, final String currency, final String merchant, final int[] tips) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paymentFlow != PaymentFlow.VENDING_MACHINE && paymentFlow != PaymentFlow.MCOMMERCE) {
                    paymentDone = true;
                    pendingAction = PaymentRequestState.CONFIRMATION;
                    paymentFlow = tips != null ? PaymentFlow.TIPPING : PaymentFlow.IDLE;
                    tipValue = 0;
                    BCFragmentCard.this.amount = amount;
                    BCFragmentCard.this.merchant = merchant;
                    paymentIdentifier = identifier;
                    privaTraBox.showPayment(amount, tips, currency, merchant, BCFragmentCard.this);
                    if (paymentFlow == PaymentFlow.TIPPING) {
                        tippingView.setVisibility(View.VISIBLE);
                        // An amount of 2550 minor units gives a base of 25.5, which the tip
                        // buttons and onCheckedChanged then use.
                        tippingBase = ((float) amount) / 100;
                        updateTippingButtons();
                    }
                }
            }
        });
    }

    @Override
    public void onReceiveNotification(String card_id, long time, String title, final String message, BCNotificationType type) {
        // notifications are ignored here
    }

    @Override
    public void onUnknownBarcodeScanned(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideScannerFragment();
                showAlert(0, getString(R.string.privatra_sdk_ui_promo_invalid_title),
                        getString(R.string.privatra_sdk_ui_promo_invalid_text),
                        getString(R.string.privatra_sdk_ui_button_ok),
                        null, null, null);
            }
        });
    }

    @Override
    public void onSearchVendingMachines(final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                privaTraBox.setVisibility(View.GONE);
                startBlueBuy(barcode, name);
            }
        });
    }

    @Override
    public void onPromotionCodeScanned(String url) {
        BCUtilTokenHandler.getInstance().postPromotion(url, new BCTokenManager.BCTokenResultCallback() {
            @Override
            public void onResult(Object promotion) {
                handlePromotion((BCPromotionResult) promotion);
            }

            @Override
            public void onError(BCTokenException e) {
                // nothing is shown on error
            }

            private void handlePromotion(final BCPromotionResult promotion) {
                // Reposted to the handler like the other callbacks before any view is touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        menuClickListener.onPromotionCodeScanned(card != null ? card.getBCCard() : null);
                        hideScannerFragment(true);
                        showAlert(0, getString(promotion.getTitleResId()), getString(promotion.getMessageResId()),
                                getString(R.string.privatra_sdk_ui_button_ok),
                                null, null, null);
                    }
                });
            }
        });
    }

    // ---------- TIPPING ----------

    private void updateTippingButtons() {
        // Labels each percentage with its rounded tip for the current base. With a base of 25.5:
        // 0% gives 0, 10% gives 2.6, 15% gives 3.8 and 20% gives 5.1.
        for (BCTippingValues tippingValue : BCTippingValues.values()) {
            TextView tv = (TextView) tippingView.findViewById(tippingValue.getId());
            float value = tippingValue.getTippingValue(tippingBase);
            tv.setText(BCUtilAmount.formatRounded(getContext(), value));
        }
        // Posted, so the 0% segment is checked after the labels are set. If this changes the
        // selection, onCheckedChanged resets tipValue to 0 and notifies the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                tippingSegmentedGroup.check(R.id.button0);
            }
        });
    }

    /**
     * Pairs each tip label's view id with its fraction of the base amount. updateTippingButtons
     * walks every value, and onCheckedChanged uses the three non-zero ones.
     */
    protected enum BCTippingValues {
        TIPPING_0_PERCENT(R.id.cardview_tipping_text0, 0f),
        TIPPING_10_PERCENT(R.id.cardview_tipping_text10, 0.1f),
        TIPPING_15_PERCENT(R.id.cardview_tipping_text15, 0.15f),
        TIPPING_20_PERCENT(R.id.cardview_tipping_text20, 0.2f);

        private int viewId;
        private float percent;

        BCTippingValues(int id, float percent) {
            this.viewId = id;
            this.percent = percent;
        }

        public final int getId() {
            return this.viewId;
        }

        /**
         * Rounds to one decimal place. With 15% of 25.5, 0.15 × 25.5 × 10 = 38.25, which rounds to
         * 38 and gives 3.8.
         */
        public final float getTippingValue(float mTippingBase) {
            return ((float) Math.round(percent * mTippingBase * 10f)) * 0.1f;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        float base = tippingBase;
        if (id == R.id.button0) {
            tipValue = 0;
        } else if (id == R.id.button10) {
            tipValue = BCTippingValues.TIPPING_10_PERCENT.getTippingValue(base);
        } else if (id == R.id.button15) {
            tipValue = BCTippingValues.TIPPING_15_PERCENT.getTippingValue(base);
        } else if (id == R.id.button20) {
            tipValue = BCTippingValues.TIPPING_20_PERCENT.getTippingValue(base);
        }
        if (tippingCallback != null) {
            tippingCallback.valueChanged(tippingBase + tipValue);
        }
    }

    /**
     * Static, so the callback applies to every card fragment until it is replaced.
     */
    public static void setTippingCallback(BCTippingCallback callback) {
        tippingCallback = callback;
    }

    /**
     * Callers check the card for null first, because it is read here without a check. Nothing
     * happens while an overlay is open; the hide paths call this again once they finish. Only the
     * first call for a card passes true as the popup flag.
     */
    protected void onBarcodeExpired() {
        if (overlayMode == OverlayMode.IDLE) {
            boolean shouldPopup = card.isBarcodeExpirationAlreadyShown() ? false : true;
            card.setBarcodeExpirationAlreadyShown();
            final boolean showAgain = shouldPopup;
            // After 500 ms the state is checked again: the fragment must be added, no payment
            // done, the activity active and the card ACTIVE or PREVIEW. Then overlays close, the
            // buttons are disabled, the machine is dropped and the timeout error is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && !paymentDone && isActivityActive() && card != null &&
                            (card.getState().equals(BCCardState.ACTIVE) ||
                                    card.getState().equals(BCCardState.PREVIEW))) {
                        hideBlueBuyFragment(true);
                        hideScannerFragment(true);
                        deactivateMenuButtons();
                        if (mVendingMachine != null) {
                            mVendingMachine.disconnect();
                            mVendingMachine = null;
                        }
                        try {
                            privaTraBox.showPaymentError(null,
                                    getString(R.string.privatra_sdk_ui_card_barcode_timeout_title),
                                    getString(R.string.privatra_sdk_ui_card_barcode_timeout_message),
                                    false, showAgain, null);
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from showing the error is passed to the
                            // crash listener, if there is one, instead of propagating.
                            if (crashReportListener != null) {
                                crashReportListener.onReportCrash(e);
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Receives the result of a payment.
     */
    public interface BCPaymentResultListener {
        void paymentDidSucceed();

        void paymentDidFail();
    }

    /**
     * Receives the clicks on the menu and scanner buttons of a card fragment.
     */
    public interface BCCardMenuClickListener {
        void onOpenNotificationUrl(String notificationId);

        void onCardContinueOnboarding(BCCard card);

        void onCardPortalMenuClick(BCCard card);

        void onCardPortalMenuClickError(BCTokenException e);

        /**
         * This fragment passes true when an overlay is being closed and false when the scanner is
         * being opened.
         */
        void onCardPortalScannerClicked(BCCard card, boolean backActive);

        void onRemoveCardClicked(BCCard card);

        void onAddCardClicked();

        void onPromotionCodeScanned(BCCard bcCard);
    }

    public interface BCCardFragmentScannerCallback {
        void onConnectVendingMachine(BCCard card, String ssid);
    }

    public interface BCTippingCallback {
        /**
         * Receives the payment total in major units, base plus tip, each time the tip selection
         * changes.
         */
        void valueChanged(float value);
    }

    public interface BCCrashReportListener {
        /**
         * Receives the IllegalStateException caught while showing the barcode-timeout error.
         */
        void onReportCrash(Exception e);
    }

    /**
     * Tracks the confirmation request. IDLE is set in onCreate, CONFIRMATION when a request
     * arrives and SUCCEEDED on success. onDestroy tests only for CONFIRMATION.
     */
    private static final class PaymentRequestState {
        public static final int SUCCEEDED = 1;
        public static final int CONFIRMATION = 2;
        public static final int IDLE = 3;
    }

    /**
     * Selects how approvals and cancellations are sent: IDLE and TIPPING use the confirmation
     * request, MCOMMERCE the commerce manager's token, and VENDING_MACHINE the machine's token.
     */
    static final class PaymentFlow {
        public static final int IDLE = 1;
        public static final int TIPPING = 2;
        public static final int MCOMMERCE = 3;
        public static final int VENDING_MACHINE = 4;
    }

    /**
     * Which overlay covers the code box: none, the scanner, or the vending-machine purchase
     * screen.
     */
    static final class OverlayMode {
        public static final int IDLE = 1;
        public static final int SCANNER = 2;
        public static final int BLUE_BUY = 3;
    }
}
