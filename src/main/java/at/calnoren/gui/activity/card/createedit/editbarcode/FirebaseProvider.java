/*
 * javax.inject Provider that returns field a of the wrapped module as a com.google.firebase.e,
 * passing it through CoreHelpers.checkNotNull first.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import at.calnoren.mpccore.CoreHelpers;

import javax.inject.Provider;

public final class FirebaseProvider implements Provider {
    public final Object module;

    public FirebaseProvider(Object obj) {
        this.module = obj;
    }

    @Override
    public Object get() {
        // module must be a com.google.firebase.perf.injection.modules.a, or this cast throws
        // ClassCastException.
        com.google.firebase.e app = ((com.google.firebase.perf.injection.modules.a) this.module).a;
        CoreHelpers.checkNotNull(app);
        return app;
    }
}
