/*
 * Shows an animated logo only while the bound HomeItem's status is RUNNING. setItem stores the
 * item under variable id 8 and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings
 * turns either bit into a visibility change on logoView.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.MPAnimLogo;

public final class HomeItemBindingImpl extends HomeItemBinding {



  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final MPAnimLogo logoView;

  public HomeItemBindingImpl(
    @NonNull View root,
    @Nullable DataBindingComponent bindingComponent
    ) {
    // Two slots, the root LinearLayout at 0 and the logo at 1, with no includes and no id map.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private HomeItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] x) {
    super(bindingComponent, root, 0);

    ((LinearLayout) x[0]).setTag(null);
    logoView = (MPAnimLogo) x[1];
    logoView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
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
      // This layout takes its item under id 8, not the 12 used by the other bindings here; any
      // other id returns false and sets nothing.
      if (8 == variableId) {
        setItem((at.calnoren.gui.activity.home.item.HomeItem) variable);
      } else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable at.calnoren.gui.activity.home.item.HomeItem Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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

    int logoViewVisibility = 0;
    at.calnoren.gui.activity.home.item.HomeItem item = this.item;
    boolean itemStatusRunning = false;

    long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd3 != 0) {

            // read item.status == RUNNING
            itemStatusRunning = (item != null ? item.getStatus() : null) == at.calnoren.gui.activity.home.item.HomeItem.Status.RUNNING;
            // Bits 0x4 and 0x8 go into the local snapshot only, not into the field, and the check
            // below masks with 0x3, so they do not change what is applied.
            if((dirtyFlagsAnd3) != 0) {
                if(itemStatusRunning) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read item.status == RUNNING ? View.VISIBLE : View.GONE
            logoViewVisibility = ((itemStatusRunning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

     // For example, setItem with a RUNNING item sets 0x1, and 0x1 & 0x3 is 1, so logoView becomes
     // VISIBLE. Nothing here watches the item itself, so a status change needs another setItem or
     // invalidateAll call.
     if ((dirtyFlags & 0x3L) != 0) {

        this.logoView.setVisibility(logoViewVisibility);
    }
  }
}
