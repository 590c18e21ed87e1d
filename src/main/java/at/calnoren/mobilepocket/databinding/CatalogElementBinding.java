/*
 * Declares a data-binding base for a catalog element layout: one bindable CatalogElementViewModel
 * with an abstract setter, plus final references to the views and a nested CatalogItemBinding that
 * a subclass hands in. The constructor stores each one as given and tells ViewDataBinding to track
 * one local observable field.
 */
package at.calnoren.mobilepocket.databinding;

import androidx.annotation.Nullable;

public abstract class CatalogElementBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Assigned in the static block below instead of inline, so it is not a compile-time constant and
   * is not inlined into other classes; its value is 0.
   */
  public static final int NONE;

  // variables
  @androidx.databinding.Bindable
  public at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel catalogElement;

  public abstract void setCatalogElement(@Nullable at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel catalogElement);

  static {
    NONE = 0;
  }

  // Views
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final at.calnoren.gui.widget.MPTextView titleText;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout containerLayout;

  @androidx.annotation.NonNull
  public final at.calnoren.gui.widget.MPTextView subtitleText;

  @androidx.annotation.NonNull
  public final android.widget.ImageView iconView;

  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView cardView;

  /**
   * A nested binding object rather than a view, so callers reach the item's views through it.
   */
  @androidx.annotation.NonNull
  public final CatalogItemBinding catalogItem;

  public CatalogElementBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      android.view.View _root,

      androidx.constraintlayout.widget.ConstraintLayout rootLayout,

      at.calnoren.gui.widget.MPTextView titleText,

      android.widget.ImageView imageView,

      android.widget.FrameLayout containerLayout,

      at.calnoren.gui.widget.MPTextView subtitleText,

      android.widget.ImageView iconView,

      androidx.cardview.widget.CardView cardView,

      CatalogItemBinding catalogItem) {
    // The literal 1 is the local field count, the number of observable slots ViewDataBinding
    // reserves for this binding.
    super((Object) _bindingComponent, _root, 1);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.cardView = cardView;
    this.catalogItem = catalogItem;
  }
}
