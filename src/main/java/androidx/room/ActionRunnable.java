/*
 * A Runnable whose kind chooses one of three actions on its single target, so each use must pair
 * kind with a target of the matching type.
 */
package androidx.room;

import android.view.MenuItem;

import com.google.android.material.search.SearchView;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                InvalidationTracker.a((InvalidationTracker) target);
                return;
            case 1:
                ((MenuItem) target).setEnabled(true);
                return;
            // Any kind other than 0 or 1 lands here, so target must then be a SearchView.
            default:
                SearchView.g((SearchView) target);
                return;
        }
    }
}
