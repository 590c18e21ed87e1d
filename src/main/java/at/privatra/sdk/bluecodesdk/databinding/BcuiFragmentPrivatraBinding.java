/*
 * Gives typed access to R.layout.bcui_fragment_privatra, a CoordinatorLayout root with header,
 * fragment and footer FrameLayouts, an AppCompatButton, a MaterialCardView and a
 * FragmentContainerView. inflate builds the tree and bind resolves six children by ID in a fixed
 * order. bind returns a full binding or throws for the first ID it cannot find. The binding only
 * holds references and attaches no fragments or listeners itself.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds R.layout.bcui_fragment_privatra. Its root CoordinatorLayout is also exposed as
 * privaTraFragment, so those two fields refer to one view.
 */
public final class BcuiFragmentPrivatraBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout privaTraFragment;

  @NonNull
  public final AppCompatButton dragHandleView;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final MaterialCardView vasContainer;

  @NonNull
  public final FragmentContainerView vasWebView;

  public BcuiFragmentPrivatraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout privaTraFragment, @NonNull AppCompatButton dragHandleView,
      @NonNull FrameLayout footerContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout headerContainer, @NonNull MaterialCardView vasContainer,
      @NonNull FragmentContainerView vasWebView) {
    this.rootView = rootView;
    this.privaTraFragment = privaTraFragment;
    this.dragHandleView = dragHandleView;
    this.footerContainer = footerContainer;
    this.fragmentContainer = fragmentContainer;
    this.headerContainer = headerContainer;
    this.vasContainer = vasContainer;
    this.vasWebView = vasWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params based on parent without
    // attaching it. addView attaches it when asked, and a null parent at that point throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bcui_fragment_privatra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentPrivatraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a CoordinatorLayout therefore fails
      // with ClassCastException before any missing child can be reported.
      CoordinatorLayout privaTraFragment = (CoordinatorLayout) rootView;

      // Lookups follow field order: dragHandleView, footerContainer, fragmentContainer,
      // headerContainer, vasContainer, vasWebView. id is set before each search, so after a break
      // it names the first absent view. For example, if only vasContainer is absent, id ends as
      // R.id.vasContainer and vasWebView is never searched.
      id = R.id.dragHandleView;
      AppCompatButton dragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleView == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.vasContainer;
      MaterialCardView vasContainer = ViewBindings.findChildViewById(rootView, id);
      if (vasContainer == null) {
        break missingId;
      }

      id = R.id.vasWebView;
      FragmentContainerView vasWebView = ViewBindings.findChildViewById(rootView, id);
      if (vasWebView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new BcuiFragmentPrivatraBinding((CoordinatorLayout) rootView, privaTraFragment,
          dragHandleView, footerContainer, fragmentContainer, headerContainer, vasContainer,
          vasWebView);
    }
    // getResourceName yields the full package:type/entry name of the ID, which is appended to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
