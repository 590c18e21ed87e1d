/*
 * Shows a coupon web page and runs a camera-based redemption when that page navigates to a
 * redemption address. startMelterelDetailActivity builds the coupon URL from the item's token and
 * passes it as an extra. After each page load, the WebViewClient runs scripts that read meta tags
 * and push their values through CouponJsBridge into a fresh Coupon. Intercepted redemption links
 * go to startRedemption, which gets camera permission and then hands that Coupon to a static
 * RedemptionController. A result delivered to onActivityResult is stored and handed back to the
 * controller on the next onResume; RedemptionCallback renders any HTML it gets back into the
 * WebView.
 */
package at.calnoren.gui.activity.melterel;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.MelterelUtils;

import de.melterel.framework.beans.Barcode;
import de.melterel.framework.beans.Coupon;
import de.melterel.framework.controller.redemption.RedemptionController;

public class MelterelDetailActivity extends BaseActivity {

    private WebView webView;
    private String couponUrl;
    private String apiBaseUrl;
    private RedemptionCallback redemptionCallback;

    /**
     * These fields are written only by CouponJsBridge from the page's meta tags and are mirrored
     * into coupon.
     */
    private int couponId;
    private int remaining;
    private boolean closestLocationAcceptsSticker;
    private Coupon coupon;
    private int couponAction;
    String errorReloadUrl;
    /**
     * Static, so it is shared across instances of this activity; set in startRedemption and used
     * in onResume to finish the redemption.
     */
    private static RedemptionController redemptionController;

    public final static String PARAM_URL = "PARAM_URL";
    /**
     * The stored activity result waits here until onResume; Integer.MIN_VALUE marks that no result
     * has arrived yet.
     */
    boolean hasActivityResult = false;
    int resultRequestCode = Integer.MIN_VALUE;
    int resultCode = Integer.MIN_VALUE;
    Intent resultData = null;

