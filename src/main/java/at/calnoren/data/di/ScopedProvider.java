package at.calnoren.data.di;

import androidx.datastore.preferences.PreferenceDataStoreFile;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsFragment;

import coil.request.k;
import coil.util.m;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.n;

/**
 * kind selects what is produced from source, which must match the type that branch casts it to.
 */
public final class ScopedProvider implements Function0 {
    public final int kind;
    public final Object source;

    public ScopedProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The file name is the storage key; renaming it leaves data under the old name
                // unread.
                return PreferenceDataStoreFile.preferencesDataStoreFile(k.b((org.koin.core.scope.a) source), "widget_preferences");
            case 1:
                return m.c((InsuranceDetailsFragment) source);
            default:
                // Any kind other than 0 or 1; source must be a non-empty List, or get(0) throws.
                return ((n) ((List) source).get(0)).b();
        }
    }
}
