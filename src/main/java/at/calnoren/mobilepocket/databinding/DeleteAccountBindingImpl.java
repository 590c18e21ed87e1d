/*
 * Wires the delete-account screen. Its two buttons get click callbacks with ids 1 and 2, and
 * selectIndex turns those ids into coroutines on the view model's scope that send a delete or a
 * keep signal. The view model comes in through setVariable or setDeleteAccountViewModel. The
 * buttons read it only at click time, so executeBindings does not rebind for it and only installs
 * the listeners after invalidateAll.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.mobilepocket.ViewIds;

public final class DeleteAccountBindingImpl extends DeleteAccountBinding implements at.calnoren.mobilepocket.generated.callback.ClickCallback.IndexClickAction {

  /**
   * Places the view with the action_bar id at index 3 of the array that mapBindings fills.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;
  
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button keepButton;

  @Nullable
  public final at.calnoren.mobilepocket.generated.callback.ClickCallback secondClickListener;

  @Nullable
  public final at.calnoren.mobilepocket.generated.callback.ClickCallback firstClickListener;

  static {
    viewIdMap.put(ViewIds.action_bar, 3);
  }

  public DeleteAccountBindingImpl(
    @NonNull View root,
    @Nullable DataBindingComponent bindingComponent
    ) {
    // Four slots: the root LinearLayout at 0, the two buttons at 1 and 2, and the toolbar root at
    // 3 through viewIdMap.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private DeleteAccountBindingImpl(View root, DataBindingComponent bindingComponent, Object[] x) {
    // When nothing was mapped to slot 3, the superclass receives null instead of a bound toolbar.
    super(bindingComponent, root, x[3] != null ? ToolbarBinding.bind((View) x[3]) : null);
    
    ((android.widget.LinearLayout) x[0]).setTag(null);


    deleteButton = (Button) x[1];
    deleteButton.setTag(null);

    keepButton = (Button) x[2];
    keepButton.setTag(null);

    setRootTag(root);
    // These ids must match the case labels in selectIndex; swapping them would swap the delete and
    // keep actions.
    secondClickListener = new at.calnoren.mobilepocket.generated.callback.ClickCallback(this, 2);
    firstClickListener = new at.calnoren.mobilepocket.generated.callback.ClickCallback(this, 1);

    // Sets bit 0x2, so the first executeBindings pass installs the click listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (12 == variableId) {
        setDeleteAccountViewModel((at.calnoren.gui.activity.account.delete.DeleteAccountViewModel) variable);
      } else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setDeleteAccountViewModel(@Nullable at.calnoren.gui.activity.account.delete.DeleteAccountViewModel DeleteAccountViewModel) {
    this.deleteAccountViewModel = DeleteAccountViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;

    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    // A new view model sets only 0x1 and needs no listener change, because selectIndex reads the
    // field when a click happens.
    if ((dirtyFlags & 0x2L) != 0) {

      // deleteButton uses callback id 1 and keepButton uses id 2.
      this.deleteButton.setOnClickListener(firstClickListener);
      this.keepButton.setOnClickListener(secondClickListener);
    }
  }

  @Override
  public final void selectIndex(int viewId) {
      switch(viewId) {
        case 1: {
              // Copying the field to a local makes the null check and the launch use the same
              // instance; with no view model the click does nothing.
              final at.calnoren.gui.activity.account.delete.DeleteAccountViewModel viewModel = deleteAccountViewModel;
              // deleteAccountViewModel != null
              if (viewModel != null) {
                  // Runs in the view model's viewModelScope with an empty context and default
                  // start, so the signal coroutine is cancelled when the view model is cleared.
                  kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                          new at.calnoren.gui.activity.account.delete.SendDeleteAccountSignal(viewModel, null));
              }
        }
        break;
        case 2: {
              final at.calnoren.gui.activity.account.delete.DeleteAccountViewModel viewModel = deleteAccountViewModel;
              // deleteAccountViewModel != null
              if (viewModel != null) {
                  kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                          new at.calnoren.gui.activity.account.delete.SendKeepAccountSignal(viewModel, null));
              }
        }
        break;
    }
  }
}
