/*
 * An androidx observer whose reaction depends on a kind and a target fixed at construction. Kind 0
 * treats each emitted value as a new lifecycle owner: it detaches the target
 * ViewLifecycleLazyObserver from the previously stored owner's lifecycle, attaches it to the new
 * owner's lifecycle and stores that owner, so the target follows only the latest owner. Any other
 * kind ignores the emitted value and finishes the target CountriesActivity.
 */
package at.privatra.sdk.bluecodesdk.presentation.binding;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import at.calnoren.gui.activity.settings.country.CountriesActivity;

public final class BindingObserver implements Observer {
    public final int kind;
    /**
     * Cast according to kind: a ViewLifecycleLazyObserver for kind 0, a CountriesActivity for
     * every other kind.
     */
    public final Object target;

    public BindingObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ViewLifecycleLazyObserver viewLifecycleLazyObserver = (ViewLifecycleLazyObserver) obj2;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj;
                LifecycleOwner lifecycleOwner2 = viewLifecycleLazyObserver.lifecycleOwner;
                // No owner is stored before the first emission, so there is nothing to detach
                // then.
                if (lifecycleOwner2 != null) {
                    Lifecycle lifecycle = lifecycleOwner2.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.removeObserver(viewLifecycleLazyObserver);
                    }
                }
                lifecycleOwner.getLifecycle().addObserver(viewLifecycleLazyObserver);
                // Stored after attaching so the next emission knows which lifecycle to remove the
                // observer from.
                viewLifecycleLazyObserver.lifecycleOwner = lifecycleOwner;
                break;
            default:
                Activity countriesActivity = (CountriesActivity) obj2;
                int i2 = CountriesActivity.defaultCode;
                countriesActivity.finish();
                break;
        }
    }
}
