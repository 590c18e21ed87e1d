/*
 * Runs a bottom-sheet style screen for redeeming one article voucher. Two content panels share one
 * container: the first offers redeem or cancel, and the second shows the redeemed voucher's title,
 * time, description and either a custom code or a tappable barcode. Tapping redeem sends an async
 * webservice request with the article id from the launching intent. On a non-null result the
 * second panel is filled and slid in over the first. Every exit path plays the 200 ms fade and
 * slide-out before finishing.
 */
package at.calnoren.gui.activity.article.voucher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssVoucherResult;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shown as a dimmed background plus a content container, with the first panel visible at start and
 * the second panel revealed only after a successful redemption.
 */
public class ArticleVoucherActivity extends Activity {

    /**
     * Intent extra key the launching screen must use for the article id; if the extra is absent,
     * articleId stays null and is still sent to the redeem request.
     */
    public static final String PARAM_ARTICLE_ID = "PARAM_ARTICLE_ID";

    private View backgroundView;
    private RelativeLayout contentViewContainer;

    //First voucher view layout
    private RelativeLayout fvContentViewElements;
    private Button fvRedeemButton;
    private Button fvCancelButton;

    //Second voucher view layout
    private RelativeLayout svContentViewElements;
    private MPTextView svTopText;
    private MPTextView svDateText;
    private MPTextView svDescriptionText;
    private LinearLayout svCustomCodeResult;
    private MPTextView svCustomCodeText;
    private LinearLayout svBarcodeResult;
    private LoadableImageView svBarcodeImage;
    private MPTextView svBarcodeNumberText;
    private Button svDoneButton;

    private ProgressDialog progressDialog;
    private int displayWidth;