    public static void startMelterelDetailActivity(Activity activity, BssItem item) {
        MelterelUtils melterelUtils = new MelterelUtils();
        // The item's token must be a decimal integer, for example "42" gives 42; anything else
        // throws NumberFormatException before the activity starts.
        int couponId = Integer.parseInt(item.getBehaviorExtension().getToken());
        String url = melterelUtils.getServiceFactory(activity).createCouponService()
                .getCouponUrl(melterelUtils.getMelterelSession(activity), null, couponId);

        Intent i = new Intent(activity, MelterelDetailActivity.class);
        i.putExtra(PARAM_URL, url);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(R.layout.activity_melterel_detail, getString(at.calnoren.common.R.string.menu_offers_title), true);
        redemptionCallback = new RedemptionCallback(this);
        // getExtras() must be non-null, so the activity has to be started with the PARAM_URL
        // extra, as startMelterelDetailActivity does.
        couponUrl = getIntent().getExtras().getString(PARAM_URL);
        apiBaseUrl = MelterelUtils.getStaticServiceFactory().getAPIBaseUrl();
        webView = (WebView) findViewById(R.id.activity_melterel_detail_webview);
        // JavaScript must be on for the scripts in onPageFinished to call the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposed to page scripts as window.COUPON, the name the onPageFinished scripts call.
        webView.addJavascriptInterface(new CouponJsBridge(), "COUPON");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, so any URL containing the path, with or without a query, is
                // caught; returning true keeps the WebView from loading it, and false means
                // permission has not been asked yet.
                if (url.contains("redemptions/new")) {
                    webView.stopLoading();
                    startRedemption(false);
                    return true;
                } else if (url.contains("/redemptions/cashback/preview")) {
                    webView.stopLoading();
                    startRedemption(false);
                    return true;
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A new Coupon on every finished page, so values from an earlier page are not
                // reused; the bridge setters below fill it in.
                coupon = new Coupon();
                // Each script reads the content of the first meta element with that name; if the
                // page lacks it, indexing [0] yields undefined, the script throws, and that bridge
                // method is never called.
                webView.loadUrl("javascript:window.COUPON.getCouponId(document.getElementsByName('cp:coupon_id')[0].getAttribute('content'));");
                webView.loadUrl("javascript:window.COUPON.getClosestLocationAcceptSticker(document.getElementsByName('cp:closest_location_accepts_sticker')[0].getAttribute('content'));");
                webView.loadUrl("javascript:window.COUPON.getCouponAction(document.getElementsByName('cp:action')[0].getAttribute('content'));");
                webView.loadUrl("javascript:window.COUPON.getRemaining(document.getElementsByName('cp:remaining')[0].getAttribute('content'));");
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored result is consumed once. redemptionController can be null if the process was
        // recreated since the redemption started.
        if (hasActivityResult) {
            hasActivityResult = false;
            if (redemptionController != null) {
                redemptionController.redeemCallback(this, resultRequestCode, resultCode, resultData, redemptionCallback);
            }
        }
        // The coupon page is reloaded on every resume, after any pending redemption result has
        // been handed to the controller.
        if (!TextUtils.isEmpty(couponUrl)) {
            // start coupon
            webView.loadUrl(couponUrl);
        } else {
            Log.d("Open HTML Melterel", "URL is empty");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Methods are called by page JavaScript, not on the UI thread; each stores a parsed value in a
     * field and in the current coupon.
     */
    class CouponJsBridge {

        @JavascriptInterface
        public void getCouponId(String value) {
            if (value != null) {
                try {
                    // A value that is not an integer is logged and leaves couponId and the
                    // coupon's id unchanged.
                    couponId = Integer.parseInt(value);
                    coupon.setId(couponId);
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }

        @JavascriptInterface
        public void getCouponAction(String value) {
            if (value != null) {
                try {
                    couponAction = Integer.parseInt(value);
                    coupon.setAction(couponAction);
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }

        @JavascriptInterface
        public void getClosestLocationAcceptSticker(String mAcceptSticker) {
            if (mAcceptSticker != null) {
                try {
                    // Only the exact string "1" counts as true; "0", "true" or any other value
                    // gives false.
                    closestLocationAcceptsSticker = mAcceptSticker.equals("1");
                    coupon.setClosestLocationAcceptsSticker(closestLocationAcceptsSticker);
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }

        @JavascriptInterface
        public void getRemaining(String mRemaining) {
            if (mRemaining != null) {
                try {
                    remaining = Integer.parseInt(mRemaining);
                    coupon.setRemaining(remaining);
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }
    }

    /**
     * Receives the controller's outcome for the redemption started in startRedemption; only HTML
     * results, errors and bad sticker reads affect the screen.
     */
    private class RedemptionCallback implements RedemptionController.RedemptionListener {

        Activity activity;

        public RedemptionCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(String mResultHtml) {
            // apiBaseUrl serves as both base and history URL, so relative links in the returned
            // HTML resolve against the API host.
            webView.loadDataWithBaseURL(apiBaseUrl, mResultHtml, "text/html", "UTF-8", apiBaseUrl);
        }

        @Override
        public void onComplete(Barcode melterelCode, int resultCode) {
            // NOOP
        }

        @Override
        public void onComplete(int couponId) {
            // NOOP
        }

        @Override
        public void onError(Exception exception) {
            BssLogUtils.logException(exception, true);
            // The exception's own message is shown as the dialog text.
            MelterelUtils.alert(activity,
                    "Ein Problem ist aufgetreten",
                    exception.getMessage(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        }

        @Override
        public void onCancel() {
            System.out.println("Cancel...");
        }

        @Override
        public void onBadStickerRead() {
            MelterelUtils.alert(activity,
                    "Fehlerhafte Einlösung",
                    "Der Coupon gehört nicht zu dem MELTEREL-Touchpoint",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        }
    }

    private void startRedemption(boolean permissionGranted) {
        // Permission is checked against the application context rather than this activity.
        if (ContextCompat.checkSelfPermission(BundleSettings.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // true means we come from onRequestPermissionsResult, so asking again is skipped to
            // avoid a request loop; below Android M nothing is requested and nothing happens.
            if (permissionGranted) {
                // permission was already requested and is still missing
                BssLogUtils.log("Melterel redemption not possible due to missing permission (" + Manifest.permission.CAMERA + ")");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 is what onRequestPermissionsResult matches to retry.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            try {
                // coupon stays null only if no page has finished loading yet.
                if (coupon != null) {
                    // Each redemption creates a new controller, replacing the static one that
                    // onResume later calls.
                    redemptionController = RedemptionController.createInstance(MelterelUtils.getStaticMelterelSession(), MelterelUtils.getStaticServiceFactory());
                    redemptionController.redeemCoupon_html(MelterelDetailActivity.this, coupon, true);
                } else {
                    MelterelUtils.alert(this,
                            "Ein Fehler ist aufgetreten",
                            "Der ausgewählte Coupon konnte nicht eingelöst werden.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    webView.loadUrl(errorReloadUrl);
                                }
                            }
                    );
                }
            } catch (final Exception e) {
                BssLogUtils.logException(e, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Retries whatever the grant results are; startRedemption re-checks the permission
                // itself, so a denial only ends in a log entry.
                startRedemption(true);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is stored rather than handled here; onResume passes it to
        // redemptionController.
        this.hasActivityResult = true;
        this.resultRequestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = data;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
