/*
 * Declares the abstract binding for a sort settings row, made up of an included
 * CatalogElementBinding, a title MPTextView, an icon ImageView and a bindable
 * SortCatalogElementViewModel set through setItem. inflate builds it from the
 * cell_catalog_element_sort layout, and the concrete subclass copies the item's values into the
 * row on each binding pass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.MPTextView;

public abstract class SortItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SortItemBinding(DataBindingComponent bindingComponent, View root, CatalogElementBinding cellCatalogElement, MPTextView titleView, ImageView iconView) {
        // The one watched local field is the included cellCatalogElement binding, which the
        // subclass handles as local field 0.
        super((Object) bindingComponent, root, 1);
        this.cellCatalogElement = cellCatalogElement;
        this.titleView = titleView;
        this.iconView = iconView;
    }
    @NonNull
    public final CatalogElementBinding cellCatalogElement;
    @NonNull
    public final MPTextView titleView;
    @Bindable
    public at.calnoren.gui.activity.settings.sort.SortCatalogElementViewModel mItem;
    public abstract void setItem(@Nullable at.calnoren.gui.activity.settings.sort.SortCatalogElementViewModel item);
    @NonNull
    public final ImageView iconView;

    @NonNull
    public static SortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view later.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.cell_catalog_element_sort, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
