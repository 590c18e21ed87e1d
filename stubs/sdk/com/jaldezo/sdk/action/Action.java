// Stand-in for the action type of the Jaldezo beacon SDK, whose core (scanning, campaign server) the tree lacks and no registry serves: what a beacon
// hands the app.
package com.jaldezo.sdk.action;

import android.os.Parcelable;

public abstract class Action implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
