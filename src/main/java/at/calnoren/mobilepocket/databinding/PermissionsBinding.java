/*
 * Looks up and holds the views of the activity_permissions layout: an included toolbar binding,
 * three labels, a button, two LinearLayout rows, a text view and an MPSwitch. inflate builds the
 * view tree and hands it to bind. bind finds each child by id in a fixed order and constructs the
 * binding only if every one exists; otherwise it throws, naming the first missing id.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.gui.widget.MPSwitch;

public final class PermissionsBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * bind fills the three labels from the camera, location and notification ids, in that order.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final Button actionButton;

    /**
     * labelRow gets the location-based container and switchRow gets the notification container,
     * following the argument order in bind.
     */
    @NonNull
    public final LinearLayout labelRow;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final MPSwitch toggleSwitch;

    @NonNull
    public final LinearLayout switchRow;

    public PermissionsBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ToolbarBinding toolbarInclude,
        @NonNull TextView firstLabel,
        @NonNull TextView secondLabel,
        @NonNull TextView thirdLabel,
        @NonNull Button actionButton,
        @NonNull LinearLayout labelRow,
        @NonNull TextView valueView,
        @NonNull MPSwitch toggleSwitch,
        @NonNull LinearLayout switchRow
    ) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionButton = actionButton;
        this.labelRow = labelRow;
        this.valueView = valueView;
        this.toggleSwitch = toggleSwitch;
        this.switchRow = switchRow;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }

    @NonNull
    public static PermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false, so the parent only supplies layout parameters.
        // The view is added afterwards only when attachToParent is true, and bind runs in either
        // case.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.activity_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionsBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; reaching the
        // end of the block means all nine children were found.
        missingId: {
            id = at.calnoren.mobilepocket.R.id.action_bar;
            View view0View = ViewBindings.findChildViewById(rootView, id);
            if (view0View == null) {
                break missingId;
            }
            // Wraps the found toolbar view in a ToolbarBinding before the remaining lookups.
            ToolbarBinding view0 = ToolbarBinding.bind(view0View);
            id = at.calnoren.mobilepocket.R.id.permissions_app_camera;
            TextView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_app_location;
            TextView view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_app_notification;
            TextView view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_app_settings;
            Button view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_locationbased_container;
            LinearLayout view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_locationbased_description;
            TextView view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_locationbased_switch;
            MPSwitch view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.permissions_notification_container;
            LinearLayout view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, so a root of another type fails here with a
            // ClassCastException.
            return new PermissionsBinding((LinearLayout) rootView, view0, view1, view2, view3, view4, view5, view6, view7, view8);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
