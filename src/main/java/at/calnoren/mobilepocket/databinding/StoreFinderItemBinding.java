/*
 * Abstract binding holder for a store finder row; it keeps only the bindable StoreListItem whose
 * name, address and click callback the implementation binds.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class StoreFinderItemBinding extends ViewDataBinding {
    @Bindable
    public at.calnoren.gui.activity.card.detail.storefinder.StoreListItem mStoreFinderItem;

    public StoreFinderItemBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
