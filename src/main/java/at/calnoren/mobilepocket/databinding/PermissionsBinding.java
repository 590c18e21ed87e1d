package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPSwitch;

/**
 * Holds the permissions screen views: three labels, a button, a switch row and a value view.
 */
public final class PermissionsBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    /**
     * This is the nested binding of the included toolbar, not a view.
     */
    @NonNull
    public final ToolbarBinding toolbarInclude;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final Button actionButton;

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

    /**
     * Returns the LinearLayout root. labelRow and switchRow are inner rows.
     */
    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
