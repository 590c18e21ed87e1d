/*
 * Holds a layout's root LinearLayout and its action Button, both passed in by the caller, so code
 * reaches each view through a field and getRoot returns the layout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout rootView;

  public ButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
