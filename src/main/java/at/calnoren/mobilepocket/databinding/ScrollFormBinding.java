/*
 * Holds the views of a scrolling form, so code can reach them directly: an included header
 * toolbar, two check boxes, two container layouts and a confirm button.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The header is an included layout, kept as its own ToolbarBinding through which its child views
   * are reached.
   */
  @NonNull
  public final ToolbarBinding includedHeader;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ScrollView scrollView;

  public ScrollFormBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includedHeader, @NonNull Button confirmButton,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.confirmButton = confirmButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is the outer linear layout, not the scroll view, which is held separately.
    return rootView;
  }
}
