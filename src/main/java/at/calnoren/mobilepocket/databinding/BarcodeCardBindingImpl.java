/*
 * Binds a ScanViewModel to the barcode card views and routes two clicks back into the model.
 * Setting the model or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views the
 * bits cover. Clicks arrive through two ClickCallback instances whose indices select a branch in
 * selectIndex: one toggles the torch flow, the other launches a coroutine in the model's scope.
 * Because the model's fields are read only during a rebind, later changes to them show only after
 * another setBarcodeState or invalidateAll.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.common.image.ImageSource;
import at.calnoren.gui.activity.card.createedit.barcodescanner.RemoveOrSkipCoroutine;
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.utils.databinding.BindingAdapters;
import at.calnoren.utils.display.ImageDisplay;

import com.journeyapps.barcodescanner.BarcodeView;

public final class BarcodeCardBindingImpl extends BarcodeCardBinding implements ClickCallback.IndexClickAction {

  /**
   * Maps view ids to slots 4 to 7 of the bindings array. Slots 0 to 3 are the tagged root, card
   * image, action button and icon, whose tags the constructor clears.
   */
  @Nullable
  public static final SparseIntArray idToViewMap;

  static {
    idToViewMap = new SparseIntArray();
    idToViewMap.put(ViewIds.action_bar, 4);
    idToViewMap.put(ViewIds.barcode_view, 5);
    idToViewMap.put(ViewIds.card_view, 6);
    idToViewMap.put(ViewIds.text_view, 7);
  }

  /**
   * Bit 0x1 means the model changed and 0x2 means a full rebind including click listeners.
   * Starting at -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;
  @Nullable
  public final ClickCallback toggleFlashCallback;
  @Nullable
  public final ClickCallback startScanCallback;

  public BarcodeCardBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
    // Collects 8 views from the inflated tree into the array that the private constructor unpacks
    // by slot.
    this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, idToViewMap));
  }

  private BarcodeCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 is the included toolbar; it is bound only when that view is present, otherwise
    // actionBar is passed as null.
    super(bindingComponent, root
      , (bindings[4] != null) ? ToolbarBinding.bind((View) bindings[4]) : null, (BarcodeView) bindings[5]
      , (ImageView) bindings[1], (CardView) bindings[6], (Button) bindings[2], (ImageView) bindings[3]
    );
    this.cardImage.setTag(null);
    final LinearLayout mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    this.actionButton.setTag(null);
    this.iconView.setTag(null);
    setRootTag(root);
    this.toggleFlashCallback = new ClickCallback(this, 2);
    this.startScanCallback = new ClickCallback(this, 1);
    // Schedules the first full bind so the click listeners get attached.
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
            // 0x2 alone triggers a full refresh, because the model branch in executeBindings tests
            // the mask 0x3, which includes it.
            mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
    // No field is observed, so no change notification ever marks this binding dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (12 == variableId) {
            setBarcodeState((ScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void setBarcodeState(@Nullable ScanViewModel BarcodeState) {
    this.mBarcodeState = BarcodeState;
    synchronized(this) {
        // OR-ing keeps a pending full-rebind bit intact, so a model set right after invalidateAll
        // still gets its listeners attached.
        mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing under the same lock the setters use means a model set during this pass marks
        // fresh bits for the next pass instead of being lost.
        mDirtyFlags = 0;
    }
        ScanViewModel barcodeState = mBarcodeState;
        // field component BarcodeState.imageState
        ImageSource.CatalogElementImage barcodeStateImageState = null;
        // field component BarcodeState.actionButtonVisible
        boolean barcodeStateActionButtonVisible = false;

        // Example: after setBarcodeState alone the flags are 0x1, so 0x1 & 0x3 refreshes the image
        // and button visibility, while 0x1 & 0x2 is zero and the listeners stay as they were.
        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null model the image state stays null and the visibility stays false.
                    if (barcodeState != null) {
                        barcodeStateImageState = barcodeState.imageState;
                        barcodeStateActionButtonVisible = barcodeState.actionButtonVisible;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                ImageDisplay.setImageForCard(this.cardImage, barcodeStateImageState, this.cardView);
                BindingAdapters.setBooleanVisibility(this.actionButton, barcodeStateActionButtonVisible);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind; they read mBarcodeState at click time,
            // so swapping the model needs no reattachment.
            this.actionButton.setOnClickListener(startScanCallback);
            this.iconView.setOnClickListener(toggleFlashCallback);
        }
  }

  // callback impls
  @Override
  public final void selectIndex(int index) {
    // The index is the one each ClickCallback was built with: 2 for the icon's torch toggle, 1 for
    // the action button.
    switch(index) {
            case 2: {
                    // localize variables for thread safety
                    ScanViewModel barcodeState = mBarcodeState;

                    // A click before any model is set does nothing.
                    if (barcodeState != null) {
                        // switch the torch between OFF and ON
                        kotlinx.coroutines.flow.MutableStateFlow<ScanViewModel.TorchState> torchState = barcodeState.torchState;
                        Object currentState = torchState.getValue();
                        ScanViewModel.TorchState off = ScanViewModel.TorchState.OFF;
                        // Every state other than OFF, not only ON, switches to OFF; OFF switches
                        // to ON.
                        torchState.setValue(currentState == off ? ScanViewModel.TorchState.ON : off);
                    }
                    break;
            }
            case 1: {
                    // localize variables for thread safety
                    ScanViewModel barcodeState = mBarcodeState;

                    if (barcodeState != null) {
                        // Runs RemoveOrSkipCoroutine in the model's viewModelScope with default
                        // start, so its lifetime follows the model rather than this binding.
                        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(barcodeState), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveOrSkipCoroutine(barcodeState, null));
                    }
                    break;
            }
    }
  }
  // dirty flag
  /* flag mapping
        flag 0 (0x1L): BarcodeState
        flag 1 (0x2L): null
    flag mapping end*/
}
