/*
 * Opens ItemDetailActivity for each non-null item the observed value delivers, passing it as the
 * PARAM_ITEM extra, then clears the selected item.
 */
package at.calnoren.gui.activity.home.item;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import at.calnoren.gui.activity.item.ItemDetailActivity;
import at.calnoren.mpccore.repo.models.MPCItem;

public final class ItemDetailObserver implements Observer {
    public final HomeItemFragment fragment;
    public final ItemViewModel viewModel;

    public ItemDetailObserver(HomeItemFragment fragment, ItemViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MPCItem item = (MPCItem) obj;
        if (item != null) {
            Fragment fragment = this.fragment;
            Intent intent = new Intent(fragment.getActivity(), ItemDetailActivity.class);
            intent.putExtra("PARAM_ITEM", item);
            fragment.startActivity(intent);
            // Clearing to null means a re-delivered last value cannot reopen the screen, and the
            // null this sets is ignored by the check above.
            viewModel.getSelectedItem().setValue(null);
        }
    }
}
