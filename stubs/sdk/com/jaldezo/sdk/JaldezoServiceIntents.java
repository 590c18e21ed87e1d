// Stand-in for the service intents of the Jaldezo beacon SDK, whose core (scanning, campaign server) the tree lacks and no registry serves.
package com.jaldezo.sdk;

import android.content.Context;
import android.content.Intent;

public final class JaldezoServiceIntents {
    static final String EXTRA_LOGGING = "com.jaldezo.sdk.logging";

    private JaldezoServiceIntents() {
    }

    public static Intent getServiceLoggingIntent(Context context, boolean enabled) {
        return new Intent(context, JaldezoService.class).putExtra(EXTRA_LOGGING, enabled);
    }
}
