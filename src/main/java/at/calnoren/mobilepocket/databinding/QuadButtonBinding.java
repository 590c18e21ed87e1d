package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a relative layout that holds four buttons. The constructor only stores the
 * views it is passed and does no lookup or checking of its own.
 */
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
}
