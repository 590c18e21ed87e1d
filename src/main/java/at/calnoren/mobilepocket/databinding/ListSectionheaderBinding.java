/*
 * Wraps an inflated list_sectionheader layout with its title, description and separator views.
 * Callers either inflate it here, optionally attaching it to a parent, or bind an existing view.
 * Both paths end in bind, which checks every required child before the binding exists.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout list_sectionheader, as the view-binding build generates it. */
public final class ListSectionheaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView listSectionheaderDescription;

    /**
     * The separator is typed as a LinearLayout, so the view with that id must be one, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout listSectionheaderSeparator;

    @NonNull
    public final TextView listSectionheaderTitle;

    private ListSectionheaderBinding(@NonNull LinearLayout rootView, @NonNull TextView listSectionheaderDescription, @NonNull LinearLayout listSectionheaderSeparator, @NonNull TextView listSectionheaderTitle) {
        this.rootView = rootView;
        this.listSectionheaderDescription = listSectionheaderDescription;
        this.listSectionheaderSeparator = listSectionheaderSeparator;
        this.listSectionheaderTitle = listSectionheaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSectionheaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the root's layout params be resolved against
        // the parent without adding the root yet.
        View root = inflater.inflate(R.layout.list_sectionheader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListSectionheaderBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the return and falls through to the error path. id then
        // holds the first of description, separator and title that was not found.
        missingId: {
            id = R.id.list_sectionheader_description;
            TextView listSectionheaderDescription = ViewBindings.findChildViewById(rootView, id);
            if (listSectionheaderDescription == null) {
                break missingId;
            }

            id = R.id.list_sectionheader_separator;
            LinearLayout listSectionheaderSeparator = ViewBindings.findChildViewById(rootView, id);
            if (listSectionheaderSeparator == null) {
                break missingId;
            }

            id = R.id.list_sectionheader_title;
            TextView listSectionheaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (listSectionheaderTitle == null) {
                break missingId;
            }

            return new ListSectionheaderBinding((LinearLayout) rootView, listSectionheaderDescription, listSectionheaderSeparator, listSectionheaderTitle);
        }
        // Turns the numeric id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
