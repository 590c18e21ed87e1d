/*
 * Wraps R.layout.bcui_fragment_alipay_webview, whose root view is itself the AlipayWebView, so
 * rootView and webView hold the same object. inflate creates the view and bind casts it, with no
 * child lookups.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayWebView;

public final class BcuiFragmentAlipayWebviewBinding implements ViewBinding {
  @NonNull
  public final AlipayWebView rootView;

  @NonNull
  public final AlipayWebView webView;

  public BcuiFragmentAlipayWebviewBinding(@NonNull AlipayWebView rootView,
      @NonNull AlipayWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public AlipayWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentAlipayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentAlipayWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, when asked, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_alipay_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentAlipayWebviewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AlipayWebView webView = (AlipayWebView) rootView;

    return new BcuiFragmentAlipayWebviewBinding((AlipayWebView) rootView, webView);
  }
}
