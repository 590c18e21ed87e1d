/*
 * Shows one stored card, looked up in BssDatabase by the "cardId" intent extra, and fills the
 * detail screen with its front and back images, a static or dynamic barcode, a status banner, a
 * PIN activation section, a balance and a list of tappable property rows. onActivityCreated calls
 * loadCard, which sets the shared card field, and then bindCard, which runs the section setup
 * methods in a fixed order and ends with buildProperties. Web calls through BssWebservice and
 * BssSecurityExtensionPlugin finish in BssResultHandler callbacks. These write results to the
 * database and the card field, then rebind if the fragment is still added. What the caller gets
 * back lives in resultIntent, whose "resultCode" extra changes from 0 to 1 after a delete.
 */
package at.calnoren.gui.activity.card.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.BssSecurityExtensionPlugin;
import at.calnoren.bssbase.data.entities.BssAuthenticationType;
import at.calnoren.bssbase.data.entities.BssBalance;
import at.calnoren.bssbase.data.entities.BssBalanceType;
import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCardBonusProgram;
import at.calnoren.bssbase.data.entities.BssCardStatusEnum;
import at.calnoren.bssbase.data.entities.BssDynamicBarcode;
import at.calnoren.bssbase.data.entities.BssDynamicBarcodeType;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssItemInfo;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.data.entities.BssRetailer;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.data.entities.BssVisibility;
import at.calnoren.bssbase.utils.BssConfigurationUtil;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.share.ShareUtil;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.article.ArticleActivity;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.card.createedit.EditCardActivity;
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity;
import at.calnoren.gui.activity.card.detail.CardContactActivity;
import at.calnoren.gui.activity.card.detail.CardNumberDetailActivity;
import at.calnoren.gui.activity.card.detail.CardStorefinderActivity;
import at.calnoren.gui.activity.card.detail.HTMLActivity;
import at.calnoren.gui.activity.common.HelpUtils;
import at.calnoren.gui.activity.common.ImageDetailActivity;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.mobilepocket.R;
import at.calnoren.securityextension.pin.PinCell;
import at.calnoren.securityextension.pin.SecExtPinInfoActivity;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.SHA256Util;
import at.calnoren.utils.privatra.PrivaTraUtil;
import at.calnoren.wear.WearSyncer;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardDetailsFragment extends BaseFragment
{
    /**
     * Rows for the details list, in display order. buildProperties clears and refills it on every
     * call, and renderProperties turns each entry into one inflated row.
     */
    private final ArrayList<PropertyItem> properties = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for the
     * edit screen, 2 for the offers screen.
     */
    public static final int RESULT_EDIT_ACTIVITY = 1;
    public static final int RESULT_OFFERS_ACTIVITY = 2;
    /**
     * Position of the card in the caller's grid, -1 when the intent has no "CardGridPosition"
     * extra. It is echoed back in every result intent so the caller can find the card.
     */
    private int gridPosition;
    /**
     * Falls back to "0" in onCreate when no id was passed. A card lookup with that id then
     * normally fails, and loadCard closes the screen.
     */
    private String cardId = null;
    private BssCard card;
    /**
     * Barcode bytes currently shown, handed to CardBarcodeDetailActivity. It stays null until the
     * database or the web request delivers an image.
     */
    private BssBarcodeImage barcodeImageData = null;
    /**
     * Both numbers start as the card's barcode number. loadDynamicBarcode replaces them with the
     * number of the currently valid dynamic barcode.
     */
    private String barcodeNumber = null;
    private String barcodeNumberOfImage = null;
    /**
     * Guards setupCardImages so the images load only once per reset. Callers that reload the card
     * set it to false first. Rebinds after balance or activation callbacks leave it true, so the
     * images are not fetched again.
     */
    private boolean initialized = false;

    private View rootView;

    private LoadableImageView barcodeImage;
    private LoadableImageView frontImage;
    private LoadableImageView backImage;
    private ViewGroup frontImageLayout;
    private ViewGroup barcodeImageLayout;
    private TextView imageOverlayText;
    private ViewGroup barcodeOverlay;
    private TextView barcodeNumberText;
    private TextView balanceText;
    private TextView balanceLastUpdatedText;
    private TextView balanceDisclaimer;
    private LayoutInflater inflater;
    private LinearLayout detailsList;
    private View statusLayout;
    /**
     * Built in onCreate and reused as the activity result. Home, delete and PIN activation all
     * return this same intent.
     */
    private Intent resultIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras come from the hosting activity's intent, so the fragment relies on that
        // activity having been started with them.
        Intent intent = getActivity().getIntent();

        gridPosition = intent.getIntExtra("CardGridPosition", -1);
        cardId = intent.getStringExtra("cardId");

        if (cardId == null) {
            cardId = "0";
        }

        // The result is set right away, so even a plain back press returns grid position, card id
        // and resultCode 0 to the caller.
        resultIntent = new Intent();
        resultIntent.putExtra("CardGridPosition", gridPosition);
        resultIntent.putExtra("cardId", cardId);
        resultIntent.putExtra("resultCode", 0);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carddetails, container, false);

        // Kept for renderProperties, which inflates rows and dividers long after onCreateView has
        // returned.
        this.inflater = inflater;
        this.rootView = view;

        this.detailsList =  (LinearLayout) view.findViewById(R.id.fragment_carddetails_details_list);
        this.barcodeImage = (LoadableImageView) view.findViewById(R.id.card_details_cardbarcode_image);
        this.barcodeImageLayout = (ViewGroup) view.findViewById(R.id.card_details_cardbarcode_image_layout);
        this.imageOverlayText = (TextView) view.findViewById(R.id.card_image_overlay);
        this.barcodeOverlay = (ViewGroup) view.findViewById(R.id.fragment_carddetails_barcodeoverlay);
        this.barcodeNumberText = (TextView) view.findViewById(R.id.card_details_cardbarcode_text);
        this.frontImageLayout = (ViewGroup) view.findViewById(R.id.card_details_image_layout);

        this.frontImage = (LoadableImageView) view.findViewById(R.id.card_details_image);
        // Shown when the front image fails to load.
        this.frontImage.setErrorResId(R.drawable.default_card);
        // This listener is only the initial one. setupPinSection replaces it on every bind,
        // depending on whether the card still needs PIN activation.
        this.frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(true);
            }
        });

        this.backImage = (LoadableImageView) view.findViewById(R.id.card_details_image_back);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(false);
            }
        });
        this.statusLayout = rootView.findViewById(R.id.card_status_layout);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on every start, so returning from a child activity counts as another screen
        // view.
        GATracker.trackGAScreen("CardDetails");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables onCreateOptionsMenu, which reads the card field set by loadCard.
        setHasOptionsMenu(true);

        // loadCard already shows an error and finishes the activity when the card is missing, so
        // binding happens only for a found card.
        if (loadCard())
        {
            // Resetting the flag makes setupCardImages load and size both images on this first
            // bind.
            initialized = false;
            bindCard();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_card_details, menu);

        // Both toolbar icons are tinted with the toolbar foreground colour through BaseActivity,
        // which requires the host activity to be a BaseActivity.
        menu.findItem(R.id.menu_card_details_more_edit).setIcon(
                ((BaseActivity)getActivity()).getTintedDrawable(getResources(),
                        R.drawable.ic_actionbar_edit,
                        R.color.colorToolbarForeground));

        menu.findItem(R.id.menu_card_details_more_delete).setIcon(
                ((BaseActivity)getActivity()).getTintedDrawable(getResources(),
                        R.drawable.ic_actionbar_delete,
                        R.color.colorToolbarForeground));

        // Without a card or card type the menu cannot be configured, so the screen shows an error
        // toast and closes. It does this only while attached, because getString and getActivity
        // need the fragment to be added.
        if (card == null || card.getCardType() == null)
        {
            if (isAdded())
            {
                Toast.makeText(getActivity(), getString(R.string.common_unknown_error_msg), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
        else
        {
            // Delete stays hidden for card types that report themselves as not deletable.
            menu.findItem(R.id.menu_card_details_more_delete).setVisible(card.getCardType().isDeletable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            // Home returns the current resultIntent before finishing, so the caller gets the same
            // position, id and resultCode data as a back press.
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
        else if (item.getItemId() == R.id.menu_card_details_more_edit)
        {
            openEditCard();
        }
        else if (item.getItemId() == R.id.menu_card_details_more_delete)
        {
            confirmDeleteCard();
        }
        // Every branch falls through to the superclass, whose return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_card_cardnumber_copy)
        {
            // Copies the full card number, not the possibly masked text shown in the row, and uses
            // the number as the clip label too.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(card.getCardNumber(), card.getCardNumber());
            clipboard.setPrimaryClip(clip);
        }

        if (item.getItemId() == R.id.menu_card_cardnumber_share)
        {
            ShareUtil.share(getContext(), null, card.getCardNumber());
        }
        // Returns false whichever item was chosen.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // While the current resources are in landscape, the incoming configuration is rewritten to
        // portrait before the superclass sees it, so the fragment handles the change as a portrait
        // configuration.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case RESULT_EDIT_ACTIVITY:
                // The edit screen counts only when it reports resultCode 2 and the card can be
                // reloaded. Its intent then becomes this activity's result, with the grid position
                // added. Images are reset so the edited pictures load.
                if (data != null && data.getIntExtra("resultCode", 0) == 2 && loadCard())
                {
                    data.putExtra("CardGridPosition", gridPosition);
                    getActivity().setResult(Activity.RESULT_OK, data);

                    initialized = false;
                    bindCard();
                }

                break;
            case RESULT_OFFERS_ACTIVITY:
                // After returning from offers with RESULT_OK, every item of the freshly loaded
                // card is marked seen. The rebuilt list then gets a lower unseen count from
                // getNumberOfUnseenItems for the offers badge.
                if(resultCode == Activity.RESULT_OK && loadCard()) {
                    // mark items as seen
                    for(BssItemInfo itemInfo : card.getItemInfoList()) {
                        BssDatabase.getInstance().setItemSeen(cardId, itemInfo.getId());
                    }

                    buildProperties();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void confirmDeleteCard()
    {
        // OK starts deletion. Cancel has a null listener and only closes the dialog.
        DialogUtils.showTextDialog(getActivity(), getString(R.string.common_info),
                getString(R.string.cards_alert_delete_card_msg),
                getString(R.string.common_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingPopup();
                        // The server delete runs first. The local copy is removed only in
                        // handleDeleteResult after the server reports success.
                        BssWebservice.getInstance().deleteCardAsync(cardId, new BssResultHandler() {
                            @Override
                            protected void onResult(Object response) {
                                // A successful delete carries no payload, hence the cast to Void.
                                handleDeleteResult((Void)response);
                            }

                            @Override
                            protected void onError(Exception e) {
                                super.onError(e);
                                dismissActivityDialog();
                                // The error dialog needs an attached activity. The loading popup
                                // is dismissed either way.
                                if (isAdded())
                                {
                                    WebserviceHandler.handleWebserviceError(e, getActivity());
                                }
                            }

                            protected void handleDeleteResult(Void result) {
                                super.onResult(result);
                                if (isAdded())
                                {
                                    BssDatabase database = BssDatabase.getInstance();
                                    // The local variable shadows the card field. The database copy
                                    // is what gets deleted, while the WearSyncer call below
                                    // explicitly uses the field through
                                    // CardDetailsFragment.this.card.
                                    BssCard card = database.getCard(cardId);
                                    if(database.deleteCard(card)) {
                                        // resultCode 1 tells the caller the card is gone. Setting
                                        // it before finish makes it the activity's final result.
                                        resultIntent.putExtra("resultCode", 1);
                                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                        dismissActivityDialog();
                                        getActivity().finish();
                                        WearSyncer.getInstance().deleteCard(CardDetailsFragment.this.card);
                                    } else {
                                        dismissActivityDialog();
                                        DialogUtils.showToast(getActivity(), getString(R.string.common_unknown_error_msg));
                                    }
                                }
                            }
                        });
                    }
                }, getString(R.string.common_button_cancel), null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean allowsReviewPrompt()
    {
        return false;
    }

    private boolean loadCard()
    {
        boolean cardLoaded = false;
        // Overwrites the shared card field. Every caller relies on this reload before it rebinds
        // or reads item lists.
        card = BssDatabase.getInstance().getCard(cardId);

        if (card != null)
        {
            cardLoaded = true;
        }
        else
        {
            // When the card no longer exists, the fragment cannot show anything, so it reports an
            // error and closes the activity. The false return tells callers to skip binding.
            if (isAdded()) {
                Toast.makeText(getActivity(), getString(R.string.common_unknown_error_msg), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }

        return cardLoaded;
    }

    private void bindCard()
    {
        if (card == null)
        {
            // A null card can reach here from callbacks after a failed reload. The screen then
            // closes without a message.
            if (isAdded()) {
                getActivity().finish();
            }
        }
        else
        {
            if(getSupportBar() != null) {
                getSupportBar().setTitle(card.getDisplayName());
            }

            // Order matters: showBarcode makes the barcode area visible, and setupPinSection may
            // hide it again for cards still awaiting activation. Swapping these two calls would
            // leave the barcode visible behind the PIN section.
            setupCardImages();
            showBarcode();
            showCardStatus();

            setupPinSection();
            // loadBalance only starts a web request, and its result arrives later. buildProperties
            // runs last so the rows reflect the card as it was just loaded.
            loadBalance();
            buildProperties();
        }
    }

    private void setupCardImages()
    {
        // Images load at most once per reset of initialized, so rebinds after network callbacks do
        // not refetch them.
        if (!initialized) {
            loadCardImage(true);
            loadCardImage(false);
            sizeImageLayout();
            initialized = true;
        }
    }

    private void loadCardImage(boolean front)
    {
        LoadableImageView imgView;
        BssImage bssImage = null;
        // Fallback drawable for a missing front image. The back branch returns early when there is
        // no back image, so a missing back image hides the view instead of showing a placeholder.
        int defaultId = front ? R.drawable.default_card_front : R.drawable.default_card_back;
        if(front) {
            bssImage = card.getDisplayFrontImage();
            imgView = frontImage;
        } else {
            if(card.getDisplayBackImage() == null) {
                backImage.setVisibility(View.GONE);
                return;
            } else {
                backImage.setVisibility(View.VISIBLE);
            }
            bssImage = card.getDisplayBackImage();
            imgView = backImage;
            // The back image is drawn rotated by 90 degrees. The front image keeps its rotation.
            imgView.setRotationAngle(90);
        }

        if (bssImage != null)
        {
            // The image object is sized to the card dimension resources before loading.
            // openImageDetail sets the same values before it builds its offline URL.
            bssImage.setWidth(getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width));
            bssImage.setHeight(getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height));
            imgView.setImageWithImage(bssImage, R.drawable.default_card, true);
        }
        else
        {
            imgView.setImageResource(defaultId);
        }
    }

    private void sizeImageLayout()
    {
        if (isAdded())
        {
            // Padding of 12 dp in pixels, subtracted twice from the display width.
            int pp = BssDisplayUtil.DPI2PX(12);

            // Example: with a display width of 1080 px and pp of 36, h = (1080 - 72) / 2.15 =
            // 468.8, truncated to 468. Without a back image the layout is then 702 px wide (468 ×
            // 1.5). With a back image it spans its parent.
            int h = (int)((BssDisplayUtil.getDisplayWidth() - 2*pp) / 2.15);
            frontImageLayout.getLayoutParams().height = h;

            ViewGroup.LayoutParams params = frontImageLayout.getLayoutParams();
            if (card.getDisplayBackImage() == null)
                params.width =  (int)((float)h * 1.5);
            else
                params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void showBarcode()
    {
        // An empty or null barcode number hides the whole barcode area, including image and number
        // text.
        if (!TextUtils.isEmpty(card.getBarcodeNumber())) {
            barcodeImageLayout.setVisibility(View.VISIBLE);
            this.barcodeOverlay.setVisibility(View.GONE);
            // The overlay starts hidden. loadDynamicBarcode shows it again when no valid barcode
            // exists or the card is not activated.
            this.barcodeNumber = card.getBarcodeNumber();
            barcodeNumberOfImage = barcodeNumber;

            BssSecurityExtensionDescription extensionDescription = card.getCardType().getSecurityExtensionDescription();
            // Cards whose type defines a dynamic barcode type other than NONE take their barcode
            // from the security extension data instead of the stored static image.
            if (extensionDescription != null && extensionDescription.getDynamicBarcodeType() != BssDynamicBarcodeType.NONE)
            {
                loadDynamicBarcode();
            }
            else
            {
                loadBarcodeImage();
            }

            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBarcodeDetail();
                }
            });

            // 2D codes get a square-ish area of 60% of the display width, 1D codes a strip of 15%.
            // For example, with a 1080 px display that is 648 px and 162 px tall.
            if(card.getBarcodeType().is2DBarcode()) {
                barcodeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                barcodeImage.getLayoutParams().height = (int)(BssDisplayUtil.getDisplayWidth() * 0.6);
            } else {
                barcodeImage.getLayoutParams().height = (int)(BssDisplayUtil.getDisplayWidth() * 0.15);
            }

            barcodeNumberText.setText(barcodeNumber);

            String cardNumberFormat = getResources().getString(R.string.card_creation_barcode_number);
            // The regex inserts a space after every character except the last, so "1234" becomes
            // "1 2 3 4". Screen readers then speak the digits one by one instead of as one large
            // number.
            String cardNumberDescription = barcodeNumber.replaceAll(".(?=.)", "$0 ");
            barcodeNumberText.setContentDescription(cardNumberFormat + ": " + cardNumberDescription);

            barcodeNumberText.setVisibility(View.VISIBLE);
        }
        else
        {
            this.barcodeImageLayout.setVisibility(View.GONE);
            this.barcodeImage.setVisibility(View.GONE);
            this.barcodeNumberText.setVisibility(View.GONE);
        }
    }

    private void loadBarcodeImage()
    {
        // The cached image in the database is used when present. Only a cache miss triggers a web
        // request.
        barcodeImageData = BssDatabase.getInstance().getBarcodeImage(card.getId());

        if (barcodeImageData != null) {
            // 1D barcodes stretch to fill the view, while 2D codes keep their aspect ratio with
            // CENTER_INSIDE.
            ImageView.ScaleType scale = ImageView.ScaleType.FIT_XY;
            if (card.getBarcodeType().is2DBarcode()) {
                scale = ImageView.ScaleType.CENTER_INSIDE;
            }

            barcodeImage.setBarcodeImage(barcodeImageData.getBarcodeImage(), barcodeImageData.needsQuietZone(), scale);
            barcodeImage.setVisibility(View.VISIBLE);
        }
        else {
            // On success the bytes are cached in the database, the card is updated, and a local
            // BssBarcodeImage is built. That way openBarcodeDetail has data without another
            // lookup.
            BssWebservice.getInstance().getBarcodeImageAsync(card.getId(), new BssResultHandler() {
                @Override
                protected void onResult(Object response) {
                    handleBarcodeImageResult((byte[])response);
                }

                @Override
                protected void onError(Exception e) {
                    // On failure the barcode area stays without an image and nothing is shown to
                    // the user.
                    super.onError(e);
                }

                protected void handleBarcodeImageResult(byte[] result) {
                    super.onResult(result);
                    BssDatabase.getInstance().createOrUpdateBarcodeImage(card.getId(), result);
                    BssDatabase.getInstance().updateCard(card);

                    // update barcode image data
                    barcodeImageData = new BssBarcodeImage();
                    barcodeImageData.setIdCard(cardId);
                    barcodeImageData.setBarcodeImage(result);
                    barcodeImageData.setLastModified(new Date());

                    ImageView.ScaleType scale = ImageView.ScaleType.FIT_XY;
                    if (card.getBarcodeType().is2DBarcode()) {
                        scale = ImageView.ScaleType.CENTER_INSIDE;
                    }
                    // Freshly downloaded images are always drawn with a quiet zone, unlike cached
                    // ones, which use their stored needsQuietZone flag.
                    barcodeImage.setBarcodeImage(result, true, scale);
                }
            });
        }
    }

    private void loadDynamicBarcode()
    {
        // An empty security extension info means the card has not been activated, so the barcode
        // is shown as invalid and the overlay does not react to taps.
        if (!TextUtils.isEmpty(card.getSecurityExtensionInfo()))
        {
            // Looks up a barcode valid at this moment. When none is stored, the user is offered a
            // refresh through the overlay.
            BssDynamicBarcode barcode = BssDatabase.getInstance().getCurrentlyValidBarcode(card.getId());

            if (barcode != null)
            {
                // update barcode number
                barcodeNumber = barcode.getBarcodeNumber();
                barcodeNumberOfImage = barcodeNumber;

                barcodeImageData = new BssBarcodeImage();
                barcodeImageData.setBarcodeImage(barcode.getBarcodeImage());
                barcodeImageData.setIdCard(cardId);
                barcodeImageData.setLastModified(new Date());

                if (barcodeImageData != null && barcodeNumber != null)
                {
                    ImageView.ScaleType scale = ImageView.ScaleType.FIT_XY;
                    if (card.getBarcodeType().is2DBarcode()) {
                        scale = ImageView.ScaleType.CENTER_INSIDE;
                    }

                    barcodeImage.setBarcodeImage(barcodeImageData.getBarcodeImage(), barcodeImageData.needsQuietZone(), scale);
                    barcodeNumberText.setText(barcodeNumber);
                    barcodeOverlay.setVisibility(View.GONE);
                }
            }
            else
            {
                // The refresh overlay is tappable and triggers updateDynamicBarcodes. A later
                // successful refresh calls loadDynamicBarcode again, which hides the overlay.
                showBarcodeOverlay(true);
                barcodeOverlay.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        updateDynamicBarcodes();
                    }
                });
            }
        }
        else
        {
            showBarcodeOverlay(false);
            barcodeOverlay.setOnClickListener(null);
        }
    }

    private void showBarcodeOverlay(boolean showRefresh)
    {
        // Both overlay views are looked up on each call, so the same overlay layout serves the
        // refresh and the invalid state.
        ImageView image = (ImageView)barcodeOverlay.findViewById(R.id.fragment_carddetails_overlay_refresh_image);
        TextView overlayText = (TextView)barcodeOverlay.findViewById(R.id.fragment_carddetails_overlay_refresh_text);

        if (showRefresh)
        {
            image.setImageResource(R.drawable.ic_refresh);
            overlayText.setText(R.string.securityExtension_overlay_barcode_update);
        }
        else
        {
            image.setImageResource(R.drawable.ic_invalid_barcode);
            overlayText.setText(R.string.securityExtension_overlay_barcode_invalid);
        }

        barcodeOverlay.setVisibility(View.VISIBLE);
        // The static barcode image is loaded beneath the overlay in both states. This also sets
        // barcodeImageData, which a later valid dynamic barcode overwrites.
        loadBarcodeImage();
    }

    private void updateDynamicBarcodes()
    {
        showLoadingPopup();
        // Runs on the thread-pool executor so the barcode update does not queue behind other
        // AsyncTasks in the serial executor.
        new AsyncTask<Void, Void, Boolean>() {
            private Exception error;

            @Override
            protected Boolean doInBackground(Void... voids) {

                Boolean success = true;
                try
                {
                    // Failures are logged and stored in error, where onPostExecute picks them up.
                    BssSecurityExtensionPlugin.updateBarcodesForCard(card.getId());
                }
                catch (Exception e)
                {
                    error = e;
                    BssLogUtils.logException(e, true);
                    success = false;
                }

                return success;
            }

            @Override
            protected void onPostExecute(Boolean success)
            {
                super.onPostExecute(success);

                dismissActivityDialog();
                // The outcome is judged by re-reading the database rather than by the success
                // flag. A usable image redraws through loadDynamicBarcode, otherwise a toast
                // appears. When an error was stored, its dialog and that toast can both show.
                BssDynamicBarcode barcode = BssDatabase.getInstance().getCurrentlyValidBarcode(card.getId());

                if (isAdded())
                {
                    if (error != null) {
                        WebserviceHandler.handleWebserviceError(error, getActivity());
                    }
                    if (barcode != null && barcode.getBarcodeImage() != null) {
                        loadDynamicBarcode();
                    } else {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), R.string.securityExtension_barcode_update_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The PIN section appears only when the card type needs authentication (not null and not NONE)
     * and the card has no security extension info yet. After activation the info is set and the
     * section disappears on the next bind.
     */
    void setupPinSection()
    {
        final BssSecurityExtensionDescription description = card.getCardType().getSecurityExtensionDescription();
        View pinSection = rootView.findViewById(R.id.fragment_carddetails_pin_section);

        if (description == null || description.getAuthType() == BssAuthenticationType.NONE || card.getSecurityExtensionInfo() != null) {
            // The click listener is set again on each bind because an earlier bind may have
            // installed the PIN help listener on the front image.
            frontImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageDetail(true);
                }
            });
            pinSection.setVisibility(View.GONE);
            imageOverlayText.setVisibility(View.GONE);
        }
        else {
            final PinCell cell = (PinCell) rootView.findViewById(R.id.fragment_carddetails_pincell);

            frontImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the front image shows the card type's authentication help instead of
                    // the image. Request code 456 matches neither case in onActivityResult, so its
                    // result goes to the default branch.
                    Intent i = new Intent(mContext, SecExtPinInfoActivity.class);
                    i.putExtra("HELPTEXT", description.getAuthHelpText());
                    startActivityForResult(i, 456);
                }
            });

            pinSection.setVisibility(View.VISIBLE);
            if (isAdded())
            {
                cell.init(card.getCardType().getSecurityExtensionDescription(), this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetailsFragment.this.hideKeyboard();
                        String pin = cell.getPin();
                        // An empty PIN is ignored and sends no request.
                        if (!TextUtils.isEmpty(pin)) {
                            showLoadingPopup();
                            // The activation request goes to the plugin with the card id and
                            // entered PIN. Both outcomes clear the PIN field and reload the card
                            // before updating the UI.
                            BssSecurityExtensionPlugin.activateCardAsync(card.getId(), pin, new BssResultHandler() {
                                @Override
                                protected void onResult(Object response) {
                                    handleActivateResult((Void)response);
                                }

                                @Override
                                protected void onError(Exception e) {
                                    super.onError(e);
                                    dismissActivityDialog();
                                    cell.setPin(null);
                                    // The reload may finish the activity if the card vanished, so
                                    // binding and dialogs follow only while still added.
                                    loadCard();
                                    if (!isAdded()) {
                                        return;
                                    }
                                    bindCard();


                                    BssRestException restException = null;
                                    if (e instanceof  BssRestException) {
                                        restException = (BssRestException)e;
                                    }

                                    // HTTP 400 errors show the server's own message in a dialog.
                                    // Every other failure goes to the shared web service error
                                    // handler.
                                    if (restException != null && restException.getHttpCode() == 400) {
                                        DialogUtils.showTextDialog(getActivity(), getString(R.string.common_error), e.getMessage(), getString(R.string.common_button_ok), null);
                                    } else {
                                        WebserviceHandler.handleWebserviceError(e, getActivity());
                                    }
                                }

                                protected void handleActivateResult(Void result) {
                                    // After activation the reloaded card carries security
                                    // extension info, so bindCard hides the PIN section and shows
                                    // the balance and barcode. The card is also pushed to
                                    // WearSyncer and the result is set again.
                                    super.onResult(result);
                                    dismissActivityDialog();
                                    cell.setPin(null);
                                    loadCard();
                                    WearSyncer.getInstance().syncCard(card);
                                    if (isAdded()) {
                                        bindCard();
                                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // While the card awaits activation and a barcode type is set, the barcode area that
            // showBarcode may have displayed is hidden again.
            if (card.getBarcodeType() != null) {
                this.barcodeImageLayout.setVisibility(View.GONE);
            }
            // The overlay text on the front image is enlarged to 20 sp while the PIN section is
            // visible. The other branch hides it.
            imageOverlayText.setTextSize(20f);
            imageOverlayText.setVisibility(View.VISIBLE);
        }
    }

    private void showCardStatus()
    {
        BssCardStatusEnum status = card.getStatus();
        String deactMessage = card.getDeactivationMessage();

        // A null or ACTIVE status hides the banner. LOCKED gets the locked header and background,
        // and every other status gets the generic attention header with the warning background.
        // Both fall back to a default text when there is no deactivation message.
        if (status != null && !status.equals(BssCardStatusEnum.ACTIVE))
        {
            if (status.equals(BssCardStatusEnum.LOCKED)) {
                showStatusBanner(getString(R.string.card_details_status_header_locked),
                        deactMessage == null ? getString(R.string.card_status_locked_default_msg) : deactMessage, true);
            } else {
                showStatusBanner(getString(R.string.common_attention),
                        deactMessage == null ? getString(R.string.card_status_deactivated_default_msg) : deactMessage, false);
            }

        }
        else {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void showStatusBanner(String header, String message, boolean lockedCard) {
        // The generic findViewById infers the TextView type, so no cast is needed.
        TextView headerView = statusLayout.findViewById(R.id.cell_card_property_status_header);
        TextView messageView = statusLayout.findViewById(R.id.cell_card_property_status_content);
        headerView.setText(header);
        messageView.setText(message);
        View bgLayout = statusLayout.findViewById(R.id.card_status_bg_layout);

        if (lockedCard)
        {
            bgLayout.setBackgroundResource(R.drawable.bg_status_locked);
        }
        else
        {
            bgLayout.setBackgroundResource(R.drawable.bg_status_warning);
        }

        statusLayout.setVisibility(View.VISIBLE);
    }

    // BUILD PROPERTY LIST

    void buildProperties()
    {
        // Clearing first prevents duplicate rows, since this runs on every bind and after
        // returning from offers. The call order below fixes the row order on screen.
        properties.clear();
        addCardNumberProperty();
        addVeroPayProperty();
        addBoonProperty();
        addStorefinderProperty();
        addOffersProperty();
        addBonusProperty();
        addContactProperty();
        addNotesProperty();
        addStampcardProperty();
        renderProperties();
    }

    void loadBalance() {
        // The balance section depends on both the card's activation state and its card type's
        // security extension settings.
        BssSecurityExtensionDescription securityExtensionDescription = card.getCardType().getSecurityExtensionDescription();

        View balanceSection = rootView.findViewById(R.id.fragment_carddetails_balance_section);

        // The section is hidden unless the card has security extension info and the description
        // names a balance type other than null or NONE.
        if (card.getSecurityExtensionInfo() == null || securityExtensionDescription == null || securityExtensionDescription.getBalanceType() == null || securityExtensionDescription.getBalanceType() == BssBalanceType.NONE)
        {
            balanceSection.setVisibility(View.GONE);
        }
        else
        {
            View balance = rootView.findViewById(R.id.card_detail_balance);

            balanceSection.setVisibility(View.VISIBLE);
            balance.setVisibility(View.VISIBLE);

            balanceText = (TextView) balance.findViewById(R.id.cell_card_detail_balance_points);
            // During loading the number is hidden and the spinner and sync text are shown. The
            // disclaimer is INVISIBLE rather than GONE, so it keeps its space until showBalance
            // reveals it.
            balanceText.setVisibility(View.GONE);

            final ProgressBar spinner = (ProgressBar)balance.findViewById(R.id.cell_card_detail_balance_spinner);
            spinner.setIndeterminate(true);
            spinner.setVisibility(View.VISIBLE);

            balanceLastUpdatedText = (TextView) balance.findViewById(R.id.cell_card_detail_balance_last_updated);
            balanceLastUpdatedText.setText(R.string.card_details_balance_sync);
            balanceLastUpdatedText.setVisibility(View.VISIBLE);

            balanceDisclaimer = (TextView) balance.findViewById(R.id.cell_card_detail_balance_disclaimer);
            // The leading asterisk matches the asterisk that showBalance appends to the balance
            // text.
            String disc = "*" + getString(R.string.securityExtension_disclaimer);
            balanceDisclaimer.setText(disc);
            balanceDisclaimer.setVisibility(View.INVISIBLE);

            BssWebservice.getInstance().getBalanceAsync(cardId, new BssResultHandler() {
                @Override
                protected void onResult(Object response) {
                    handleBalance((BssBalance) response);
                }

                @Override
                protected void onError(Exception e) {
                    super.onError(e);

                    // Only an exception of exactly the BssRestException class with error code 2000
                    // triggers a refetch of the card; subclasses do not pass this getClass check.
                    // If the refetch also fails, the card's security extension info and item list
                    // are cleared and saved, so the next bind hides the balance section.
                    if (e.getClass() == BssRestException.class && ((BssRestException)e).getErrorCode() == 2000)
                    {
                        BssWebservice.getInstance().getCardAsync(cardId, new BssResultHandler() {
                            @Override
                            protected void onResult(Object response) {
                                handleCard((BssCard)response);
                            }

                            @Override
                            protected void onError(Exception e) {
                                super.onError(e);

                                card.setSecurityExtensionInfo(null);
                                card.setItemInfoList(null);
                                BssDatabase.getInstance().updateCard(card);
                                if (isAdded()) {
                                    bindCard();
                                }
                            }

                            protected void handleCard(BssCard result)
                            {
                                super.onResult(result);
                                // The server copy replaces the card field and the database entry.
                                // The rebind then redraws every section from it.
                                card = result;
                                BssDatabase.getInstance().updateCard(card);
                                if (isAdded()) {
                                    bindCard();
                                }
                            }
                        });
                    }
                    else
                    {
                        // For other errors the spinner stops, and showBalance shows whatever
                        // balance the card already held from an earlier sync. If it has none, it
                        // shows the not-successful text.
                        spinner.setVisibility(View.GONE);
                        if (isAdded()) {
                            showBalance();
                        }
                    }
                }

                // A successful balance is stamped with the current time and saved, so a later
                // failed sync can still show it with its last-updated date.
                protected void handleBalance(BssBalance result) {
                    super.onResult(result);
                    spinner.setVisibility(View.GONE);
                    card.setBalance(result);
                    card.setBalanceLastUpdated(new Date());

                    BssDatabase.getInstance().updateCard(card);
                    if (isAdded()) {
                        showBalance();
                    }
                }
            });
        }
    }

    private void showBalance()
    {
        balanceText.setVisibility(View.VISIBLE);

        if (card.getBalance() != null) {
            // DecimalFormat uses the default locale's grouping. For example, 12345 becomes
            // "12,345" in an English locale.
            String resultString = new DecimalFormat().format(card.getBalance().getValue());

            SpannableString span = new SpannableString(getString(R.string.card_details_balance_points_total, resultString) + "*");
            // The first resultString.length() characters are drawn at double size. This relies on
            // the formatted string starting with the number, so with "12,345" the first six
            // characters are enlarged.
            span.setSpan(new RelativeSizeSpan(2f), 0, resultString.length(), 0);
            balanceText.setText(span);

            Date lastUpdated = card.getBalanceLastUpdated();

            if (lastUpdated != null) {
                // The last-updated time uses the locale's short date and short time styles.
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                resultString = df.format(lastUpdated);
                balanceLastUpdatedText.setText(String.format(getString(R.string.card_details_balance_last_updated), resultString));
            }

            balanceDisclaimer.setVisibility(View.VISIBLE);
        }
        else {
            // Without a balance the disclaimer stays invisible and the sync status text reports
            // failure.
            balanceText.setText(R.string.card_details_no_balance);
            balanceLastUpdatedText.setText(R.string.card_details_balance_sync_not_successful);
        }
    }

    private void addBonusProperty()
    {
        // The bonus row is shown only for card types with a bonus program. Tapping it fetches the
        // program message on demand.
        if (card.getCardType().hasBonusProgram())
        {
            properties.add(new PropertyItem(getString(R.string.card_details_show_bonus), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isAdded())
                    {
                        // Connectivity is checked before any request. When offline, an error
                        // dialog appears and no loading popup is shown.
                        boolean connected = WebserviceHandler.checkInternetConnection(getActivity());

                        if (!connected)
                        {
                            DialogUtils.showTextDialog(getActivity(), getString(R.string.common_error), getString(R.string.common_internet_error_msg), getString(R.string.common_button_ok), null);
                        }
                        else
                        {
                            showLoadingPopup();
                            BssWebservice.getInstance().getBonusProgramAsync(card.getId(), new BssResultHandler() {
                                @Override
                                protected void onResult(Object response) {
                                    handleBonusProgram((BssCardBonusProgram) response);
                                }

                                @Override
                                protected void onError(Exception e) {
                                    dismissActivityDialog();
                                    super.onError(e);

                                    if (isAdded())
                                    {
                                        WebserviceHandler.handleWebserviceError(e, getActivity());
                                    }
                                }

                                protected void handleBonusProgram(BssCardBonusProgram result) {
                                    dismissActivityDialog();
                                    super.onResult(result);
                                    String text = null;
                                    // Only a non-null result shown while attached produces a
                                    // dialog. Its title is null and its text is the program
                                    // message.
                                    if (result != null && isAdded()) {
                                        text = result.getMessage();
                                        DialogUtils.showTextDialog(getActivity(), null, text, getString(R.string.common_button_ok), null);
                                    }
                                }

                            });
                        }
                    }
                }
            }));
        }
    }

    /**
     * Data for one details row. A badgeCount above 0 shows a badge, a null rightButtonIcon hides
     * the right button, and null listeners leave the row without click or context menu behaviour.
     */
    private class PropertyItem
    {
        String title;
        String subtitle;

        Integer rightButtonIcon;
        View.OnClickListener rightButtonListener;
        int badgeCount = 0;
        View.OnCreateContextMenuListener contextMenuListener;
        View.OnClickListener clickListener;

        /**
         * Used for rows that only display text, such as notes. badgeCount stays 0 and no click
         * listener is set.
         */
        PropertyItem(String title, String subtitle)
        {
            this.title = title;
            this.subtitle = subtitle;
        }

        PropertyItem(String title, String subtitle, int badgeCount, View.OnClickListener listener)
        {
            this.title = title;
            this.subtitle = subtitle;
            this.badgeCount = badgeCount;
            this.clickListener = listener;
        }
    }

    private void addCardNumberProperty()
    {
        if (!TextUtils.isEmpty(card.getCardNumber()))
        {
            String cardNumber = card.getCardNumber();
            String displayNumber;

            if(card.getCardType().getCardNumberVisibility() == BssVisibility.OBFUSCATED) {
                displayNumber = HelpUtils.getObfuscatedString(cardNumber);
            } else {
                displayNumber = cardNumber;
            }

            // Tapping opens CardNumberDetailActivity with the card id. A long press opens the
            // context menu whose copy and share entries onContextItemSelected handles.
            PropertyItem item = new PropertyItem(displayNumber, getString(R.string.card_creation_card_number), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CardNumberDetailActivity.class);
                    i.putExtra("CARD_ID", cardId);
                    startActivity(i);
                }
            });

            item.contextMenuListener = new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

                    contextMenu.setHeaderTitle(R.string.card_creation_card_number);
                    CardDetailsFragment.this.getActivity().getMenuInflater().inflate(R.menu.menu_card_cardnumber, contextMenu);
                }
            };

            properties.add(item);
        }
    }

    private void addVeroPayProperty()
    {
        // Requires both the card type flag and the feature_enabled_veropay resource. The click
        // handler then picks one of the PrivaTraUtil payment paths.
        if (card.getCardType().isPrivatraEnabled() && getResources().getBoolean(R.bool.feature_enabled_veropay))
        {
            properties.add(new PropertyItem(getString(R.string.card_details_veropay_pay_mobile), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gaTrack = "";
                    // With embedded payment available, completed onboarding starts payment
                    // directly. Otherwise an installed external app leads to a chooser, and
                    // without one the PIN activity opens with a fade. Without embedded payment the
                    // external app is started, and the tracked label records whether it launched
                    // or the store was used.
                    if (PrivaTraUtil.isEmbeddedPrivatraPaymentAvailable()) {
                        if(PrivaTraUtil.getInstance().isOnboardingComplete()) {
                            gaTrack = "AutoMPApp";
                            PrivaTraUtil.trackGAPayWithBCClicked(card.getCatalogElementTypeId(), gaTrack);
                            PrivaTraUtil.getInstance().startPrivatraPayment(getActivity());
                        } else {
                            if (PrivaTraUtil.isPrivaTraAppInstalled(getContext())) {
                                PrivaTraUtil.getInstance().showChooseBetweenPrivaTra(getActivity(), card.getCatalogElementTypeId());
                            } else {
                                gaTrack = "AutoMPApp";
                                PrivaTraUtil.trackGAPayWithBCClicked(card.getCatalogElementTypeId(), gaTrack);
                                Intent intent = new Intent(getActivity(), PrivatraPinActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            }
                        }
                    } else {
                        gaTrack = PrivaTraUtil.getInstance().startPrivaTraApp(getActivity()) ? "AutoBCApp" : "AutoBCStore";
                        PrivaTraUtil.trackGAPayWithBCClicked(card.getCatalogElementTypeId(), gaTrack);
                    }
                }
            }));
        }
    }

    private void addBoonProperty()
    {
        // Driven by a configuration value that defaults to false. Tapping opens a fixed URL in the
        // browser and records two tracking events.
        if (BssConfigurationUtil.getBooleanValue("pay_with_boon_enabled", false)) {
            properties.add(new PropertyItem(getString(R.string.card_details_boon_pay_mobile), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appanalytics.wirecard.com/at/YOUR_TRACKING_ID"));
                    startActivity(browserIntent);
                    MobilePocketApplication.trackAdjustEvent(R.string.event_card_detail_pay_with_boon);
                    GATracker.trackGAEvent("boon", "boon_paywithboon_clicked", card.getCatalogElementTypeId() + ";" + card.getDisplayName());
                }
            }));
        }
    }

    private void addStorefinderProperty()
    {
        // Needs both the storefinder feature resource and retailer hints reporting stores.
        if (getResources().getBoolean(R.bool.feature_enabled_card_storefinder) && card.getCardType().getRetailerHints().getHasStores())
        {
            properties.add(new PropertyItem(getString(R.string.card_retailer_detail_storefinder), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CardStorefinderActivity.class);
                    i.putExtra("CARD_ID", cardId);
                    startActivity(i);
                }
            }));
        }
    }

    private void addOffersProperty()
    {
        if (getResources().getBoolean(R.bool.feature_enabled_card_offers) && card.hasItems())
        {
            // The badge shows the number of unseen items. Opening offers with
            // RESULT_OFFERS_ACTIVITY makes onActivityResult mark them seen and rebuild the rows.
            properties.add(new PropertyItem(getString(R.string.card_details_menu_offers), null, BssDatabase.getInstance().getNumberOfUnseenItems(card), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ArticleActivity.class);
                    i.putExtra("PARAM_CARD_ID", cardId);
                    i.putExtra("PARAM_CARD_NAME", card.getDisplayName());
                    startActivityForResult(i, RESULT_OFFERS_ACTIVITY);
                }
            }));
        }
    }

    private void addContactProperty()
    {
        // Needs the contact feature resource and retailer hints reporting contact data. The
        // retailer itself is fetched only on tap.
        if (getResources().getBoolean(R.bool.feature_enabled_card_contact) && card.getCardType().getRetailerHints().getHasContact())
        {
            properties.add(new PropertyItem(getString(R.string.card_retailer_detail_contact), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRetailerContact();
                }
            }));
        }
    }

    private void addNotesProperty()
    {
        if (!TextUtils.isEmpty(card.getNotes()))
        {
            // The notes row has no listener and shows the card's notes as subtitle text.
            properties.add(new PropertyItem(getString(R.string.card_creation_notes), card.getNotes()));
        }
    }

    private void addStampcardProperty()
    {
        // Shown only for the single card type whose id matches a string resource.
        if (card.getCardType().getId().equals(getString(R.string.stampcard_cardtype_id_loreal)))
        {
            properties.add(new PropertyItem(getString(R.string.card_details_stampcard), null, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CardDetailsFragment.this.isAdded())
                    {
                        // The card id is passed through SHA256Util before it is formatted into the
                        // URL resource, so the raw id does not go into the URL.
                        String url = CardDetailsFragment.this.getString(R.string.stampcard_url_loreal, SHA256Util.sha256(CardDetailsFragment.this.card.getId()));
                        Intent i = new Intent(mContext, HTMLActivity.class);
                        i.putExtra("URL_DATA", url);
                        i.putExtra("IS_URL", true);
                        i.putExtra("TITLE", CardDetailsFragment.this.getString(R.string.card_details_stampcard));
                        i.putExtra("SHOW_SCROLL_SHADOW", false);
                        CardDetailsFragment.this.startActivity(i);
                    }
                }
            }));
        }
    }

    private void renderProperties()
    {
        // hide the details item
        rootView.findViewById(R.id.fragment_carddetails_details_section).setVisibility(properties.isEmpty() ? View.GONE : View.VISIBLE);


        // render property items
        detailsList.removeAllViews();
        // Stays false until the first row is added, so a divider is inflated before every row
        // except the first.
        boolean first = false;
        for(final PropertyItem item : properties) {
            // add divider for non-first items
            if(first) {
                inflater.inflate(R.layout.layout_divider_list, detailsList);
            }

            // The row is inflated without a parent and added explicitly after it is configured.
            View view = inflater.inflate(R.layout.cell_card_detail_property, null);
            // property item title
            TextView textView = (TextView) view.findViewById(R.id.cell_card_property_text);
            textView.setText(item.title);

            // property item subtext
            TextView subTextView = (TextView) view.findViewById(R.id.cell_card_property_subtext);
            if(!TextUtils.isEmpty(item.subtitle)) {
                subTextView.setVisibility(View.VISIBLE);
                subTextView.setText(item.subtitle);
            } else {
                subTextView.setVisibility(View.GONE);
            }

            //property item badge
            View badgeView = view.findViewById(R.id.cell_card_property_badge);
            if(item.badgeCount > 0) {
                badgeView.setVisibility(View.VISIBLE);
                ((TextView) badgeView.findViewById(R.id.cell_card_property_badge_text)).setText(String.valueOf(item.badgeCount));
            } else {
                badgeView.setVisibility(View.GONE);
            }

            // property item click listener
            if(item.clickListener != null) {
                // Rows without a click listener, such as notes, keep their default non-clickable
                // behaviour.
                view.setOnClickListener(item.clickListener);
            }

            // property item right button image
            ImageView rightButtonView = (ImageView) view.findViewById(R.id.cell_card_property_right_button);
            if(item.rightButtonIcon != null) {
                rightButtonView.setImageResource(item.rightButtonIcon);
                rightButtonView.setOnClickListener(item.rightButtonListener);
            } else {
                rightButtonView.setVisibility(View.GONE);
            }

            // property item context menu
            if(item.contextMenuListener != null) {
                // A long press must be enabled for the context menu listener to fire.
                view.setLongClickable(true);
                view.setOnCreateContextMenuListener(item.contextMenuListener);
            }

            detailsList.addView(view);
            first = true;
        }
    }

    private void openImageDetail(boolean front)
    {
        // When the image detail feature resource is off, taps on either card image do nothing.
        if (getResources().getBoolean(R.bool.feature_enabled_image_detail))
        {
            Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
            intent.putExtra("ROTATE_IMAGE", true);
            BssImage image;
            if(front) {
                image = card.getDisplayFrontImage();
            } else {
                image = card.getDisplayBackImage();
            }

            if (image != null)
            {
                // These setters change the card's own image object. loadCardImage and this method
                // both reset the card dimensions before each use, so a width changed below does
                // not leak into the next load.
                image.setWidth(getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width));
                image.setHeight(getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height));
                intent.putExtra("ID_DETAIL_IMAGE_OFFLINE", BssImageUtil.constructUrlForImage(image));

                // large card images additionally get a 1000px wide online version
                if (getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width) > 1000)
                {
                    image.setWidth(1000);
                    image.setHeight(0);
                    intent.putExtra("ID_DETAIL_IMAGE_ONLINE", BssImageUtil.constructUrlForImage(image));
                }

                if(card != null) {
                    // The retailer id and display name let the detail screen show a matching
                    // action bar.
                    intent.putExtra("ID_ACTIONBAR_IMAGE", card.getCardType().getRetailerHints().getRetailerId());
                    intent.putExtra("ACTIONBAR_TITLE", card.getDisplayName());
                }

                GATracker.trackGAScreen("CardImage");
                startActivity(intent);
            }
        }
    }

    private void openRetailerContact()
    {
        showLoadingPopup();
        // The retailer is looked up by the id from the card type's retailer hints. The loaded
        // BssRetailer is handed to CardContactActivity as the "RETAILER" extra.
        BssWebservice.getInstance().getRetailerAsync(card.getCardType().getRetailerHints().getRetailerId(), new BssResultHandler() {
            @Override
            protected void onResult(Object response) {
                handleRetailerResult((BssRetailer)response);
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                dismissActivityDialog();
                WebserviceHandler.handleWebserviceError(e, getActivity());
            }

            protected void handleRetailerResult(BssRetailer result)
            {
                super.onResult(result);
                dismissActivityDialog();
                Intent i = new Intent(getActivity(), CardContactActivity.class);
                i.putExtra("RETAILER", result);
                startActivity(i);
            }
        });
    }

    private void openEditCard()
    {
        if (isAdded()) {
            // Editing needs connectivity. The card is passed as an extra, and its result comes
            // back through RESULT_EDIT_ACTIVITY, where onActivityResult reloads and rebinds the
            // card.
            boolean connected = WebserviceHandler.checkInternetConnection(getActivity());

            if (connected)
            {
                Intent intent = new Intent(getActivity(), EditCardActivity.class);
                intent.putExtra("card", card);
                intent.putExtra("isEditing", true);

                startActivityForResult(intent, RESULT_EDIT_ACTIVITY);
            }
            else
            {
                DialogUtils.showToast(getContext(), getString(R.string.common_internet_error_msg));
            }
        }
    }

    private void openBarcodeDetail() {
        Intent intent = new Intent(getActivity(), CardBarcodeDetailActivity.class);
        // barcodeImageData can still be null if the image download has not finished. The scanned
        // number, the displayed number and the number of the image are passed separately, and the
        // barcode type travels as its ordinal.
        intent.putExtra("BARCODEIMAGE", barcodeImageData);
        intent.putExtra("BARCODENUMBERSCANNED", card.getBarcodeNumberScanned());
        intent.putExtra("BARCODENUMBER", barcodeNumber);
        intent.putExtra("BARCODENUMBEROFIMAGE", barcodeNumberOfImage);
        intent.putExtra("BARCODETYPEINT", card.getBarcodeType().ordinal());
        intent.putExtra("PARAM_CARDID", card.getId());
        startActivity(intent);
    }

}
