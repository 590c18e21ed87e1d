/*
 * Holds direct references to the views of a card layout, so callers reach them without id lookups:
 * two buttons with their labels, an icon and an included toolbar.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView secondaryLabel;

  /**
   * The included toolbar is kept as its own binding object rather than a plain view, and its child
   * views are reached through it.
   */
  @NonNull
  public final ToolbarBinding includedBar;

  public CardActionBinding(@NonNull RelativeLayout rootView, @NonNull Button primaryButton,
      @NonNull TextView primaryLabel, @NonNull ImageView iconView, @NonNull Button secondaryButton,
      @NonNull TextView secondaryLabel, @NonNull ToolbarBinding includedBar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.primaryLabel = primaryLabel;
    this.iconView = iconView;
    this.secondaryButton = secondaryButton;
    this.secondaryLabel = secondaryLabel;
    this.includedBar = includedBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the relative layout passed to the constructor, which is the root of the whole card.
    return rootView;
  }
}