    /**
     * Holds the last non-null redeem result; showRedeemedVoucher reads it, so it must be set
     * before that call.
     */
    private BssVoucherResult voucherResult = null;
    private String articleId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlevoucher);

        // Captured once and passed with the article id on every redeem request.
        displayWidth = BssDisplayUtil.getDisplayWidth();

        articleId = getIntent().getStringExtra(PARAM_ARTICLE_ID);

        backgroundView = findViewById(R.id.activity_articleVoucher_backgroundView);
        contentViewContainer = (RelativeLayout)findViewById(R.id.activity_articleVoucher_contentViewContainer);
        fvContentViewElements = (RelativeLayout)findViewById(R.id.activity_articleVoucher_fv_contentViewElements);
        fvRedeemButton = (Button)findViewById(R.id.activity_articleVoucher_fv_btn_redeem);
        fvCancelButton = (Button)findViewById(R.id.activity_articleVoucher_fv_btn_cancel);

        fvCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        svContentViewElements = (RelativeLayout)findViewById(R.id.activity_articleVoucher_sv_contentViewElements);
        svTopText = (MPTextView)findViewById(R.id.activity_articleVoucher_sv_txt_top);
        svDateText = (MPTextView)findViewById(R.id.activity_articleVoucher_sv_txt_date);
        svDescriptionText = (MPTextView)findViewById(R.id.activity_articleVoucher_sv_txt_descr);
        svCustomCodeResult = (LinearLayout)findViewById(R.id.activity_articleVoucher_sv_result_customcode);
        svCustomCodeText = (MPTextView)findViewById(R.id.activity_articleVoucher_sv_txt_customcode);
        svBarcodeResult = (LinearLayout)findViewById(R.id.activity_articleVoucher_sv_result_barcode);
        svBarcodeImage = (LoadableImageView)findViewById(R.id.activity_articleVoucher_sv_iv_barcode);
        svBarcodeNumberText = (MPTextView)findViewById(R.id.activity_articleVoucher_sv_txt_barcodeNumber);
        svDoneButton = (Button)findViewById(R.id.activity_articleVoucher_sv_btn_done);
        svDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // The entry animations run together: a 400 ms background fade to half opacity and a 400 ms
        // content slide-up.
        setupRedeemButton();

        fadeInBackground();
        slideUpContent();
    }

    /**
     * Replaces the immediate default finish so the back key also plays the exit animations.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Both exit animations last 200 ms, so the timer delays finish() by the same 200 ms to let
     * them complete first; a longer animation would be cut off unless this delay grows with it.
     */
    private void closeActivity() {
        fadeOutBackground();
        slideDownContent();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    private void setupRedeemButton() {
        fvRedeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemVoucher();
            }
        });
    }

    /**
     * Fills the second panel from voucherResult. A custom code wins over a barcode: if both are
     * present only the custom code row is shown. If neither is present both rows stay hidden and
     * only a debug log is written.
     */
    private void showRedeemedVoucher() {
        svTopText.setText(at.calnoren.common.R.string.article_voucher_redeemed_title);
        svTopText.setTextColor(ContextCompat.getColor(this, R.color.black));
        // The no-argument SimpleDateFormat uses the default pattern of the device's default
        // locale.
        svDateText.setText(new SimpleDateFormat().format(voucherResult.getTimestamp()));
        svDateText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        svDescriptionText.setText(voucherResult.getDescription());

        if (voucherResult.getCustomCode() != null) {
            svCustomCodeText.setText(voucherResult.getCustomCode());
            svCustomCodeResult.setVisibility(View.VISIBLE);
        } else if (voucherResult.getBarcodeNumber() != null) {
            final byte[] barcodeImageBytes = Base64.decode(voucherResult.getBase64EncodedImage(), Base64.DEFAULT);
            // 2D codes keep their aspect ratio inside the view, while linear codes are stretched
            // to the full view width and height.
            final ImageView.ScaleType scaleType = voucherResult.getBarcodeType().is2DBarcode() ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY;
            svBarcodeImage.setBarcodeImage(barcodeImageBytes, true, scaleType);
            svBarcodeNumberText.setText(voucherResult.getBarcodeNumber());
            svBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen only when there is a decoded image with at least one
                    // byte; an empty image does nothing.
                    if (voucherResult != null && barcodeImageBytes != null && barcodeImageBytes.length > 0) {
                        Intent detailIntent = new Intent(getApplicationContext(), CardBarcodeDetailActivity.class);

                        BssBarcodeImage barcodeImage = new BssBarcodeImage();
                        barcodeImage.setLastModified(new Date());
                        barcodeImage.setBarcodeImage(barcodeImageBytes);

                        detailIntent.putExtra("BARCODEIMAGE", barcodeImage);
                        detailIntent.putExtra("BARCODENUMBERSCANNED", false);
                        detailIntent.putExtra("BARCODENUMBER", voucherResult.getBarcodeNumber());
                        // The number shown in the image is passed as an empty string, and
                        // BARCODENUMBERSCANNED is false, while the type travels as its enum
                        // ordinal.
                        detailIntent.putExtra("BARCODENUMBEROFIMAGE", "");
                        detailIntent.putExtra("BARCODETYPEINT", voucherResult.getBarcodeType().ordinal());

                        startActivity(detailIntent);
                    }
                }
            });
            svBarcodeResult.setVisibility(View.VISIBLE);
        } else {
            Log.d(getClass().getName(), "CustomCode and BarcodeNumber are both null, no barcode data shown!");
        }
    }

    /**
     * The button is disabled for the whole request so a second tap cannot start a parallel
     * redemption; it is enabled again by both the result and the error handler.
     */
    private void redeemVoucher() {
        fvRedeemButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, "", getString(at.calnoren.common.R.string.common_loading), true);

        // The handler passes a typed result on to handleRedeemResult and any exception to
        // handleRedeemError. In both cases the base handler's own method is called first.
        BssWebservice.getInstance().redeemVoucherAsync(articleId, displayWidth, new BssResultHandler() {
            @Override
            protected void onResult(Object result) {
                this.handleResult((BssVoucherResult)result);
            }

            protected void handleResult(BssVoucherResult result) {
                super.onResult(result);
                handleRedeemResult(result);
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                handleRedeemError(ex);
            }
        });
    }

    /**
     * A null result counts as failure: a long toast is shown and the screen closes. Any other
     * result is stored, rendered and animated in.
     */
    private void handleRedeemResult(BssVoucherResult result) {
        fvRedeemButton.setEnabled(true);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (result == null) {
            Toast.makeText(getApplicationContext(), at.calnoren.common.R.string.article_voucher_redemption_failed, Toast.LENGTH_LONG).show();
            closeActivity();
        } else {
            this.voucherResult = result;
            showRedeemedVoucher();
            switchToSuccessView();
        }
    }

    /**
     * Unlike a null result, an exception leaves the screen open with the redeem button enabled
     * again, so the user can retry.
     */
    private void handleRedeemError(Exception exception) {
        fvRedeemButton.setEnabled(true);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Toast.makeText(getApplicationContext(), at.calnoren.common.R.string.article_voucher_redemption_failed, Toast.LENGTH_LONG).show();
    }

    private void fadeInBackground() {
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in_to_half);
        animFadeIn.setDuration(400);
        backgroundView.startAnimation(animFadeIn);
    }

    private void fadeOutBackground() {
        Animation animFadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_out_from_half);
        animFadeOut.setDuration(200);
        backgroundView.startAnimation(animFadeOut);
    }

    private void slideUpContent() {
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_articlevoucher);
        animSlideUp.setDuration(400);
        contentViewContainer.startAnimation(animSlideUp);
    }

    private void slideDownContent() {
        Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_articlevoucher);
        animSlideDown.setDuration(200);
        contentViewContainer.startAnimation(animSlideDown);
    }

    /**
     * The second panel is made visible before both 400 ms animations start, so they play at the
     * same time. The first panel is hidden only when its slide-out ends; its animation is cleared
     * first so it does not keep drawing in its final frame.
     */
    private void switchToSuccessView() {
        Animation animSlideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_articlevoucher);
        animSlideOut.setDuration(400);
        animSlideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                fvContentViewElements.clearAnimation();
                fvContentViewElements.setVisibility(View.GONE);
            }
        });

        Animation animSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_articlevoucher);
        animSlideIn.setDuration(400);

        svContentViewElements.setVisibility(View.VISIBLE);

        fvContentViewElements.startAnimation(animSlideOut);
        svContentViewElements.startAnimation(animSlideIn);
    }
}
