/*
 * Observes retailerSearchText. For each non-null text it opens ChooseRetailerActivity through the
 * fragment's result launcher, passing the text as the PARAM_SEARCH_TEXT extra, and then resets the
 * LiveData to null.
 */
package at.calnoren.gui.activity.home;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import at.calnoren.gui.activity.card.createedit.ChooseRetailerActivity;
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;

/*
 * Located in the at.calnoren.gui.activity.home
 */
public final class SearchTextObserver implements Observer {
    public final CatalogElementsViewModel catalogElementViewModel;
    public final HomeFragment homeFragment;

    public SearchTextObserver(HomeFragment homeFragment, CatalogElementsViewModel catalogElementsViewModel) {
        this.homeFragment = homeFragment;
        this.catalogElementViewModel = catalogElementsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        String searchText = (String) obj;
        if (searchText != null) {
            HomeFragment homeFragment = this.homeFragment;
            Intent intent = new Intent(homeFragment.getActivity(), ChooseRetailerActivity.class);
            intent.putExtra("PARAM_SEARCH_TEXT", searchText);
            ActivityResultLauncher<Intent> chooseRetailerLauncher = homeFragment.chooseRetailerLauncher;
            // When the fragment holds no launcher, the launch is skipped but the text is still
            // cleared below.
            if (chooseRetailerLauncher != null) {
                chooseRetailerLauncher.launch(intent);
            }
            // Resetting to null consumes the request: the resulting null update is ignored above,
            // so observing again does not reopen the chooser.
            this.catalogElementViewModel.retailerSearchText.setValue(null);
        }
    }
}
