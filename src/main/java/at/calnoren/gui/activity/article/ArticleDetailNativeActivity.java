/*
 * Shows one article item, passed in the launching intent, as a native detail screen. It has a
 * collapsing header image, headline texts, an optional voucher cell and one tappable cell per
 * content element of a known type. onCreate reads the item, binds the views, wires the app bar
 * listener and calls populateViews, which fills texts, image, voucher cell and content cells from
 * the current item and voucher fields. onResume then runs loadVoucher, whose callbacks re-render
 * once the voucher answer arrives. A tap on a cell goes through the static openContentElement,
 * which other screens can call too; it dispatches by element type to intents, a barcode download
 * or a REST action followed by a reload of the item.
 */
package at.calnoren.gui.activity.article;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssContentElement;
import at.calnoren.bssbase.data.entities.BssContentElementTypeEnum;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.data.entities.BssVoucher;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssImageService;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.gui.activity.article.voucher.ArticleVoucherActivity;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity;
import at.calnoren.gui.activity.card.detail.HTMLActivity;
import at.calnoren.gui.widget.BottomCropImageView;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.ArticleUtils;
import at.calnoren.utils.DialogUtils;
import at.calnoren.webservice.rest.WebserviceHandler;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.net.HttpURLConnection;
import java.util.Date;

