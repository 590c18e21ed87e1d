/*
 * Abstract data binding for the cell_header layout. It holds the title TextView, a RelativeLayout
 * and a bindable title string, and inflate creates the concrete binding through the data-binding
 * library.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CellHeaderBinding extends ViewDataBinding {

    public static final int ID = 0;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RelativeLayout rootLayout;

    @Bindable
    public String title;

    public CellHeaderBinding(
        DataBindingComponent bindingComponent,
        View rootLayout,
        TextView titleView,
        RelativeLayout root
    ) {
        // Passing 0 as the local observable field count means this binding registers no observable
        // fields.
        super((Object) bindingComponent, rootLayout, 0);
        this.titleView = titleView;
        this.rootLayout = root;
    }

    public abstract void setTitle(@Nullable String title);

    @NonNull
    public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_header with the default binding component; attachToRoot decides whether
        // the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.cell_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
