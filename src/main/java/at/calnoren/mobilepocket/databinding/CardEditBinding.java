/*
 * Declares the abstract binding for the card edit screen. It holds a container, title text, app
 * bar, toolbar, an actions container, and two nested CardImageBinding instances for the left and
 * right card images. The views are stored in final fields next to a bindable EditCardViewModel,
 * which a subclass sets through setViewModel.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CardEditBinding extends ViewDataBinding {

    public CardEditBinding(DataBindingComponent bindingComponent, View root, RelativeLayout container, TextView titleText, AppBarLayout appBar, LinearLayout actionsContainer, CardImageBinding includedCardLeft, CardImageBinding includedCardRight, Toolbar toolbar) {
        // Three locally watched fields are tracked by the base class for this layout.
        super((Object) bindingComponent, root, 3);
        this.container = container;
        this.titleText = titleText;
        this.appBar = appBar;
        this.actionsContainer = actionsContainer;
        this.includedCardLeft = includedCardLeft;
        this.includedCardRight = includedCardRight;
        this.toolbar = toolbar;
    }
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout actionsContainer;
    @NonNull
    public final CardImageBinding includedCardLeft;
    @NonNull
    public final CardImageBinding includedCardRight;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public at.calnoren.gui.activity.card.createedit.EditCardViewModel mViewModel;
    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.createedit.EditCardViewModel viewModel);
}
