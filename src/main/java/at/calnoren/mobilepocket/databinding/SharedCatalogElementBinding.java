/*
 * Declares the shared catalog element dialog's two cards (the image container and the detail card)
 * and the DialogViewModel that fills them. One observed-field slot is reserved in the superclass
 * for the implementation's loading flow, and the model setter is left to the implementation.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.sharedcatalogelement.DialogViewModel;

public abstract class SharedCatalogElementBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardView detailCard;

  @Bindable
  public DialogViewModel mCatalogElementState;

  public SharedCatalogElementBinding(DataBindingComponent _bindingComponent, View _root,
      CardView cardContainer, CardView detailCard) {
    super((Object) _bindingComponent, _root, 1);
    this.cardContainer = cardContainer;
    this.detailCard = detailCard;
  }

  public abstract void setCatalogElementState(@Nullable DialogViewModel catalogElementState);
}
