/*
 * Abstract binding for a store-finder screen with an included toolbar, a title text and a
 * swipe-refresh layout, bound to a StoreFinderViewModel through setViewModel. The constructor
 * reserves three observable local fields for the concrete binding and stores the three views as
 * final fields.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.gui.widget.MPTextView;

@SuppressWarnings("unused")
public abstract class StoreFinderBinding extends ViewDataBinding {
    /**
     * Bindable view model; it stays null until setViewModel assigns it.
     */
    @Bindable
    public at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel mViewModel;
    @NonNull
    public final ToolbarBinding toolbarInclude;
    @NonNull
    public final MPTextView titleText;
    @NonNull
    public final MPSwipeRefreshLayout refreshLayout;

    public StoreFinderBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarInclude, MPTextView titleText, MPSwipeRefreshLayout refreshLayout) {
        super((Object) bindingComponent, root, 3);
        this.toolbarInclude = toolbarInclude;
        this.titleText = titleText;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel viewModel);
}
