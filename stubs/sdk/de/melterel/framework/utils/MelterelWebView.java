// Stand-in for the web view of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): it shows the
// server's pages for the given session.
package de.melterel.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import de.melterel.framework.services.ServiceFactory;
import de.melterel.framework.session.MelterelSession;

import java.util.Collections;

public class MelterelWebView extends WebView {
    private MelterelSession session;

    public MelterelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, MelterelSession session, ServiceFactory serviceFactory) {
        this.session = session;
    }

    @Override
    public void loadUrl(String url) {
        if (session == null || session.getToken() == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, Collections.singletonMap("X-Session-Token", session.getToken()));
        }
    }
}
