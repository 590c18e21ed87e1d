/*
 * Fills the shared catalog element dialog from a DialogViewModel. Either the image card or the
 * detail card is flagged visible depending on whether the model has an image, and the texts, image
 * and buttons come from the model's fields. The model's loading StateFlow is observed in slot 0;
 * while it is true, the primary button's label becomes empty, the progress bar is flagged visible
 * and both buttons ignore clicks. Setters and flow changes set dirty bits under the lock, and
 * executeBindings consumes them and refreshes only the affected groups of views.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.calnoren.common.image.ImageSource;
import at.calnoren.gui.activity.sharedcatalogelement.DialogViewModel;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage;
import at.calnoren.utils.databinding.BindingAdapters;
import at.calnoren.utils.display.ImageDisplay;

public final class SharedCatalogElementBindingImpl extends SharedCatalogElementBinding implements ClickCallback.IndexClickAction {

  /**
   * Bits: 0x1 means the loading flow changed, 0x2 a new model, 0x4 a full rebind with listeners.
   * 0x8 and 0x10 are set only on the local copy in executeBindings to record not-loading and
   * loading. Starts at -1 until the constructor's invalidateAll sets 0x4.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ImageView cardImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final Button primaryButton;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Button secondaryButton;
  @Nullable
  public final ClickCallback primaryClickCallback;
  @Nullable
  public final ClickCallback secondaryClickCallback;

  public SharedCatalogElementBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
    // No id map is passed, so all nine views come from their tags and land in slots 0 to 8.
    this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, null, null));
  }

  private SharedCatalogElementBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 becomes cardContainer and slot 1 detailCard, so the superclass arguments are not in
    // slot order.
    super(bindingComponent, root
      , (CardView) bindings[2], (CardView) bindings[1]
    );
    this.cardContainer.setTag(null);
    final LinearLayout mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    this.cardImage = (ImageView) bindings[3];
    this.cardImage.setTag(null);
    this.titleText = (TextView) bindings[4];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[5];
    this.subtitleText.setTag(null);
    this.primaryButton = (Button) bindings[6];
    this.primaryButton.setTag(null);
    this.progressBar = (ProgressBar) bindings[7];
    this.progressBar.setTag(null);
    this.secondaryButton = (Button) bindings[8];
    this.secondaryButton.setTag(null);
    this.detailCard.setTag(null);
    setRootTag(root);
    // Callback indices 1 and 2 select the accept and close branches of selectIndex.
    this.primaryClickCallback = new ClickCallback(this, 1);
    this.secondaryClickCallback = new ClickCallback(this, 2);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // 0x4 falls inside both the 0x7 and 0x6 masks, so a full rebind refreshes every view
            // and reattaches both click handlers.
            mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
    switch (index) {
        case 0 :
            // Slot 0 holds the loading flow registered in executeBindings; no other slot is ever
            // registered.
            return onChangeCatalogElementStateLoading((kotlinx.coroutines.flow.StateFlow) localFieldObj, fieldId);
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        if (12 == variableId) {
            setCatalogElementState((DialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void setCatalogElementState(@Nullable DialogViewModel CatalogElementState) {
    this.mCatalogElementState = CatalogElementState;
    synchronized(this) {
        // Bit 0x2 selects the static-field group (mask 0x6) as well as the loading group (mask
        // 0x7).
        mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        DialogViewModel catalogElementState = mCatalogElementState;
        // field component String CatalogElementStateAddButtonText
        String catalogElementStateAddButtonText = null;
        // field component CatalogElementState.imageState
        ImageSource.CatalogElementImage catalogElementStateImageState = null;
        // field component CatalogElementState.cancelButtonText
        String catalogElementStateCancelButtonText = null;
        // field component boolean CatalogElementStateLoading
        boolean catalogElementStateLoading = false;
        // field component String CatalogElementStateTitle
        String catalogElementStateTitle = null;
        // field component boolean CatalogElementStateImageNull
        boolean catalogElementStateImageNull = false;
        // field component boolean CatalogElementStateImageNotNull
        boolean catalogElementStateImageNotNull = false;
        // field component String StringValueLoadingOrElseAddButtonText
        String stringValueLoadingOrElseAddButtonText = null;
        // field component String CatalogElementStateText
        String catalogElementStateText = null;
        // field component flow CatalogElementStateLoading
        kotlinx.coroutines.flow.StateFlow catalogElementStateLoading1 = null;
        // field component MPCCatalogElementImage CatalogElementState.image
        MPCCatalogElementImage catalogElementStateImage = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    // Only a new model or a full rebind re-reads the title, texts and image; a
                    // bare loading change (0x1) skips this block and leaves those views untouched.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (catalogElementState != null) {
                            catalogElementStateImageState = catalogElementState.imageState;
                            catalogElementStateCancelButtonText = catalogElementState.cancelButtonText;
                            catalogElementStateTitle = catalogElementState.title;
                            catalogElementStateText = catalogElementState.text;
                            catalogElementStateImage = catalogElementState.image;
                        }
                        // With a null model the image stays null, so imageNull is true and
                        // imageNotNull false: the detail card gets true and the image container
                        // false.
                        catalogElementStateImageNull = catalogElementStateImage == null;
                        catalogElementStateImageNotNull = catalogElementStateImage != null;
                    }

                    if (catalogElementState != null) {
                        catalogElementStateLoading1 = catalogElementState.loading;
                    }

                    // Re-registers slot 0 on every pass that touches the model, so a replaced
                    // model's loading flow is followed and a null model stops observation.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, catalogElementStateLoading1);

                    // A missing flow or a null value unboxes to false, which counts as not
                    // loading.
                    catalogElementStateLoading = ViewDataBinding.safeUnbox(catalogElementStateLoading1 != null ? (Boolean) catalogElementStateLoading1.getValue() : null);
                    // These bits exist only in the local copy and decide below whether the add
                    // button text is fetched.
                    if(catalogElementStateLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
        }
        // the add button text is only read while not loading
        if ((dirtyFlags & 0x8L) != 0 && catalogElementState != null) {
            catalogElementStateAddButtonText = catalogElementState.addButtonText;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // While loading, the primary button gets an empty label; otherwise it gets the model's
            // addButtonText, which stays null when the model is null.
            stringValueLoadingOrElseAddButtonText = (catalogElementStateLoading) ? "" : catalogElementStateAddButtonText;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setBooleanVisibility(this.cardContainer, catalogElementStateImageNotNull);
            // The image is drawn into cardImage with the container card, the same card whose
            // visibility was just set from imageNotNull.
            ImageDisplay.setImageForCard(this.cardImage, catalogElementStateImageState, this.cardContainer);
            TextViewBindingAdapter.setText(this.titleText, catalogElementStateTitle);
            TextViewBindingAdapter.setText(this.subtitleText, catalogElementStateText);
            TextViewBindingAdapter.setText(this.secondaryButton, catalogElementStateCancelButtonText);
            // detailCard and cardContainer get opposite flags, so exactly one of the two cards is
            // flagged visible for any model, including null.
            BindingAdapters.setBooleanVisibility(this.detailCard, catalogElementStateImageNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, stringValueLoadingOrElseAddButtonText);
            // These also run on a bare loading change, so the label and progress bar track the
            // flow without re-reading the other fields.
            BindingAdapters.setBooleanVisibility(this.progressBar, catalogElementStateLoading);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Handlers go through the single-click adapter and are attached only on a full rebind;
            // they read the model at click time.
            BindingAdapters.setOnSingleClick(this.primaryClickCallback, this.primaryButton);
            BindingAdapters.setOnSingleClick(this.secondaryClickCallback, this.secondaryButton);
        }
  }

  private boolean onChangeCatalogElementStateLoading(kotlinx.coroutines.flow.StateFlow loading, int fieldId) {
    // Only field id 0 marks the loading bit 0x1 and reports a change, which leads to a rebind.
    if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }

  // callback impls
  @Override
  public final void selectIndex(int index) {
    // Index 1 comes from the primary button's callback and 2 from the secondary's, as set in the
    // constructor.
    switch(index) {
            case 1: {
                    // localize variables for thread safety
                    DialogViewModel catalogElementState = mCatalogElementState;

                    // Accept runs only when a model is set and its loading value is false; presses
                    // during loading are dropped, not queued.
                    if (catalogElementState != null && !(Boolean) catalogElementState.loading.getValue()) {
                        ((kotlin.jvm.functions.Function0) catalogElementState.onAccept).invoke();
                    }
                    break;
            }
            case 2: {
                    // localize variables for thread safety
                    DialogViewModel catalogElementState = mCatalogElementState;

                    // Close obeys the same loading gate as accept, and a null model makes the
                    // press a no-op.
                    if (catalogElementState != null && !(Boolean) catalogElementState.loading.getValue()) {
                        ((kotlin.jvm.functions.Function0) catalogElementState.onClose).invoke();
                    }
                    break;
            }
    }
  }
  // dirty flag
  /* flag mapping
        flag 0 (0x1L): CatalogElementState.loading
        flag 1 (0x2L): CatalogElementState
        flag 2 (0x4L): null
        flag 3 (0x8L): !CatalogElementState.loading.getValue()
        flag 4 (0x10L): CatalogElementState.loading.getValue()
    flag mapping end*/
}
