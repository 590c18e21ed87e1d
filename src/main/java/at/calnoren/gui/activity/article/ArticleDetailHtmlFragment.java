/*
 * Shows web content in a WebView. The start URL comes from the item's behavior extension token or
 * from the caller, and raw HTML can be given instead. onCreate copies the arguments into fields,
 * and onCreateView builds the WebView, installs its clients and loads the content. A URL wins over
 * HTML, and an expired item loads nothing. PDF links are wrapped in the embedded viewer URL, and
 * popup windows are redirected into the main view.
 */
package at.calnoren.gui.activity.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemType;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.ArticleUtils;

public class ArticleDetailHtmlFragment extends BaseFragment
{
	/**
	 * A PDF address is appended to this prefix so the page loads it through the embedded viewer.
	 */
	public static final String GOOLE_PDF_VIEWER_URL_PREFIX = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
	private ViewGroup container;
	private BssItem item;
	private WebView webView;
	private String url;
	private String htmlData;

	public static ArticleDetailHtmlFragment newInstance(BssItem item)
	{
		ArticleDetailHtmlFragment fragment = new ArticleDetailHtmlFragment();

		// set arguments
		Bundle args = new Bundle();
		args.putSerializable("PARAM_ITEM", item);
		// The extension token serves as the start URL; a null item or extension leaves it null.
		args.putString("PARAM_URL", item == null || item.getBehaviorExtension() == null ? null : item.getBehaviorExtension().getToken());
		args.putString("PARAM_HTMLDATA", null);
		fragment.setArguments(args);
		return fragment;
	}

	public static ArticleDetailHtmlFragment newInstance(String url, String htmlData)
	{
		ArticleDetailHtmlFragment fragment = new ArticleDetailHtmlFragment();

		// set arguments
		Bundle args = new Bundle();
		args.putSerializable("PARAM_ITEM", null);
		args.putString("PARAM_URL", url);
		args.putString("PARAM_HTMLDATA", htmlData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments all three fields stay null, and onCreateView then loads nothing.
		this.item = (BssItem) (this.getArguments() != null ? this.getArguments().getSerializable("PARAM_ITEM") : null);
		this.url = this.getArguments() != null ? this.getArguments().getString("PARAM_URL") : null;
		this.htmlData = this.getArguments() != null ? this.getArguments().getString("PARAM_HTMLDATA") : null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated without a parent; the returned container becomes the fragment's root view.
		this.container = (ViewGroup) inflater.inflate(R.layout.fragment_htmldetail, null);

		webView = (WebView) this.container.findViewById(R.id.bss_activity_htmldetail_webview);
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
			{
				// Popup requests get a throwaway WebView whose navigation is caught in
				// onPageStarted; this view is never added to the layout.
				WebView newWebView = new WebView(getActivity());
				newWebView.setWebViewClient(new WebViewClient()
				{
					@Override
					public void onPageStarted(WebView view, String navigateToUrl, Bitmap favicon)
					{
						// target="_blank" Fixed by using
						// https://drive.google.com/viewerng/viewer?embedded=true&url= for pdf-files
						String targetUrl = (navigateToUrl.endsWith(".pdf") && !navigateToUrl.startsWith(GOOLE_PDF_VIEWER_URL_PREFIX))
								? GOOLE_PDF_VIEWER_URL_PREFIX + navigateToUrl
								: navigateToUrl;

						// The popup's target is loaded in the main WebView instead, so a
						// new-window link opens in place. For example "x/a.pdf" becomes the viewer
						// prefix plus "x/a.pdf".
						webView.stopLoading();
						webView.loadUrl(targetUrl);
					}
				});
				((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
				resultMsg.sendToTarget();
				// Returning true tells the WebView that the new window was supplied through the
				// transport.
				return true;
			}
		});
		//set webview client to handle page events
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);

				//disable back nav item on ventajas template
				String type = item == null || item.getBehaviorExtension() == null ? null : item.getBehaviorExtension().getType();
				if (TextUtils.equals(type, BssItemType.VENTAJAS.name()))
					webView.loadUrl("javascript:headerBack.disableBack()");

				// Below API 23 onPageReady runs 20 ms after the page finishes; from API 23
				// onPageCommitVisible calls it instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					// android versions older than 6.0 requires this workaround
					ArticleDetailHtmlFragment.this.container.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							onPageReady();
						}
					}, 20);
				}
			}

			@Override
			public void onPageCommitVisible(WebView view, String url)
			{
				//fix for android version 6.0 >= where
				//onPageFinished is not always called
				super.onPageCommitVisible(view, url);
				onPageReady();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);

				// An SSL handshake failure below API 19 opens the stored start URL, not the
				// failing one, with an ACTION_VIEW intent and closes the host activity.
				if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE && Build.VERSION.SDK_INT < 19)
				{
					Uri uri = Uri.parse(ArticleDetailHtmlFragment.this.url);
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(viewIntent);

					getActivity().finish();
				}
			}
		});

		// Multiple-window support must be on for onCreateWindow above to be called.
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// Instances without an item always load; item instances load only while the offer is not
		// expired, otherwise the view stays blank.
		if (this.item == null || !ArticleUtils.isOfferExpired(this.item))
		{
			//check start url first
			if (this.url != null)
			{

				// Fix for webview must have an intent to view pdf
				url = url.endsWith(".pdf") && !url.startsWith(GOOLE_PDF_VIEWER_URL_PREFIX)
						? GOOLE_PDF_VIEWER_URL_PREFIX + url
						: url;

				if (!this.url.contains("http"))
				{
					this.url = "http://" + this.url;
				}
				webView.loadUrl(this.url);
			}

			//check start html data second
			if (this.htmlData != null && this.url == null)
			{
				webView.loadData(this.htmlData, "text/html", "UTF-8");
			}
		}

		return this.container;
	}

	// called once the page content is ready; currently does nothing
	private void onPageReady()
	{
	}

	@Override
	public boolean onBackPressed()
	{
		// True means one history step was taken, so the host does not finish.
		boolean consumeBackPress = false;

		if (this.webView != null && this.webView.canGoBack())
		{
			this.webView.goBack();
			consumeBackPress = true;
		}

		return consumeBackPress;
	}
}
