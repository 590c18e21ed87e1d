/*
 * Abstract binding for an info row with a title text and an icon, bound to an IconTextViewModel
 * through setItem. It reserves two observable local fields, which ItemInfoBindingImpl fills with
 * the model's icon and subtitle state flows.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ItemInfoBinding extends ViewDataBinding {
    @Bindable
    public at.calnoren.gui.widget.IconTextViewModel mItem;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;

    public ItemInfoBinding(DataBindingComponent bindingComponent, View root, TextView titleText, ImageView iconImage) {
        // Two slots: 0 for the icon resource flow and 1 for the subtitle flow.
        super((Object) bindingComponent, root, 2);
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    public abstract void setItem(@Nullable at.calnoren.gui.widget.IconTextViewModel item);
}
