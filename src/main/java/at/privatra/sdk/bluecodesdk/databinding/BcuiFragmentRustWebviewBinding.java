/*
 * Wraps R.layout.bcui_fragment_rust_webview, whose root view is the RustWebView itself, so
 * rootView and webView refer to one object. inflate creates the view and bind only null-checks and
 * casts it.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView;

public final class BcuiFragmentRustWebviewBinding implements ViewBinding {
  @NonNull
  public final RustWebView rootView;

  @NonNull
  public final RustWebView webView;

  public BcuiFragmentRustWebviewBinding(@NonNull RustWebView rootView,
      @NonNull RustWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RustWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. addView attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_rust_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from becoming a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RustWebView throws ClassCastException here.
    RustWebView webView = (RustWebView) rootView;

    return new BcuiFragmentRustWebviewBinding((RustWebView) rootView, webView);
  }
}
