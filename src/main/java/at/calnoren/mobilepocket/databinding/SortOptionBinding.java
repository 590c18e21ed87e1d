/*
 * Declares the abstract binding for the sort settings header, which has two RelativeLayout rows,
 * each with an ImageView icon, and a bindable SortSettingsViewModel set through setOption. inflate
 * builds it from the cell_header_sort layout and returns it for the caller to attach.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SortOptionBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SortOptionBinding(DataBindingComponent bindingComponent, View root, RelativeLayout firstRow, RelativeLayout secondRow, ImageView firstIcon, ImageView secondIcon) {
        // One locally watched field is tracked by the base class for this layout.
        super((Object) bindingComponent, root, 1);
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @Bindable
    public at.calnoren.gui.activity.settings.sort.SortSettingsViewModel mOption;
    public abstract void setOption(@Nullable at.calnoren.gui.activity.settings.sort.SortSettingsViewModel option);

    @NonNull
    public static SortOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view later.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.cell_header_sort, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
