/*
 * Binds a Scan2CollectViewModel to the scan screen. It watches the model's camera-enabled
 * StateFlow, flips two layouts on each change, and launches a settings coroutine when the scan
 * button is pressed. Three dirty bits record what changed: setters and flow notifications set them
 * under the lock and request a rebind, and executeBindings consumes them. Each rebind that touches
 * the model re-registers the flow in observed slot 0, so replacing the model moves observation to
 * the new flow and a null model drops it.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.detail.scan2collect.OpenSettingsCoroutine;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectBarcodeView;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectViewModel;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.utils.databinding.BindingAdapters;

public final class Scan2CollectBindingImpl extends Scan2CollectBinding implements ClickCallback.IndexClickAction {

  /**
   * Ids map to slots 4 to 10 of the 11-slot bindings array. Slots 0 to 3 are the tagged root, the
   * two inner layouts and the scan button.
   */
  @Nullable
  public static final SparseIntArray idToViewMap;

  static {
    idToViewMap = new SparseIntArray();
    idToViewMap.put(ViewIds.action_bar, 4);
    idToViewMap.put(ViewIds.scan_view, 5);
    idToViewMap.put(ViewIds.scan_window_topmargin, 6);
    idToViewMap.put(ViewIds.scan_window, 7);
    idToViewMap.put(ViewIds.infotext_view, 8);
    idToViewMap.put(ViewIds.scan_info_icon, 9);
    idToViewMap.put(ViewIds.infotext, 10);
  }

  /**
   * 0x1 is a flow emission, 0x2 a new model, and 0x4 a full rebind with the listener. -1 marks
   * everything until the constructor's invalidateAll sets 0x4.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout scan2CollectLayout;
  @NonNull
  public final RelativeLayout scanWindowLayout;
  @NonNull
  public final AppCompatButton scanButton;
  @Nullable
  public final ClickCallback scanClickCallback;

  public Scan2CollectBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
    this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, null, idToViewMap));
  }

  private Scan2CollectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The toolbar slot may be absent, which gives a null actionBar. The info text comes from slot
    // 10 and the scan view from slot 5.
    super(bindingComponent, root
      , (bindings[4] != null) ? ToolbarBinding.bind((View) bindings[4]) : null, (TextView) bindings[10]
      , (Scan2CollectBarcodeView) bindings[5]
    );
    final LinearLayout mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    this.scan2CollectLayout = (ConstraintLayout) bindings[1];
    this.scan2CollectLayout.setTag(null);
    this.scanWindowLayout = (RelativeLayout) bindings[2];
    this.scanWindowLayout.setTag(null);
    this.scanButton = (AppCompatButton) bindings[3];
    this.scanButton.setTag(null);
    setRootTag(root);
    this.scanClickCallback = new ClickCallback(this, 1);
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
            // 0x4 also falls inside the 0x7 mask, so a full rebind re-reads the flow as well as
            // reattaching the click listener.
            mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
    switch (index) {
        case 0 :
            // Slot 0 is the only observed field: the cameraEnabledState flow registered in
            // executeBindings.
            return onChangeScan2CollectStateCameraEnabledState((kotlinx.coroutines.flow.StateFlow) localFieldObj, fieldId);
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        if (12 == variableId) {
            setScan2CollectState((Scan2CollectViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void setScan2CollectState(@Nullable Scan2CollectViewModel Scan2CollectState) {
    this.mScan2CollectState = Scan2CollectState;
    synchronized(this) {
        // This sets bit 0x2 rather than the flow bit, but both fall under the 0x7 mask, so either
        // path re-reads the flow.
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
        Scan2CollectViewModel scan2CollectState = mScan2CollectState;
        // field component boolean Scan2CollectStateCameraEnabledState
        boolean scan2CollectStateCameraEnabledState = false;
        // field component flow Scan2CollectStateCameraEnabledState
        kotlinx.coroutines.flow.StateFlow scan2CollectStateCameraEnabledState1 = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    if (scan2CollectState != null) {
                        scan2CollectStateCameraEnabledState1 = scan2CollectState.cameraEnabledState;
                    }

                    // Points observed slot 0 at the current model's flow; with a null model it is
                    // cleared, so an old model's emissions stop marking this binding dirty.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, scan2CollectStateCameraEnabledState1);

                    // safeUnbox turns a missing flow or a null value into false. Example: a model
                    // whose flow holds true yields true for both visibility adapters below.
                    scan2CollectStateCameraEnabledState = ViewDataBinding.safeUnbox(scan2CollectStateCameraEnabledState1 != null ? (Boolean) scan2CollectStateCameraEnabledState1.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                BindingAdapters.setBooleanVisibility(this.scan2CollectLayout, scan2CollectStateCameraEnabledState);
                // The scan window takes the same boolean through the inverted-visibility adapter
                // rather than from a second state field.
                BindingAdapters.setInvertedBooleanVisibility(this.scanWindowLayout, scan2CollectStateCameraEnabledState);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads mScan2CollectState at click time, so it is attached once per full
            // rebind and survives model changes.
            this.scanButton.setOnClickListener(scanClickCallback);
        }
  }

  private boolean onChangeScan2CollectStateCameraEnabledState(kotlinx.coroutines.flow.StateFlow cameraEnabledState, int fieldId) {
    // Only field id 0 marks bit 0x1 and reports a change; any other id returns false, so no rebind
    // follows.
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
    // localize variables for thread safety
    Scan2CollectViewModel scan2CollectState = mScan2CollectState;

    // The index is ignored because the scan button's callback is the only one. With no model the
    // click does nothing; otherwise OpenSettingsCoroutine runs in the model's viewModelScope.
    if (scan2CollectState != null) {
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(scan2CollectState), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
            kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenSettingsCoroutine(scan2CollectState, null));
    }
  }
  // dirty flag
  /* flag mapping
        flag 0 (0x1L): Scan2CollectState.cameraEnabledState
        flag 1 (0x2L): Scan2CollectState
        flag 2 (0x4L): null
    flag mapping end*/
}
