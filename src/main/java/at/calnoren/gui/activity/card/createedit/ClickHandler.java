/*
 * Click listener chosen by kind. Kind 0 switches an EditCardActivity into edit mode. Any other
 * kind resets a HomeFragment's catalog filter: it copies the full element list back into the view
 * model, clears the query and removes the action bar icon. Both paths wrap their work in the click
 * enter and exit hooks, and the exit hook runs on the exception path too.
 */
package at.calnoren.gui.activity.card.createedit;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import at.calnoren.gui.activity.home.HomeFragment;
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                EditCardActivity editCardActivity = (EditCardActivity) target;
                int ignored = EditCardActivity.$stable;
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                try {
                    // The flag is set before the views are switched, and both calls pass true.
                    editCardActivity.setEditing(true);
                    editCardActivity.applyEditState(true);
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    return;
                } catch (Throwable e) {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    throw e;
                }
            default:
                // For any kind but 0 the target must be a HomeFragment, or the cast throws.
                HomeFragment homeFragment = (HomeFragment) target;
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                try {
                    CatalogElementsViewModel cardViewModel = homeFragment.getCardViewModel();
                    cardViewModel.isFiltered = true;
                    ArrayList<MPCCatalogElement> value = cardViewModel.getCatalogElementsLiveData().getValue();
                    // When the live data holds no list yet, allCatalogElements and the filtered
                    // list keep their old contents, but the query and the icon are still cleared.
                    if (value != null) {
                        // Two separate copies are made, so later changes to one list leave the
                        // other list and the live data's own list untouched.
                        cardViewModel.allCatalogElements = new ArrayList<>(value);
                        cardViewModel.getFilteredElementsLiveData().setValue(new ArrayList<>(value));
                    }
                    cardViewModel.filterQuery = null;
                    ActionBar supportBar = homeFragment.getSupportBar();
                    // When there is no support bar, only the icon reset is skipped.
                    if (supportBar != null) {
                        supportBar.setIcon(null);
                    }
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    return;
                } catch (Throwable e) {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                    throw e;
                }
        }
    }
}
