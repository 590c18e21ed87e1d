/*
 * Abstract binding over a card-detail layout of two CardViews, two ImageViews and a Guideline,
 * each exposed as a final field. It holds a CardImageViewModel that subclasses store through
 * setViewModel. The constructor passes 1 as the observable local field count and stores each view
 * exactly as given, without null checks.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class CardDetailBinding2 extends ViewDataBinding {
    /**
     * Bindable view model; it stays null until setViewModel assigns it.
     */
    @Bindable
    public at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel mViewModel;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final Guideline guideline;

    public CardDetailBinding2(DataBindingComponent bindingComponent, View root, CardView topCard, CardView bottomCard, ImageView leftImage, ImageView rightImage, Guideline guideline) {
        // The third argument reserves one slot for an observable local field.
        super((Object) bindingComponent, root, 1);
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.guideline = guideline;
    }

    public abstract void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel viewModel);
}
