/*
 * Shared Function0 for dependency-injection definitions that dispatches on kind. Kind 0 builds the
 * preferences DataStore file named widget_preferences from the Android context of the Koin scope.
 * Kind 1 wraps the fragment as injection parameters. Any other kind throws.
 */
package at.calnoren.data.di;

import androidx.datastore.preferences.PreferenceDataStoreFile;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.scope.Scope;


import kotlin.jvm.functions.Function0;

public final class ScopedProvider implements Function0 {
    public final int kind;
    public final Object source;

    public ScopedProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // The kind decides which cast applies to source, so a source of the wrong type fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                return PreferenceDataStoreFile.preferencesDataStoreFile(ModuleExtKt.androidContext((Scope) source), "widget_preferences");
            case 1:
                return ParametersHolderKt.parametersOf((InsuranceDetailsFragment) source);
            default:
                // The last kind was a reflection library body, which the library runs itself.
                throw new UnsupportedOperationException("no app body for kind " + kind);
        }
    }
}
