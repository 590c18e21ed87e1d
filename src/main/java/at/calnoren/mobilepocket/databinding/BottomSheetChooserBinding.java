/*
 * Declares the abstract binding for a bottom-sheet chooser layout, which holds a RecyclerView, a
 * title TextView and one bindable String. Callers build it through inflate, which returns a
 * binding of this type. They then pass the title through setText, which the subclass stores in
 * mText and writes to titleView on its next binding pass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BottomSheetChooserBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public BottomSheetChooserBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView titleView) {
        // Zero local fields means nothing in this layout is watched for field changes, so change
        // tracking comes only from setText.
        super((Object) bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public String mText;
    public abstract void setText(@Nullable String text);

    @NonNull
    public static BottomSheetChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must add
        // getRoot() to a container itself.
        return ViewDataBinding.inflateInternal(inflater, at.calnoren.mobilepocket.R.layout.create_edit_bottomsheet_chooser, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
