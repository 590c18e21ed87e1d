/*
 * Shows the security extension's help text from the HELPTEXT extra as an HTML page in a WebView,
 * with body text and links styled in app colors. It records a screen view on every start.
 */
package at.calnoren.securityextension.pin;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.webkit.WebView;

import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

public class SecExtPinInfoActivity extends BaseActivity {

	public static final String PARAM_HELPTEXT = "HELPTEXT";


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initializeActivity(R.layout.activity_sec_ext_pin_info, getString(at.calnoren.common.R.string.securityExtension_more_information), true);

		WebView webview = (WebView) findViewById(R.id.activity_secextpininfo_text);

		String helptext = getIntent().getStringExtra(PARAM_HELPTEXT);
		// Masking with 0x00ffffff drops the alpha byte so only RGB is written, for example
		// 0xFF3366CC becomes #3366cc; toHexString does not pad leading zeros.
		String fontColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.black) & 0x00ffffff);
		String linkColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary) & 0x00ffffff);

		String html = "<!DOCTYPE HTML>\n" +
				"<html>\n" +
				"<head>\n" +
				"<style>\n" +
				"a {color:" + linkColor + ";}\n" +
				"body {color: " + fontColor + ";}\n" +
				"</style>\n" +
				"</head>\n" +
				"<body>" + helptext + "</body>\n" +
				"</html>";
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@Override
	protected void onStart() {
		super.onStart();

		GATracker.trackGAScreen("PinInfo");
	}
}
