/*
 * Abstract binding for a card row: a ConstraintLayout holding an MPTextView between a left and a
 * right icon, bound to a SelectableItem view state. It reserves one observable local field. It
 * declares no setter for the view state, so subclasses decide how mViewState is assigned.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.MPTextView;
import at.calnoren.presentation.SelectableItem;

@SuppressWarnings("unused")
public abstract class ItemCardBinding extends ViewDataBinding {
    /**
     * Bindable view state; it stays null until a subclass assigns it.
     */
    @Bindable
    public SelectableItem mViewState;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final MPTextView textView;

    public ItemCardBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout container, ImageView iconLeft, ImageView iconRight, MPTextView textView) {
        super((Object) bindingComponent, root, 1);
        this.container = container;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.textView = textView;
    }
}
