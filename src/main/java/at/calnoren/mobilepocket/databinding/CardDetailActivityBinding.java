/*
 * Declares the abstract binding for a card detail screen. It holds a floating action button, a
 * content frame, an app bar with a collapsing toolbar, a swipe-refresh layout, and two nested
 * bindings of the CardDetailContentBinding type. It only stores the views handed to its
 * constructor and the bindable mViewModel; how the view model reaches those views is up to the
 * subclass's setViewModel.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.MPSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CardDetailActivityBinding extends ViewDataBinding {

    public CardDetailActivityBinding(DataBindingComponent bindingComponent, View root, FloatingActionButton fab, FrameLayout contentFrame, CardDetailContentBinding firstTab, CardDetailContentBinding secondTab, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, MPSwipeRefreshLayout swipeRefresh) {
        // The 4 is the number of locally watched fields the base class tracks for this layout.
        super((Object) bindingComponent, root, 4);
        this.fab = fab;
        this.contentFrame = contentFrame;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.swipeRefresh = swipeRefresh;
    }
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final CardDetailContentBinding firstTab;
    @NonNull
    public final CardDetailContentBinding secondTab;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final MPSwipeRefreshLayout swipeRefresh;
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel viewModel);
}
