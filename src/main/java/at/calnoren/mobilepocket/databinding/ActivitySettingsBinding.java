/*
 * Inflates or wraps the settings layout and checks that it holds the RecyclerView
 * activity_settings_list. Both inflate overloads end in bind, which either builds the binding or
 * throws. The binding then hands out the LinearLayout root and the list.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout activity_settings, as the view-binding build generates it. */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView activitySettingsList;

    public ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView activitySettingsList) {
        this.rootView = rootView;
        this.activitySettingsList = activitySettingsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. Inflating against the parent without
     * attaching still lets it supply layout params; addView then attaches the view.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Holds the id just looked up, so the error after the block names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.activity_settings_list;
            RecyclerView activitySettingsList = ViewBindings.findChildViewById(rootView, id);
            if (activitySettingsList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new ActivitySettingsBinding((LinearLayout) rootView, activitySettingsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
