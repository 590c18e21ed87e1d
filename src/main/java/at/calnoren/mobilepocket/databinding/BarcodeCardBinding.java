/*
 * Declares the views of the barcode card screen (toolbar, scanner view, card image and container,
 * action button and icon) and the ScanViewModel variable that drives them. The implementation
 * stores the model in mBarcodeState and requests a rebind from its setter. Zero observed-field
 * slots are reserved, because the model's fields are read only during a rebind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel;

import com.journeyapps.barcodescanner.BarcodeView;

public abstract class BarcodeCardBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconView;

  /**
   * Read once per rebind by the implementation; when it is null, the bindings use a null image
   * state and a false action-button visibility.
   */
  @Bindable
  public ScanViewModel mBarcodeState;

  public BarcodeCardBinding(DataBindingComponent _bindingComponent, View _root,
      ToolbarBinding actionBar, BarcodeView barcodeView, ImageView cardImage, CardView cardView,
      Button actionButton, ImageView iconView) {
    super((Object) _bindingComponent, _root, 0);
    this.actionBar = actionBar;
    this.barcodeView = barcodeView;
    this.cardImage = cardImage;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.iconView = iconView;
  }

  public abstract void setBarcodeState(@Nullable ScanViewModel barcodeState);
}
