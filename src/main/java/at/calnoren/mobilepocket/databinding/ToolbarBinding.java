/*
 * Holds a RelativeLayout root and its Toolbar child. bind looks the toolbar up by id and throws a
 * NullPointerException naming the resource when the child is absent.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
    public final @NonNull RelativeLayout rootView;

    public final @NonNull Toolbar toolbar;

    public ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

    public static @NonNull ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared error path below, while
        // success returns from inside it.
        missingId: {
            id = at.calnoren.mobilepocket.ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout.
            return new ToolbarBinding((RelativeLayout) rootView, toolbar);
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
