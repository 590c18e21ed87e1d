package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root and separator views. There is no bind method, so the caller must supply both
 * views.
 */
public final class CoordinatorLayoutBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final View separator;

    public CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull View separator) {
        this.rootView = rootView;
        this.separator = separator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
