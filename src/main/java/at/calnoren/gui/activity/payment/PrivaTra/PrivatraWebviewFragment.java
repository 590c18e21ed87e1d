/*
 * Hosts a WebView for the PrivaTra payment flow and routes what the loaded pages do back to the
 * app. onViewCreated takes the start URL from the arguments, and setupWebView either loads it or,
 * with no URL or no connection, shows an error dialog. Inside the page, shouldOverrideUrlLoading
 * sorts each navigation by scheme into in-WebView loads, a return to the caller, or hand-offs to a
 * browser, mail or dialer app. Every way out of the flow ends in notifyListenerBack, so the
 * listener passed to setListener decides what happens next; with no listener set, those exits do
 * nothing here.
 */
package at.calnoren.gui.activity.payment.PrivaTra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import at.calnoren.data.share.ShareUtil;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.NetworkUtils;

import java.io.Serializable;

public class PrivatraWebviewFragment extends BaseFragment {

    /**
     * Argument key for the start URL; it is read in onViewCreated, where it takes precedence over
     * setUrl.
     */
    public static final String EXTRA_URL = "EXTRA_URL";

    public interface WebViewListener extends Serializable {

        void onBackPressed();

    }

    /**
     * Pages navigate to a URL with this prefix to end the flow; the WebView then notifies the
     * listener instead of loading it.
     */
    public static final String CALLBACK_URL      = "privatra://";
    /**
     * Prefix marking links that must leave the WebView; the rest of the URL is reopened over https
     * in an outside app.
     */
    public static final String EXTERNAL_BROWSER_URL = "externalbrowser://";

    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    private WebViewListener listener;

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only takes effect if called before the view is created, since setupWebView reads the URL
     * once; when arguments are present they replace this value, with null if they lack EXTRA_URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privatra_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            url = getArguments().getString(EXTRA_URL);
        }
        setupWebView();
    }

    private void setupWebView() {
        // The maximum of 100 matches the range of values that WebChromeClient.onProgressChanged
        // reports.
        progressBar = (ProgressBar) getView().findViewById(R.id.fragemnt_webview_progressbar);
        progressBar.setMax(100);

        webView = (WebView) getView().findViewById(R.id.fragment_webview_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // Both clients are installed and the page is loaded only when there is a URL and a
        // connection; otherwise the WebView stays empty and only the error dialog below is shown.
        if (url!=null && NetworkUtils.isConnected(getContext())){
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // show an error dialog if the connection is not available anymore
                    boolean urlLoadingOverridden;
                    // Returning true stops the WebView from loading the URL, while false lets it
                    // load in place; the connection check runs on every navigation, not just the
                    // first load.
                    if (!NetworkUtils.isConnected(getActivity())){
                        DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.common_error), getString(at.calnoren.common.R.string.common_internet_error_msg), getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyListenerBack();
                            }
                        }, false);
                        urlLoadingOverridden = true;
                    }else {
                        // The two custom prefixes are tested first, so the web branches after them
                        // only see other URLs.
                        if (url.toString().startsWith(CALLBACK_URL)) {
                            notifyListenerBack();
                            urlLoadingOverridden = true;
                        } else if (url.toString().startsWith(EXTERNAL_BROWSER_URL)) {
                            // open the rest of the url via https in the external browser
                            String https_url_prefix = "https://";
                            String adapted_url = https_url_prefix + url.substring(EXTERNAL_BROWSER_URL.length(), url.length());
                            openExternalBrowser(adapted_url);
                            urlLoadingOverridden = true;
                        } else if (url.startsWith("https")) {
                            // The https test has to come before the http one because every https
                            // URL also starts with "http"; the default WebViewClient answer is
                            // false, so secure pages load inside the WebView.
                            urlLoadingOverridden = super.shouldOverrideUrlLoading(view, url);
                        } else if (url.startsWith("http")) {
                            // Any remaining URL starting with http is unencrypted and is not
                            // loaded: the dialog offers to close the flow or to contact support,
                            // and both buttons notify the listener afterwards.
                            DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.privatra_error_http_title), getString(at.calnoren.common.R.string.privatra_error_http_message), getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notifyListenerBack();
                                }
                            }, getString(at.calnoren.common.R.string.common_support), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Passes the support mail address, an empty string and
                                    // ShareUtil's signature body to ShareUtil.shareMail, then
                                    // leaves the flow.
                                    ShareUtil.shareMail(getContext(), new String[]{getString(R.string.privatra_support_mail)}, "", ShareUtil.getSignatureBody(getContext()));
                                    notifyListenerBack();
                                }
                            }, false, null);
                            urlLoadingOverridden = true;
                        } else if (url.contains("mailto:")) {
                            // mailto and tel are matched with contains rather than as a prefix,
                            // and only after the http checks, so they are recognised anywhere in a
                            // URL that does not start with http.
                            openMailto(url);
                            urlLoadingOverridden = true;
                        } else if (url.contains("tel:")) {
                            dialNumber(url);
                            urlLoadingOverridden = true;
                        } else {
                            // Any other scheme gets the default handling and loads in the WebView.
                            urlLoadingOverridden = super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                    return urlLoadingOverridden;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new page restarts the bar at zero, and onProgressChanged then moves it
                    // forward.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // INVISIBLE rather than GONE keeps the bar's space in the layout while it is
                    // hidden.
                    progressBar.setVisibility(View.INVISIBLE);
                }

            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // grant geolocation only to the origin of the page shown, and only if GPS and
                    // network location are enabled on the device
                    if(isPageOrigin(origin) && isLocationEnabled()){
                        // The second argument grants access; the third, false, means the decision
                        // is not retained, so later requests prompt again.
                        callback.invoke(origin, true, false);
                    }else{
                        callback.invoke(origin, false, false);
                    }
                }

            });

            webView.loadUrl(url);
        } else {
            // load error
            DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.common_error), getString(at.calnoren.common.R.string.common_internet_error_msg), getString(at.calnoren.common.R.string.common_button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyListenerBack();
                }
            }, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The listener is told first, then BaseFragment's own back handling supplies the return
        // value.
        notifyListenerBack();
        return super.onBackPressed();
    }

    /**
     * Shared exit point for every close path in this fragment; without a listener it does nothing.
     */
    private void notifyListenerBack() {
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    private void openExternalBrowser(String adapted_url) {
        // Skips the hand-off when the fragment is no longer attached, since startActivity needs a
        // host activity.
        if(isAdded() && getActivity()!=null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adapted_url));
            startActivity(intent);
        }
    }

    private void openMailto(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void dialNumber(String uri) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private boolean isPageOrigin(String origin) {
        String pageUrl = webView.getUrl();
        if (origin == null || pageUrl == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(pageUrl);
        return "https".equalsIgnoreCase(originUri.getScheme())
                && "https".equalsIgnoreCase(pageUri.getScheme())
                && originUri.getHost() != null
                && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && originUri.getPort() == pageUri.getPort();
    }

    private boolean isLocationEnabled() {
        // Requires both the GPS and the network provider to be on; with only one of them enabled,
        // the prompt is denied.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsProviderEnabled && networkProviderEnabled;
    }

}