public class ArticleDetailNativeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the serialized BssItem this screen displays;
     * finishActivityAndRemoveDeletedItem reuses it as the key for the item in its result intent.
     */
    public static final String PARAM_ITEM = "PARAM_ITEM";

    private TextView typeView;
    private TextView issuerNameView;
    private TextView headlineView;
    private TextView sublineView;
    private TextView descriptionView;
    /**
     * Its height is changed at runtime: set in populateViews from the image aspect ratio and
     * shrunk by the app bar offset listener while scrolling.
     */
    private BottomCropImageView imageView;
    private ViewGroup contentElementsContainer;
    private View voucherView;
    private View dividerView;

    private View descriptionContainer;

    /**
     * Last voucher returned by the web service; null until a load succeeds, and an error callback
     * leaves it as it was.
     */
    private BssVoucher voucher;
    private BssItem item;

    /**
     * Kept so the anonymous listeners can pass this screen as the Context and BaseActivity.
     */
    private Activity activity;

    /**
     * Full header height computed in populateViews; it stays 0 when the item has no usable image,
     * so the offset listener then never gets a positive height and leaves the image alone.
     */
    private int imageHeight;

    /**
     * Starts true so the first populateViews shows the checking state; loadVoucher sets it again
     * before each request and its callbacks clear it.
     */
    private boolean voucherChecking = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail_native);
        activity = this;

        // populateViews and the app bar listener dereference item without checks, so this screen
        // needs the PARAM_ITEM extra.
        if (getIntent() != null) {
            item = (BssItem) getIntent().getSerializableExtra(PARAM_ITEM);
        }

        final Toolbar toolbar = (Toolbar) findViewById(at.privatra.sdk.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // On API 21 and up, setStatusBarColor in applyStatusBarColor only has an effect when the
        // window draws the system bar backgrounds and the translucent status flag is cleared.
        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The header starts expanded over the image, so the status bar starts transparent.
        applyStatusBarColor(true);

        typeView = (TextView) findViewById(R.id.activity_scrolling_offer_type);
        issuerNameView = (TextView) findViewById(R.id.activity_scrolling_offer_issuer_name);
        headlineView = (TextView) findViewById(R.id.activity_scrolling_offer_headline);
        descriptionContainer = findViewById(R.id.activity_scrolling_offer_description_container);
        sublineView = (TextView) findViewById(R.id.activity_scrolling_offer_subline);
        descriptionView = (TextView) findViewById(R.id.activity_scrolling_offer_description);
        dividerView = findViewById(R.id.activity_scrolling_offer_divider);
        imageView = (BottomCropImageView) findViewById(R.id.activity_scrolling_offer_image);
        contentElementsContainer = (ViewGroup) findViewById(R.id.activity_article_details_content_elements);

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A blank space keeps the title empty while expanded; the offset listener swaps in the
        // issuer name once the bar is fully collapsed.
        collapsingToolbar.setTitle(" ");
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Tracks whether the collapsed look is applied, so the expanded look is restored only
            // once per transition rather than on every offset change.
            boolean collapsed = false;
            // -1 means not read yet; the total scroll range is fetched on the first callback, when
            // the layout has already been measured.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and negative when scrolled up, so the image
                // shrinks with the bar: an imageHeight of 600 and an offset of -200 gives 400.
                // Heights of 0 or less are not applied.
                int newImageHeight = imageHeight + verticalOffset;
                if(newImageHeight > 0) {
                    imageView.getLayoutParams().height = newImageHeight;
                    imageView.requestLayout();
                }

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar counts as collapsed once the offset reaches minus the full range: a
                // range of 450 and an offset of -450 gives 0.
                if (scrollRange + verticalOffset <= 0) {
                    collapsingToolbar.setTitle(item.getIssuer().getName());
                    toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    applyStatusBarColor(false);
                    collapsed = true;
                } else if (collapsed) {
                    collapsingToolbar.setTitle(" ");
                    toolbar.setBackgroundResource(R.drawable.toolbar_background_transparent);
                    applyStatusBarColor(true);
                    collapsed = false;
                }
            }
        });

        populateViews();
    }

    /**
     * Transparent status bar over the expanded image, primary dark once collapsed; below API 21
     * nothing is changed.
     */
    private void applyStatusBarColor(boolean transparent) {
        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, transparent ? R.color.colorStatusBarTransparent : R.color.colorPrimaryDark));
        }
    }

    /**
     * Called from onCreate, after a successful voucher load and after a content element action
     * reloads the item. It re-binds every view from the current item and voucher fields.
     */
    private void populateViews() {
        typeView.setText(item.getType());
        issuerNameView.setText(item.getIssuer().getName());
        headlineView.setText(item.getHeadline());

        // With neither text, the whole description block is hidden; otherwise each of the two text
        // views is hidden separately when its own text is empty.
        if (TextUtils.isEmpty(item.getSubHeadline()) && TextUtils.isEmpty(item.getDescription())) {
            descriptionContainer.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getSubHeadline())) {
                sublineView.setText(item.getSubHeadline());
            } else {
                sublineView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getDescription())) {
                descriptionView.setText(item.getDescription());
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }

        // The divider separates the description block from the voucher and content cells, so it
        // shows only when there is text above and at least one cell below.
        boolean hideDividerView = (TextUtils.isEmpty(item.getSubHeadline()) && TextUtils.isEmpty(item.getDescription()))
                || (item.getContentElements().size() == 0 && !item.hasVoucher());
        dividerView.setVisibility(hideDividerView ? View.GONE : View.VISIBLE);

        // The image is shown only with a positive width, which also keeps the division below from
        // dividing by zero.
        if (item.getImage() != null && item.getImage().getWidth() > 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // Scales the image to the screen width and keeps its aspect ratio: a 1080 px wide
            // screen and a 540 x 300 image give 1080 / 540 * 300 = 600.
            int height = (int) ((float) width / item.getImage().getWidth() * item.getImage().getHeight());

            imageView.getLayoutParams().height = height;
            // The placeholder gets the same height so the content below starts beneath the
            // full-height image.
            findViewById(R.id.activity_scrolling_offer_image_place).getLayoutParams().height = height;
            imageHeight = height;

            // The image is requested from the server at exactly the size it is displayed at.
            String imageUrl = BssImageUtil.constructUrlForImage(new BssImage(item.getImage().getId(), width, height));
            String backgroundColor = item.getImage().getColor();
            // The stored color may lack the leading '#', which Color.parseColor needs to parse a
            // hex color.
            if (!backgroundColor.startsWith("#")) {
                backgroundColor = "#" + backgroundColor;
            }
            // The solid color fills the header while the image downloads; onResourceReady clears
            // it so the image is shown without it.
            imageView.setBackgroundColor(Color.parseColor(backgroundColor));

            BssImageService.getGlideForBss()
                    .load(imageUrl)
                    .crossFade()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            BssLogUtils.logException(exception, true);
                            // Returning false only logs the failure and leaves Glide's own failure
                            // handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                            // Returning false lets Glide still put the drawable into the view with
                            // its crossfade.
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        updateVoucherView();
        populateContentElements();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice if the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_article_details, menu);
        menu.findItem(R.id.menu_article_details_delete).setIcon(getTintedDrawable(getResources(), R.drawable.ic_actionbar_delete, R.color.colorToolbarForeground));

        // The delete item appears only when the launching intent sets this flag; it is hidden by
        // default.
        boolean showDelete = getIntent().getBooleanExtra("PARAM_SHOW_DELETE_MENUITEM", false);
        menu.findItem(R.id.menu_article_details_delete).setVisible(showDelete);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        // The up button closes this screen instead of navigating to a declared parent.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.menu_article_details_delete) {
            // remove from offline-articles list
            ArticleUtils.showDeleteOfflineOfferDialog(this, item);
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }

    @Override
    protected void onResume() {
        // The voucher is reloaded on every resume, so coming back from the voucher screen shows a
        // fresh status.
        super.onResume();
        loadVoucher();
    }

    private void updateVoucherView() {
        // Items without a voucher never touch the voucher cell, so it keeps the visibility set by
        // the layout.
        if (!item.hasVoucher()) {
            return;
        }

        voucherView = findViewById(R.id.activity_scrolling_offer_voucher);
        voucherView.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) voucherView.findViewById(R.id.cell_content_elements_title);
        titleView.setText(at.calnoren.common.R.string.article_voucher_redeem);

        ProgressBar loadingView = (ProgressBar) voucherView.findViewById(R.id.cell_content_elements_loading);
        ImageView iconView = (ImageView) voucherView.findViewById(R.id.cell_content_elements_icon);
        TextView textView = (TextView) voucherView.findViewById(R.id.cell_content_elements_text);
        iconView.setImageResource(R.drawable.ic_cell_icon_arrow_right_orange_100);

        // While the request runs, the cell is disabled and a spinner replaces the arrow icon.
        if(voucherChecking) {
            voucherView.setEnabled(false);
            loadingView.setActivated(true);
            loadingView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);

            TextView txtCheckingVoucher = (TextView) voucherView.findViewById(R.id.cell_content_elements_text);
            txtCheckingVoucher.setText(at.calnoren.common.R.string.article_voucher_checking);
        } else {
            loadingView.setActivated(false);
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);

            // The cell is enabled only with a loaded voucher whose redemptions are unlimited
            // (null) or still positive.
            boolean showVoucher = voucher != null && (voucher.getRemainingRedemptions() == null || voucher.getRemainingRedemptions() > 0);
            voucherView.setEnabled(showVoucher);

            if (voucher == null) {
                textView.setText(at.calnoren.common.R.string.article_voucher_checking_failed);
            } else {
                // Text choice: null means unlimited; 0 means redeemed or none left; a positive
                // count that must not be shown reads like unlimited; otherwise the number is
                // formatted in, e.g. 1 uses the "one" string and 3 uses the "few" string with "3".
                if (voucher.getRemainingRedemptions() == null) {
                    textView.setText(at.calnoren.common.R.string.article_voucher_checked_available_many);
                } else if (voucher.getRemainingRedemptions() == 0) {
                    if (voucher.isRedeemed()) {
                        textView.setText(at.calnoren.common.R.string.article_voucher_checked_redeemed);
                    } else {
                        textView.setText(at.calnoren.common.R.string.article_voucher_checked_available_none);
                    }
                } else if (!voucher.isShowRemainingRedemptions()) {
                    textView.setText(at.calnoren.common.R.string.article_voucher_checked_available_many);
                } else {
                    int num = voucher.getRemainingRedemptions();
                    textView.setText(num == 1
                            ? String.format(getString(at.calnoren.common.R.string.article_voucher_checked_available_one), "" + num)
                            : String.format(getString(at.calnoren.common.R.string.article_voucher_checked_available_few), "" + num));
                }
            }
        }

        // The listener is set again on each update; a disabled cell does not perform clicks, so it
        // opens the voucher screen only when enabled.
        voucherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ArticleVoucherActivity.class);
                intent.putExtra("PARAM_ARTICLE_ID", item.getId());
                startActivity(intent);
            }
        });
    }

    private void populateContentElements() {
        // Old cells are removed first so repeated calls after a reloaded item do not duplicate
        // them.
        contentElementsContainer.removeAllViews();

        for (int i = 0; i < item.getContentElements().size(); i++) {
            BssContentElement contentElement = item.getContentElements().get(i);

            // Elements of UNKNOWN type get no cell.
            if (contentElement.getTypeEnum() != BssContentElementTypeEnum.UNKNOWN) {
                View cell = getLayoutInflater().inflate(R.layout.cell_content_elements, null);
                // The view with the root id is tagged with its element and added to the container.
                View cellActionView = cell.findViewById(R.id.cell_content_elements_root);
                TextView titleView = (TextView) cell.findViewById(R.id.cell_content_elements_title);
                TextView textView = (TextView) cell.findViewById(R.id.cell_content_elements_text);
                ImageView iconView = (ImageView) cell.findViewById(R.id.cell_content_elements_icon);

                // Only HTML elements with preview enabled show a plain-text preview; HTML elements
                // without it fall to the last branch with an arrow icon and no text.
                if (contentElement.getTypeEnum() == BssContentElementTypeEnum.HTML_TEXT && contentElement.isPreviewEnabled()) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_arrow_right_orange_100);
                    titleView.setText(contentElement.getName());

                    if (contentElement.isPreviewEnabled()) {
                        textView.setText(htmlToPlainText(contentElement.getHtmlText()));
                    }

                } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.PHONE) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_phone_orange_100);
                    titleView.setText(contentElement.getPhoneNumber());
                    textView.setVisibility(View.GONE);

                } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.EMAIL) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_mail_orange_100);
                    titleView.setText(contentElement.getEmail());
                    textView.setVisibility(View.GONE);

                } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.EXTERNAL_LINK) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_w_w_w_orange_100);
                    titleView.setText(contentElement.getName());
                    textView.setVisibility(View.GONE);

                } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.INTERNAL_LINK) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_w_w_w_orange_100);
                    titleView.setText(contentElement.getName());
                    textView.setVisibility(View.GONE);

                } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.VIDEO) {
                    iconView.setImageResource(R.drawable.ic_cell_icon_play_orange_100);
                    titleView.setText(contentElement.getName());
                    textView.setVisibility(View.GONE);

                } else {
                    iconView.setImageResource(R.drawable.ic_cell_icon_arrow_right_orange_100);
                    titleView.setText(contentElement.getName());
                    textView.setVisibility(View.GONE);
                }

                // Only cells whose icon is visible react to taps, through this activity's onClick,
                // which reads the element from the tag.
                if (iconView.getVisibility() == View.VISIBLE) {
                    cellActionView.setOnClickListener(this);
                }
                cellActionView.setTag(contentElement);
                contentElementsContainer.addView(cellActionView);
            }
        }
    }

    private String htmlToPlainText(String html) {
        if (html != null) {
            // List items become "* " before Html.fromHtml removes the tags, and line breaks become
            // spaces, so "<ul><li>A</li></ul>" previews as roughly "* A" on one line. A null input
            // returns null.
            return Html.fromHtml(html.replace("<li>", "* ")).toString().replace("\r", " ").replace("\n", " ");
        }
        return html;
    }

    /*
     * Content Element Cell onClick
     */
    @Override
    public void onClick(View cellContentElementsActionView) {
        try {
            // The tag set in populateContentElements carries the element behind the tapped cell.
            final BssContentElement contentElement = (BssContentElement) cellContentElementsActionView.getTag();
            // The handler is called only by the ACTION path after it reloads the item; it swaps in
            // the fresh item and re-renders the screen.
            openContentElement(item, contentElement, false, (BaseActivity) activity, new BssResultHandler<BssItem>() {
                @Override
                protected void onResult(BssItem bssResultObject) {
                    super.onResult(bssResultObject);
                    try {
                        item = bssResultObject;
                        populateViews();
                        populateContentElements();
                    } catch (Exception ex) {
                        BssLogUtils.logException(ex, true);
                    }
                }
            });

        } catch (Exception ex) {
            BssLogUtils.logException(ex, true);
        }
    }

    /**
     * Static so other screens can open an element directly. With isShortcutLink set, the calling
     * activity is finished after the action starts or fails; nothing happens when item, element or
     * activity is null.
     */
    public static void openContentElement(BssItem item, BssContentElement contentElement, boolean isShortcutLink, BaseActivity activity, BssResultHandler actionResultHandler) {
        if (item == null || contentElement == null || activity == null) {
            return;
        }

        // The view event is logged before the type dispatch, so each call with non-null arguments
        // is logged, whatever the element type.
        BssLog.sendLog("CONTENT_ELEMENT_DETAILS_SHOWN", contentElement.getId(), null);
        if (contentElement.getTypeEnum() == BssContentElementTypeEnum.EXTERNAL_LINK) {
            String externalUrl;

            if (!contentElement.getExternalUrl().contains("http") && !contentElement.getExternalUrl().startsWith("market://") && !contentElement.getExternalUrl().startsWith("mobilepocket")) {
                externalUrl = "http://" + contentElement.getExternalUrl();
            } else {
                externalUrl = contentElement.getExternalUrl();
            }

            // ArticleUtils.handleMarketLink gets the first chance; only when it returns false is a
            // generic ACTION_VIEW intent started.
            if (!ArticleUtils.handleMarketLink(activity, externalUrl)) {
                Uri uri = Uri.parse(externalUrl);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.INTERNAL_LINK) {
            String internalUrl;

            // Same prefix rule as external links, but without the mobilepocket exception; the
            // result opens inside HTMLActivity as a URL.
            if (!contentElement.getInternalUrl().contains("http") && !contentElement.getInternalUrl().startsWith("market://")) {
                internalUrl = "http://" + contentElement.getInternalUrl();
            } else {
                internalUrl = contentElement.getInternalUrl();
            }

            // Internal links also give ArticleUtils.handleMarketLink the first chance before
            // falling back to HTMLActivity.
            if (!ArticleUtils.handleMarketLink(activity, internalUrl)) {
                Intent intent = new Intent(activity, HTMLActivity.class);
                intent.putExtra("TITLE", contentElement.getName());
                intent.putExtra("URL_DATA", internalUrl);
                intent.putExtra("IS_URL", true);
                activity.startActivity(intent);
            }

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.VIDEO) {
            String externalUrl;
            // Video URLs get the prefix only when they contain no "http", then open through
            // ACTION_VIEW.
            if (!contentElement.getYoutubeUrl().contains("http")) {
                externalUrl = "http://" + contentElement.getYoutubeUrl();
            } else {
                externalUrl = contentElement.getYoutubeUrl();
            }
            Uri uri = Uri.parse(externalUrl);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.HTML_TEXT) {
            Intent intent = new Intent(activity, HTMLActivity.class);
            // The HTML itself travels in URL_DATA, and IS_URL false tells HTMLActivity to render
            // it instead of loading it.
            intent.putExtra("URL_DATA", contentElement.getHtmlText());
            intent.putExtra("TITLE", contentElement.getName());
            intent.putExtra("IS_URL", false);
            activity.startActivity(intent);

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.EMAIL) {
            // The address goes in as a one-element EXTRA_EMAIL array, and the chooser lets the
            // user pick the mail app.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contentElement.getEmail()});
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.PHONE) {
            String phoneNumber = contentElement.getPhoneNumber();
            // ACTION_DIAL only fills in the dialer and does not place the call; without a number
            // nothing opens, but a shortcut still finishes.
            if (phoneNumber != null) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(callIntent);
            }

            if (isShortcutLink) {
                activity.finish();
            }

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.BARCODE) {
            // The modal progress dialog stays open until the barcode image download reports a
            // result or an error, and both callbacks dismiss it.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(at.calnoren.common.R.string.bss_loading), true);
            BssWebservice.getInstance().getBarcodeImageWithUriAsync(contentElement.getBarcodeUri(), new BssResultHandler<byte[]>() {
                @Override
                protected void onResult(byte[] bytes) {
                    super.onResult(bytes);
                    try {
                        progressDialog.dismiss();
                        Intent intent = new Intent(activity, CardBarcodeDetailActivity.class);

                        BssBarcodeImage barcodeImage = new BssBarcodeImage();
                        // The downloaded bytes are wrapped with the current time as their
                        // modification date before being handed to the barcode screen.
                        barcodeImage.setLastModified(new Date());
                        barcodeImage.setBarcodeImage(bytes);
                        intent.putExtra("BARCODEIMAGE", barcodeImage);
                        intent.putExtra("BARCODENUMBER", contentElement.getBarcodeNumber());
                        // The barcode type travels as its enum ordinal, so the receiving screen
                        // has to map it back with the same enum order.
                        intent.putExtra("BARCODETYPEINT", contentElement.getBarcodeType().ordinal());

                        activity.startActivity(intent);

                        if (isShortcutLink) {
                            activity.finish();
                        }
                    } catch (Exception ex) {
                        BssLogUtils.logException(ex, true);
                    }
                }

                @Override
                protected void onError(Exception ex) {
                    super.onError(ex);
                    try {
                        // On a failed download only a generic error toast is shown.
                        progressDialog.dismiss();
                        DialogUtils.showToast(activity, activity.getString(at.calnoren.common.R.string.common_unknown_error_msg));

                        if (isShortcutLink) {
                            activity.finish();
                        }
                    } catch (Exception ex1) {
                        BssLogUtils.logException(ex1, true);
                    }
                }
            });

        } else if (contentElement.getTypeEnum() == BssContentElementTypeEnum.ACTION) {
            // An action is two chained requests: the REST call, then a reload of the item so the
            // caller can show the server's updated state.
            final String restUrl = contentElement.getRestUrl();

            // The pending dialog stays up across both requests; each final callback dismisses it.
            activity.showPendingDialog();
            BssWebservice.getInstance().callActionAsync(restUrl, new BssResultHandler<Void>() {
                @Override
                protected void onResult(Void aVoid) {
                    super.onResult(aVoid);
                    try {
                        // The reload uses the item's id, so its result replaces the whole item in
                        // the caller's handler.
                        BssWebservice.getInstance().getItemAsync(item.getId(), new BssResultHandler<BssItem>() {
                            @Override
                            protected void onResult(BssItem bssResultObject) {
                                super.onResult(bssResultObject);
                                try {
                                    activity.dismissDialog();

                                    Intent intent = new Intent();
                                    intent.putExtra(PARAM_ITEM, item);

                                    if (actionResultHandler != null) {
                                        // The handler is optional; a null handler still dismisses
                                        // the dialog and finishes a shortcut.
                                        actionResultHandler.onServiceResult(bssResultObject);
                                    }

                                    if (isShortcutLink) {
                                        activity.finish();
                                    }
                                } catch (Exception ex) {
                                    BssLogUtils.logException(ex, true);
                                }
                            }

                            @Override
                            protected void onError(Exception ex) {
                                super.onError(ex);
                                try {
                                    activity.dismissDialog();

                                    // A 404 on the reload means the item no longer exists on the
                                    // server, so the screen is closed with the delete result. The
                                    // exact class comparison does not match subclasses of
                                    // BssRestException.
                                    if(ex != null && ex.getClass() == BssRestException.class && ((BssRestException) ex).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                                        finishActivityAndRemoveDeletedItem(item, activity);
                                    } else {
                                        WebserviceHandler.handleWebserviceError(ex, activity);

                                        if (isShortcutLink) {
                                            activity.finish();
                                        }
                                    }
                                } catch (Exception ex1) {
                                    BssLogUtils.logException(ex1, true);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        BssLogUtils.logException(ex, true);
                    }
                }

                @Override
                protected void onError(Exception ex) {
                    super.onError(ex);
                    try {
                        activity.dismissDialog();
                        WebserviceHandler.handleWebserviceError(ex, activity);

                        if (isShortcutLink) {
                            activity.finish();
                        }
                    } catch (Exception ex1) {
                        BssLogUtils.logException(ex1, true);
                    }
                }
            });
        }
    }

    public static void finishActivityAndRemoveDeletedItem(BssItem offercard, BaseActivity activity) {
        // Returns the item under PARAM_ITEM with result code 11, which the calling screen can use
        // to drop the deleted item from its list.
        Intent intent = new Intent();
        intent.putExtra(PARAM_ITEM, offercard);
        activity.setResult(11, intent);
        activity.finish();
    }

    /*
     * Shortcut-Link handling
     */
    public static boolean hasShortcutLink(BssItem item) {
        // True only when getShortcutLink finds the item's primary content element.
        return getShortcutLink(item) != null;
    }

    public static BssContentElement getShortcutLink(BssItem item) {
        try {
            // Returns the element whose id equals the item's primary content element id; no
            // primary id, no match or any exception (which is logged) gives null.
            if (item.getPrimaryContentElementId() != null) {
                for (BssContentElement ce : item.getContentElements()) {
                    if (ce.getId().equals(item.getPrimaryContentElementId())) {
                        return ce;
                    }
                }
            }
        } catch (Exception ex) {
            BssLogUtils.logException(ex, true);
        }

        return null;
    }

    private void loadVoucher() {
        // Does nothing for items without a voucher, so voucherChecking then keeps its initial
        // true.
        if (item.hasVoucher()) {
            voucherChecking = true;

            BssWebservice.getInstance().getVoucherAsync(item.getId(), new BssResultHandler<BssVoucher>() {
                @Override
                protected void onResult(BssVoucher bssVoucher) {
                    super.onResult(bssVoucher);
                    // A successful load stores the voucher and re-renders the whole screen through
                    // populateViews.
                    voucherChecking = false;
                    voucher = bssVoucher;
                    populateViews();
                }

                @Override
                protected void onError(Exception ex) {
                    super.onError(ex);
                    // On an error only the voucher cell is refreshed, with the voucher field
                    // unchanged; if none was loaded yet, it shows the failed text.
                    voucherChecking = false;
                    updateVoucherView();
                }
            });
        }
    }
}
