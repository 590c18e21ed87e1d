/*
 * Binds a settings section with two selectable rows under two header cells, and shows the icon of
 * whichever row matches the boolean in a SortSettingsViewModel's enabledLiveData. Tapping a row
 * goes through a ClickCallback to selectIndex, which writes the new state to enabledLiveData and
 * reports it through the option's callbacks. Because enabledLiveData is observed, that write sets
 * a dirty bit, and the next executeBindings swaps the icon visibility. Click listeners and header
 * titles are applied only on a full rebind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.settings.sort.SortSettingsViewModel;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;

public final class SortSettingsBinding extends SortOptionBinding implements ClickCallback.IndexClickAction {

    /**
     * The root view at index 0 includes two cell_header layouts, stored in slots 5 and 6 of seven
     * binding slots.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"cell_header", "cell_header"},
            new int[] {5, 6},
            new int[] {at.calnoren.mobilepocket.R.layout.cell_header, at.calnoren.mobilepocket.R.layout.cell_header});
    }
    @Nullable
    public final CellHeaderBinding mboundView5;
    @Nullable
    public final CellHeaderBinding mboundView6;
    @Nullable
    public final ClickCallback mCallback2;
    @Nullable
    public final ClickCallback mCallback3;

    public SortSettingsBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private SortSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[3]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        );
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.mboundView5 = (CellHeaderBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView6 = (CellHeaderBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        setRootTag(root);
        // The callbacks are created once here and attached to the rows only during a full rebind.
        mCallback2 = new ClickCallback(this, 1);
        // Source ids 1 and 2 are passed back to selectIndex and must match its
        // branches.
        mCallback3 = new ClickCallback(this, 2);
        invalidateAll();
    }

    /**
     * Bit 0x4 alone triggers both the one-time setup under mask 0x4 and the icon update under mask
     * 0x7.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setOption((SortSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 refreshes only the icons and the LiveData registration. The listeners need no update
     * because selectIndex reads mOption at click time.
     */
    @Override
    public final void setOption(@Nullable SortSettingsViewModel option) {
        this.mOption = option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Local id 0 is option.enabledLiveData, registered in executeBindings; returning true requests
     * a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOptionEnabledLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionEnabledLiveData(MutableLiveData OptionEnabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to both header bindings. Changes to enabledLiveData reach onFieldChange
     * only while an owner is set.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortSettingsViewModel option = mOption;
        // Mask 0x7 covers a value change, a new option and a full rebind; each of these re-reads
        // enabledLiveData.
        long enabledDirtyFlags = dirtyFlags & 0x7L;
        int firstIconVisibility = 0;
        int secondIconVisibility;

        if (enabledDirtyFlags != 0) {
            Boolean optionEnabledLiveDataValue = null;
            LiveData optionEnabledLiveData;
            if (option != null) {
                optionEnabledLiveData = option.enabledLiveData;
            } else {
                optionEnabledLiveData = null;
            }
            // Registering under id 0 replaces any LiveData of an earlier option, so only the
            // current option's value drives the icons.
            updateLiveDataRegistration(0, optionEnabledLiveData);

            boolean androidxDatabindingViewDataBindingSafeUnboxOptionEnabledLiveDataValue = ViewDataBinding.safeUnbox(optionEnabledLiveData != null ? (Boolean) optionEnabledLiveData.getValue() : optionEnabledLiveDataValue);
            if (enabledDirtyFlags != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxOptionEnabledLiveDataValue) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }

            // Example: enabled true gives firstIcon its default 0, which is View.VISIBLE, and
            // secondIcon GONE. Enabled false, a null value or a null option gives firstIcon GONE
            // and secondIcon VISIBLE.
            secondIconVisibility = androidxDatabindingViewDataBindingSafeUnboxOptionEnabledLiveDataValue ? View.GONE : View.VISIBLE;
            if (!androidxDatabindingViewDataBindingSafeUnboxOptionEnabledLiveDataValue) {
                firstIconVisibility = View.GONE;
            }
        } else {
            secondIconVisibility = 0;
        }
        // The listeners and header titles depend on no variable, so they are set only on a full
        // rebind. The titles are read from the root view's Resources.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstRow.setOnClickListener(mCallback2);
            this.secondRow.setOnClickListener(mCallback3);
            this.mboundView5.setTitle(getRoot().getResources().getString(at.calnoren.common.R.string.settings_sort_cards));
            this.mboundView6.setTitle(getRoot().getResources().getString(at.calnoren.common.R.string.menu_cards_title));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.firstIcon.setVisibility(firstIconVisibility);
            this.secondIcon.setVisibility(secondIconVisibility);
        }
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }

    // Source id 1 selects the first option, source id 2 the second one.
    @Override
    public final void selectIndex(int sourceId) {
        // An id other than 1 or 2, or a null option, does nothing. setValue must run on the main
        // thread, where click callbacks are delivered. While observed, the write sets bit 0x1, so
        // the icons follow the new state.
        if (sourceId != 1) {
            if (sourceId == 2) {
                SortSettingsViewModel option = mOption;
                if (option != null) {
                    option.enabledLiveData.setValue(Boolean.FALSE);
                    option.callbacks.setSortEnabled(false);
                    return;
                }
            }
        } else {
            SortSettingsViewModel option = mOption;
            if (option != null) {
                option.enabledLiveData.setValue(Boolean.TRUE);
                option.callbacks.setSortEnabled(true);
            }
        }
    }
    // Dirty bits: 0x1 option.enabledLiveData, 0x2 option, 0x4 full rebind, 0x8 to 0x40 visibility branches.
    public long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
