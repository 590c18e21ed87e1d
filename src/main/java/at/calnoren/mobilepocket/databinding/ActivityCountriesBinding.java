/*
 * Abstract data-binding holder for a countries screen. It keeps the toolbar sub-binding, the
 * RecyclerView list and a bindable CountriesViewModel, which subclasses push into the list through
 * setCountry.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCountriesBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final RecyclerView itemsList;
    @Bindable
    public at.calnoren.gui.activity.settings.country.CountriesViewModel mCountry;

    public ActivityCountriesBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        ToolbarBinding toolbar,
        RecyclerView itemsList) {
        // One observable slot is reserved; the implementation uses slot 0 for the view model's
        // countries LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.toolbar = toolbar;
        this.itemsList = itemsList;
    }

    public abstract void setCountry(@Nullable at.calnoren.gui.activity.settings.country.CountriesViewModel country);
}
