/*
 * Observes the catalog elements view model's error LiveData. Each non-null Throwable goes to the
 * shared ErrorHandler together with the home fragment's activity, and the error is then reset to
 * null.
 */
package at.calnoren.gui.activity.home;

import androidx.lifecycle.Observer;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel;
import at.calnoren.webservice.rest.ErrorHandler;

import unnamed.ErrorCallback;

/*
 * Located in the at.calnoren.gui.activity.home
 */
public final class ErrorObserver implements Observer {
    public final CatalogElementsViewModel catalogElementViewModel;
    public final HomeFragment homeFragment;

    public ErrorObserver(HomeFragment homeFragment, CatalogElementsViewModel catalogElementsViewModel) {
        this.homeFragment = homeFragment;
        this.catalogElementViewModel = catalogElementsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        Throwable error = (Throwable) obj;
        if (error != null) {
            Object instance = ErrorHandler.INSTANCE;
            ErrorHandler.INSTANCE.handle(this.homeFragment.getActivity(), error, new ErrorCallback(2));
            // Clearing the value marks the error as handled so it is not reported again; the null
            // update this causes is skipped by the check above.
            this.catalogElementViewModel.error.setValue(null);
        }
    }
}
