/*
 * Declares a data-binding base for the barcode editor screen: a bindable EditBarcodeViewModel with
 * an abstract setter, the included toolbar binding, a container, a submit button and a hint text.
 * The constructor keeps the views exactly as passed and has ViewDataBinding reserve one local
 * observable field.
 */
package at.calnoren.mobilepocket.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public abstract class EditBarcodeBinding extends androidx.databinding.ViewDataBinding {


  // variables
  @androidx.databinding.Bindable
  public at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel barcodeEditor;

  public abstract void setBarcodeEditor(@Nullable at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel barcodeEditor);

  // Views
  @androidx.annotation.NonNull
  public final ToolbarBinding actionBarLayout;

  @androidx.annotation.NonNull
  public final LinearLayout containerLayout;

  @androidx.annotation.NonNull
  public final Button submitButton;

  @androidx.annotation.NonNull
  public final TextView hintText;

  public EditBarcodeBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      android.view.View _root,

      ToolbarBinding actionBarLayout,

      LinearLayout containerLayout,

      Button submitButton,

      TextView hintText) {
    // ViewDataBinding uses this count of 1 to size its slots for observed local fields.
    super((Object) _bindingComponent, _root, 1);
    this.actionBarLayout = actionBarLayout;
    this.containerLayout = containerLayout;
    this.submitButton = submitButton;
    this.hintText = hintText;
  }
}
