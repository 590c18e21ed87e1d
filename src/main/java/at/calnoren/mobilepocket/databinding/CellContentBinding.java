/*
 * Binds the cell_content_elements layout without data binding. bind looks up six children by id
 * and throws as soon as one is absent, naming that id. It keeps four of them plus the root
 * ConstraintLayout, so the warning badge and progress bar must exist but are not exposed. inflate
 * creates the layout, attaches it to a parent if asked and then calls bind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.ViewIds;

public final class CellContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    /**
     * Constructor order decides the mapping: badgeIcon receives the elements icon, contentLayout
     * the elements root, and text and title the matching text views.
     */
    public CellContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeIcon, @NonNull LinearLayout contentLayout, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.contentLayout = contentLayout;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CellContentBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so a break leaves id holding the first missing
        // view.
        missingId: {
            id = ViewIds.badge_warning;
            ImageView badgeWarning = ViewBindings.findChildViewById(rootView, id);
            // Required even though it is not stored in the result.
            if (badgeWarning == null) {
                break missingId;
            }

            id = ViewIds.cell_content_elements_icon;
            ImageView cellContentElementsIcon = ViewBindings.findChildViewById(rootView, id);
            if (cellContentElementsIcon == null) {
                break missingId;
            }

            id = ViewIds.cell_content_elements_loading;
            ProgressBar cellContentElementsLoading = ViewBindings.findChildViewById(rootView, id);
            if (cellContentElementsLoading == null) {
                break missingId;
            }

            id = ViewIds.cell_content_elements_root;
            LinearLayout cellContentElementsRoot = ViewBindings.findChildViewById(rootView, id);
            if (cellContentElementsRoot == null) {
                break missingId;
            }

            id = ViewIds.cell_content_elements_text;
            TextView cellContentElementsText = ViewBindings.findChildViewById(rootView, id);
            if (cellContentElementsText == null) {
                break missingId;
            }

            id = ViewIds.cell_content_elements_title;
            TextView cellContentElementsTitle = ViewBindings.findChildViewById(rootView, id);
            if (cellContentElementsTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
            return new CellContentBinding((ConstraintLayout) rootView, cellContentElementsIcon,
                    cellContentElementsRoot, cellContentElementsText, cellContentElementsTitle);
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CellContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the result is a detached view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false always returns the layout's own root, which bind
        // needs; with attach true the call would return the parent. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.cell_content_elements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
