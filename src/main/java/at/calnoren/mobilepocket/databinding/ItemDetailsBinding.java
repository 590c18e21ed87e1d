/*
 * Abstract binding for an item card that shows an image, title, subtitle and price inside a
 * CardView. It has six bindable variables: a click listener, the MPCItem, a count, and visibility,
 * favourite and highlight flags. Each variable has an abstract setter, so the concrete binding
 * decides how a change reaches the views. The constructor reserves no observable local fields.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.home.item.ItemListAdapter.ClickListener;
import at.calnoren.mpccore.repo.models.MPCItem;

@SuppressWarnings("unused")
public abstract class ItemDetailsBinding extends ViewDataBinding {
    @Bindable
    public ClickListener mStatus;
    @Bindable
    public MPCItem mItem;
    @Bindable
    public Integer mCount;
    @Bindable
    public Boolean mVisible;
    @Bindable
    public Boolean mFavorite;
    /**
     * This one is a primitive, so it starts as false. The boxed variables above start as null, and
     * their setters accept null.
     */
    @Bindable
    public boolean mHighlighted;
    /**
     * Final and static, assigned 0 in the static block below, and unchangeable after class
     * initialisation.
     */
    public static final int defaultIndex;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;

    public ItemDetailsBinding(DataBindingComponent bindingComponent, View root, CardView cardView, RelativeLayout contentLayout, ImageView imageView, TextView titleText, TextView subtitleText, TextView priceText) {
        super((Object) bindingComponent, root, 0);
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    static {
        defaultIndex = 0;
    }

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setStatus(@Nullable ClickListener status);

    public abstract void setItem(@Nullable MPCItem item);

    public abstract void setFavorite(@Nullable Boolean favorite);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setCount(@Nullable Integer count);
}
