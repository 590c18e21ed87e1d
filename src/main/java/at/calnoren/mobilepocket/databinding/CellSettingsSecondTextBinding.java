/*
 * Wraps an inflated cell_settings_second_text layout and exposes its two icons and two text views
 * as fields. Inflation ends in bind, which looks up each child by id under the root and builds the
 * binding only when all four are found. The binding holds the views it was given and keeps no
 * other state, so it may be created again for the same root at any time.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout cell_settings_second_text, as the view-binding build generates it. */
public final class CellSettingsSecondTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cellSettingsSecondTextIconBig;

    @NonNull
    public final ImageView cellSettingsSecondTextIconSmall;

    @NonNull
    public final TextView cellSettingsSecondTextText;

    @NonNull
    public final TextView cellSettingsSecondTextTitle;

    private CellSettingsSecondTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView cellSettingsSecondTextIconBig, @NonNull ImageView cellSettingsSecondTextIconSmall, @NonNull TextView cellSettingsSecondTextText, @NonNull TextView cellSettingsSecondTextTitle) {
        this.rootView = rootView;
        this.cellSettingsSecondTextIconBig = cellSettingsSecondTextIconBig;
        this.cellSettingsSecondTextIconSmall = cellSettingsSecondTextIconSmall;
        this.cellSettingsSecondTextText = cellSettingsSecondTextText;
        this.cellSettingsSecondTextTitle = cellSettingsSecondTextTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellSettingsSecondTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellSettingsSecondTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent by hand afterwards, so bind always receives the inflated
        // layout and never the parent.
        View root = inflater.inflate(R.layout.cell_settings_second_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellSettingsSecondTextBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still set to the view that
        // was missing. Lookups run in the order big icon, small icon, text, title, so only the
        // first missing one is named.
        missingId: {
            id = R.id.cell_settings_second_text_icon_big;
            ImageView cellSettingsSecondTextIconBig = ViewBindings.findChildViewById(rootView, id);
            if (cellSettingsSecondTextIconBig == null) {
                break missingId;
            }

            id = R.id.cell_settings_second_text_icon_small;
            ImageView cellSettingsSecondTextIconSmall = ViewBindings.findChildViewById(rootView, id);
            if (cellSettingsSecondTextIconSmall == null) {
                break missingId;
            }

            id = R.id.cell_settings_second_text_text;
            TextView cellSettingsSecondTextText = ViewBindings.findChildViewById(rootView, id);
            if (cellSettingsSecondTextText == null) {
                break missingId;
            }

            id = R.id.cell_settings_second_text_title;
            TextView cellSettingsSecondTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (cellSettingsSecondTextTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups found their views; the root cast requires a
            // LinearLayout root.
            return new CellSettingsSecondTextBinding((LinearLayout) rootView, cellSettingsSecondTextIconBig, cellSettingsSecondTextIconSmall, cellSettingsSecondTextText, cellSettingsSecondTextTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view in readable form, for example ending in
        // id/cell_settings_second_text_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
