// Stand-in for the Helpshift SDK's notification settings (see com/helpshift/Helpshift.java): the
// title of a support notification is the app's name.
package com.helpshift.core;

import android.content.Context;

public final class SupportConfig {
    private final Context context;

    public SupportConfig(Context context) {
        this.context = context;
    }

    public String getNotificationTitle() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
