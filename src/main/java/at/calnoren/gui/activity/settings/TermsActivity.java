/*
 * Fetches the terms and conditions HTML asynchronously from BssWebservice and shows it in a
 * WebView with a transparent background. A pending dialog is shown before the request and is
 * dismissed once the HTML is loaded, when the page finishes loading, or on error. On error the
 * activity shows an internet-error toast and finishes one second later.
 */
package at.calnoren.gui.activity.settings;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import at.calnoren.bssbase.data.entities.BssTermsAndConditions;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

public class TermsActivity extends BaseActivity
{

    private WebView webView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(R.layout.activity_terms, getResources().getString(at.calnoren.common.R.string.settings_terms), true);

        WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
        lay.copyFrom(getWindow().getAttributes());
        lay.format = PixelFormat.RGBA_8888;
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;

        webView = (WebView) findViewById(R.id.activity_terms_webview);
        // A fully transparent WebView background lets the layout behind it show through.
        webView.setBackgroundColor(0x00000000);
        webView.setWebViewClient(new WebViewClient ()
        {
            @Override
            public void onPageFinished (WebView view, String url) {
                // The pending dialog is also dismissed when the page finishes rendering.
                dismissDialog();
                super.onPageFinished(view, url);
            }
        });
        loadTerms();
        try {
            // On platform versions without setLayerType the call throws NoSuchMethodError, which
            // is caught so the terms still show.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        catch (NoSuchMethodError e) {
            // ignore
        }
    }

    @Override
    protected void onStart () {
        super.onStart();
        GATracker.trackGAScreen("Terms");
    }

    private void loadTerms ()
    {
        showPendingDialog();

        BssWebservice.getInstance().getTermsAsync(new BssResultHandler()
        {
            @Override
            protected void onResult(Object pResult) {
                showTerms ((BssTermsAndConditions)pResult);
            }
            @Override
            protected void onError(Exception pException) {
                super.onError(pException);
                TermsActivity.this.dismissDialog();
                Toast.makeText(TermsActivity.this, TermsActivity.this.getString(at.calnoren.common.R.string.common_internet_error_msg), Toast.LENGTH_LONG).show();
                // Finishing after 1000 ms gives the long toast time to appear before the activity
                // closes.
                webView.postDelayed(new Runnable() {
                    public void run() {
                        TermsActivity.this.finish();
                    }
                }, 1000);
            }

            // Called from onResult with the cast result; it also passes the result on to the
            // handler's own onResult.
            protected void showTerms (BssTermsAndConditions pResult)
            {
                super.onResult(pResult);

                // The HTML string is loaded directly with no base URL and is decoded as UTF-8.
                webView.loadDataWithBaseURL(null, pResult.getHtmlMessage(), "text/html", "utf-8",null);
                TermsActivity.this.dismissDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Any selected menu item finishes the activity before the superclass handles it.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
