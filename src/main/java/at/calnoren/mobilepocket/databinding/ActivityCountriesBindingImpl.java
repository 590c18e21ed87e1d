/*
 * Rebinds the countries list whenever the view model or its countries LiveData changes. setCountry
 * sets bit 0x2 in mDirtyFlags, a LiveData change reported through onFieldChange sets 0x1, and
 * invalidateAll sets 0x4. setCountry and invalidateAll request a rebind themselves, while
 * onFieldChange returning true lets the framework request one. executeBindings takes and clears
 * the flags under the object lock, re-registers the LiveData in slot 0, reads its current value
 * and hands it to the RecyclerView adapter with a diff-based config. The only shared mutable state
 * is mDirtyFlags, guarded by synchronized(this).
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.utils.databinding.ComparableViewModel;

import java.util.List;

public final class ActivityCountriesBindingImpl extends ActivityCountriesBinding {

    /**
     * Static table of view id to bindings-array index: the action bar at 2 and the no-countries
     * text at 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.action_bar, 2);
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.activity_countries_no_countries_text, 3);
    }

    public ActivityCountriesBindingImpl(DataBindingComponent bindingComponent, View root,
                                        ToolbarBinding toolbar, RecyclerView itemsList) {
        super(bindingComponent, root, toolbar, itemsList);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces every pending bit with 0x4 alone; a rebind
            // still happens because executeBindings masks with 0x7, which includes that bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows this
        // layout does not hold that variable.
        if (12 == variableId) {
            setCountry((at.calnoren.gui.activity.settings.country.CountriesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCountry(@Nullable at.calnoren.gui.activity.settings.country.CountriesViewModel Country) {
        this.mCountry = Country;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of bindable id 12 are told first; requestRebind then schedules executeBindings
        // to apply the new model.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, the countries LiveData registered in
                // executeBindings, so the cast matches what was registered there.
                return onChangeCountryCountries((androidx.lifecycle.LiveData<java.util.List<at.calnoren.utils.databinding.ComparableViewModel>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCountryCountries(
        LiveData<List<ComparableViewModel>> CountryCountries,
        int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a value change of the LiveData; setting 0x1 and returning true
            // makes the list be re-read on the next pass.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means flags set by another thread during binding
            // land in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List countriesGetValue = null;
        at.calnoren.gui.activity.settings.country.CountriesViewModel country = mCountry;
        LiveData countries = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<ComparableViewModel> sectionItemBind = null;

        // Mask 0x7 covers all three bits (LiveData value, new view model, invalidate-all), so any
        // of them rereads the list. Example: setCountry alone leaves 0x2, and 0x2 & 0x7 = 0x2,
        // which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {
                sectionItemBind = at.calnoren.utils.databinding.ItemBindings.sectionBinding;

                // read country.countries
                countries = (country != null) ? country.getCountriesLiveData() : null;

                // Re-registering slot 0 on every pass ties onFieldChange to whichever LiveData the
                // current view model exposes.
                updateLiveDataRegistration(0, countries);

                if (countries != null) {
                    // read country.countries.getValue()
                    countriesGetValue = (List) countries.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.ItemBinding<ComparableViewModel> location_settings_item = me.tatarka.bindingcollectionadapter2.ItemBinding.of(sectionItemBind);
            me.tatarka.bindingcollectionadapter2.ItemBinding<ComparableViewModel> singleItemBinding = at.calnoren.utils.databinding.ItemBindings.singleItemBinding;
            at.calnoren.utils.databinding.ComparableDiffCallback location_settings_itemDiffCallback = new at.calnoren.utils.databinding.ComparableDiffCallback();

            // A fresh ItemBinding, diff callback and differ config are built on every pass;
            // countriesGetValue is null when there is no view model or no LiveData.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.itemsList, (me.tatarka.bindingcollectionadapter2.ItemBinding) location_settings_item, countriesGetValue, null, null, null, (AsyncDifferConfig) new AsyncDifferConfig.Builder<>(location_settings_itemDiffCallback).build());
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
