/*
 * Handles a click in one of two ways chosen by kind. For 0 the layout is an EmptyStateView: its
 * view model is marked as action-clicked and set inactive, and its bottom view is expanded. For
 * any other kind the layout is a SearchView and the click is handed to SearchView.b.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate;

import android.view.View;
import android.widget.FrameLayout;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;
import at.calnoren.gui.activity.home.item.ItemsBottomView;

import com.google.android.material.search.SearchView;

public final class EmptyStateActionClickListener implements View.OnClickListener {
    /**
     * Must match the layout's real class: 0 needs an EmptyStateView and anything else a
     * SearchView, or the cast throws ClassCastException.
     */
    public final int kind;
    public final FrameLayout layout;

    public EmptyStateActionClickListener(FrameLayout layout, int i) {
        this.kind = i;
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FrameLayout layout = this.layout;
        switch (i) {
            case 0:
                {
                    EmptyStateView emptyStateView = (EmptyStateView) layout;
                    com.dynatrace.android.callback.a.m(view);
                    // a.n runs on both the normal and the throwing path, and any throwable is
                    // rethrown unchanged.
                    try {
                        CatalogElementsViewModel viewModel = emptyStateView.viewModel;
                        // A missing view model or bottom view only skips its own step.
                        if (viewModel != null) {
                            viewModel.actionClicked.setValue(true);
                            viewModel.setActive(false);
                        }
                        ItemsBottomView bottomView = emptyStateView.bottomView;
                        if (bottomView != null) {
                            bottomView.expand();
                        }
                        com.dynatrace.android.callback.a.n();
                        return;
                    } catch (Throwable e) {
                        com.dynatrace.android.callback.a.n();
                        throw e;
                    }
                }
            default:
                SearchView.b((SearchView) layout, view);
                return;
        }
    }
}
