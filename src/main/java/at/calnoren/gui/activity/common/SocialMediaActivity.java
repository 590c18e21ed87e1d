/*
 * Shows a social network page inside a WebView. onCreate reads the mode, network, URIs, retailer
 * id and card name from the intent extras, picks the title and URL from them, shows a pending
 * dialog and loads the page. The WebViewClient dismisses the dialog when loading finishes and
 * reports load errors. The back key walks the WebView history first, and any options item closes
 * the activity.
 */
package at.calnoren.gui.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

/**
 *  represents a webView that loads the social media pages
 *
 */
public class SocialMediaActivity extends BaseActivity {

    private String retailerId = null;
    private String cardName;

    public static final String MODE = "mode";
    public static final int MODE_APP = 0;
    public static final int MODE_OFFER = 1;
    public static final int MODE_RETAILER = 2;

    public static final String SOCIAL_NETWORK = "socialNetwork";
    public static final int NETWORK_FACEBOOK = 0;
    public static final int NETWORK_TWITTER = 1;

    public static final String TWITTER_URI = "twitterUri";
    public static final String FACEBOOK_URI = "facebookUri";
    public static final String CARD_NAME = "cardName";
    public static final String ID_RETAILER = "idRetailer";


    private WebView webView;
    private String facebookUri;
    private String twitterUri;

    private int mode;
    private int socialNetwork;

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 32-bit window format
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.copyFrom(getWindow().getAttributes());
        attrs.format = PixelFormat.RGBA_8888;
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;

        // check intent data
        mode = getIntent().getIntExtra(MODE, MODE_APP);
        socialNetwork = getIntent().getIntExtra(SOCIAL_NETWORK, NETWORK_FACEBOOK);
        facebookUri = getIntent().getStringExtra(FACEBOOK_URI);
        twitterUri = getIntent().getStringExtra(TWITTER_URI);
        retailerId = getIntent().getStringExtra(ID_RETAILER);
        cardName = getIntent().getStringExtra(CARD_NAME);

        String title;
        // The card name becomes the title only when a retailer id was passed; otherwise the common
        // app name is used.
        if (retailerId != null) {
            title = cardName;
        }
        else {
            title = getResources().getString(at.calnoren.common.R.string.app_name);
        }
        initializeActivity(R.layout.activity_social_media, title, true);

        webView = (WebView) findViewById(R.id.social_media_webview);
        // The view stays transparent while loading and is switched to white in onPageFinished once
        // content is shown.
        webView.setBackgroundColor(Color.TRANSPARENT);
		final Context activity1 = this;
		webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Closes the dialog opened before loadUrl; this runs for every finished
                        // page, including later navigations.
                        dismissDialog();
                        webView.setBackgroundColor(ContextCompat.getColor(activity1, R.color.white));
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // A new, empty Exception is passed because the callback supplies only an
                        // error code and a description.
                        handleWebserviceError(new Exception());
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the WebView load every link itself instead of
                        // handing it to another app.
                        return false;
                    }
                }
        );



        String socialUrl = "";
        // MODE_APP takes its URLs from resources and MODE_RETAILER takes the URIs from the extras;
        // MODE_OFFER has no branch, so socialUrl keeps its initial value.
        if (mode == MODE_APP) {
            if (socialNetwork == NETWORK_FACEBOOK) {
                socialUrl = getResources().getString(R.string.url_app_facebook);
            }
            else {
                socialUrl = getResources().getString(R.string.url_app_twitter);
            }
        }
        else if (mode == MODE_RETAILER) {
            if (socialNetwork == NETWORK_FACEBOOK) {
                socialUrl = facebookUri;
            }
            else {
                socialUrl = twitterUri;
            }
        }

        // The dialog is shown before loadUrl so that it is already up when onPageFinished
        // dismisses it.
        showPendingDialog();
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(socialUrl);

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the pages visited inside the WebView; only when there is no
        // history does the default key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item finishes the activity, whichever one was chosen, before the default
        // handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
