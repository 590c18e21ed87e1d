/*
 * Binds the activity_item_detail_native layout. A CoordinatorLayout root and a required
 * toolbar_shadow child are found through bind, and inflate builds the view tree and optionally
 * attaches it to a parent. A missing shadow view makes bind throw NullPointerException with the
 * view's resource name.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    @NonNull
    public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view by hand, so bind always receives the
        // CoordinatorLayout root; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.activity_item_detail_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the error path can name it.
            id = at.calnoren.mobilepocket.R.id.toolbar_shadow;
            View view0 = ViewBindings.findChildViewById(rootView, id);
            if (view0 == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a CoordinatorLayout.
            return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, view0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
