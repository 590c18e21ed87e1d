/*
 * Exposes R.layout.bcui_fragment_onboarding_webview, a RelativeLayout root with a ProgressBar and
 * an OnboardingWebView. inflate creates the tree and passes it to bind. bind finds both children
 * by ID and builds the binding, or throws naming the first missing one.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebView;

public final class BcuiFragmentOnboardingWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final OnboardingWebView webView;

  public BcuiFragmentOnboardingWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull OnboardingWebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to addView so it happens once,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bcui_fragment_onboarding_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding bind(@NonNull View rootView) {
    int id;
    // progress is checked before webView, so when both are absent the message names progress.
    // Whenever the block is left by break, id holds the last ID tried.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webView;
      OnboardingWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups pass. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-ID error.
      return new BcuiFragmentOnboardingWebviewBinding((RelativeLayout) rootView, progress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
