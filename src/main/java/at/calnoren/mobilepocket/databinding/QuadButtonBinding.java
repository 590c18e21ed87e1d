/*
 * Binds a layout holding four buttons, either by inflating it or by wrapping an existing root, and
 * fails fast when a button is absent. Both inflate overloads end in bind. bind looks up each
 * button by id in a fixed order and only then builds the binding, so any returned instance has all
 * four views.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuadButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final AppCompatButton fourthButton;

  public QuadButtonBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull AppCompatButton fourthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static QuadButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuadButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached. When attachToParent is true it is then added
        // with addView, which needs a non-null parent.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.activity_choose_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuadButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id set to the button just tried and breaks out to the error
        // path below.
        missingId: {
            id = at.calnoren.mobilepocket.R.id.activity_choose_account_btn_mp;
            AppCompatButton view0 = ViewBindings.findChildViewById(rootView, id);
            if (view0 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.activity_choose_account_btn_google;
            AppCompatButton view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.activity_choose_account_btn_facebook;
            AppCompatButton view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.activity_choose_account_btn_apple;
            AppCompatButton view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout, so a root of any other type fails here with a
            // ClassCastException.
            return new QuadButtonBinding((RelativeLayout) rootView, view0, view1, view2, view3);
        }
        // For example, if only the third button is absent, id still holds its id, and the
        // exception message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
