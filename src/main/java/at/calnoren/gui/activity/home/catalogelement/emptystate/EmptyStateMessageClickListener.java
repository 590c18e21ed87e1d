/*
 * On click, copies the empty-state view model's actionText into its clickedText LiveData, sending
 * an empty string when actionText is null so observers never get null from this path; with no view
 * model the click changes nothing.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;

public final class EmptyStateMessageClickListener implements View.OnClickListener {
    public final EmptyStateView owner;

    public EmptyStateMessageClickListener(EmptyStateView emptyStateView) {
        this.owner = emptyStateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmptyStateView emptyStateView = this.owner;
        com.dynatrace.android.callback.a.m(view);
        try {
            CatalogElementsViewModel viewModel = emptyStateView.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> clickedText = viewModel.clickedText;
                String actionText = viewModel.actionText;
                // setValue must run on the main thread, which a click callback does.
                clickedText.setValue(actionText == null ? "" : actionText);
            }
            com.dynatrace.android.callback.a.n();
            return;
        } catch (Throwable e) {
            com.dynatrace.android.callback.a.n();
            throw e;
        }
    }
}
