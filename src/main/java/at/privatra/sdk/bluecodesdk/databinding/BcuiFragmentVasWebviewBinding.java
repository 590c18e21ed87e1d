/*
 * Wraps R.layout.bcui_fragment_vas_webview, whose root is the VasWebView itself, so rootView and
 * webView name one object. inflate creates it and bind only null-checks and casts it, with no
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
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView;

public final class BcuiFragmentVasWebviewBinding implements ViewBinding {
  @NonNull
  public final VasWebView rootView;

  @NonNull
  public final VasWebView webView;

  public BcuiFragmentVasWebviewBinding(@NonNull VasWebView rootView,
      @NonNull VasWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public VasWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. addView attaches when requested and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bcui_fragment_vas_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so this check is what stops a null root from producing a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    VasWebView webView = (VasWebView) rootView;

    return new BcuiFragmentVasWebviewBinding((VasWebView) rootView, webView);
  }
}
