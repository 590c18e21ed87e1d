/*
 * Abstract data binding declaring two bindable values, an image resource id and a title.
 * Subclasses such as LayoutChaChingImageOverlayBinding implement the setters to mark dirty bits
 * and request a rebind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CatalogItemBinding extends ViewDataBinding {

    @Bindable
    public Integer imageResId;

    @Bindable
    public String title;

    public CatalogItemBinding(Object bindingComponent, View rootLayout, int activeViewsCount) {
        super(bindingComponent, rootLayout, activeViewsCount);
    }

    public abstract void setImageResId(@Nullable Integer imageResId);
    public abstract void setTitle(@Nullable String title);
}
