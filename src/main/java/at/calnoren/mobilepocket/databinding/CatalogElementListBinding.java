/*
 * Abstract binding that holds the views of a catalog-element list screen: a RecyclerView, its
 * empty-state view, loading and content containers, a swipe-refresh layout, a coordinator layout,
 * a bottom view and an included ButtonLayoutBinding. It declares no bindable variables and passes
 * 0 as the observable local field count, so subclasses only give access to these views. Each field
 * is final and is set once by the constructor, in parameter order.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.home.HomeSwipeRefreshLayout;
import at.calnoren.gui.activity.home.catalogelement.emptystate.CatalogElementsEmptyStateFullscreenView;
import at.calnoren.gui.activity.home.item.ItemsBottomView;

@SuppressWarnings("unused")
public abstract class CatalogElementListBinding extends ViewDataBinding {
    @NonNull
    public final CatalogElementsEmptyStateFullscreenView emptyStateView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The included layout is kept as its own binding object rather than as a plain view.
     */
    @NonNull
    public final ButtonLayoutBinding includedBinding;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ItemsBottomView bottomView;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final HomeSwipeRefreshLayout refreshLayout;

    public CatalogElementListBinding(DataBindingComponent bindingComponent, View root, CatalogElementsEmptyStateFullscreenView emptyStateView, RecyclerView recyclerView, ButtonLayoutBinding includedBinding, CoordinatorLayout coordinator, ItemsBottomView bottomView, FrameLayout loadingContainer, FrameLayout contentContainer, HomeSwipeRefreshLayout refreshLayout) {
        // With zero local fields, this binding never registers an observable object.
        super((Object) bindingComponent, root, 0);
        this.emptyStateView = emptyStateView;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
        this.coordinator = coordinator;
        this.bottomView = bottomView;
        this.loadingContainer = loadingContainer;
        this.contentContainer = contentContainer;
        this.refreshLayout = refreshLayout;
    }
}
