/*
 * Click handler that leaves search mode: it copies the current query into retailerSearchText,
 * turns the home search flag off and resets the catalog search.
 */
package at.calnoren.gui.activity.home;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;

/*
 * Located in the at.calnoren.gui.activity.home
 */
public final class SearchClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public SearchClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.homeFragment;
        // Monitoring hooks around the click handling
        com.dynatrace.android.callback.a.m(view);
        try {
            CatalogElementsViewModel catalogElementsViewModel = homeFragment.getCatalogElementsViewModel();
            MutableLiveData<String> retailerSearchText = catalogElementsViewModel.retailerSearchText;
            String searchQuery = catalogElementsViewModel.searchQuery;
            // SearchTextObserver acts on any non-null value, so a null query is turned into "" and
            // still opens the retailer chooser.
            retailerSearchText.setValue(searchQuery == null ? "" : searchQuery);
            homeFragment.getHomeViewModel().setSearchActive(false);
            // The query was read above, before resetSearch runs, so the value copied is the one in
            // place at the click.
            homeFragment.getCatalogElementsViewModel().resetSearch();
        } finally {
            com.dynatrace.android.callback.a.n();
        }
    }
}
