/*
 * Holds typed references to a LinearLayout-rooted layout containing an included toolbar binding
 * and a WebView; getRoot returns the root.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * Exposed directly, so callers configure and load the WebView through this field.
     */
    @NonNull
    public final WebView webView;

    public WebViewBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ToolbarBinding toolbarInclude,
        @NonNull WebView webView
    ) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
