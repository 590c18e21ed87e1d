/*
 * Abstract ViewDataBinding base that passes its constructor arguments straight through;
 * ActivityAddSharedCatalogElementBinding extends it.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityBinding extends ViewDataBinding {

    public static final int ID = 0;

    public ActivityBinding(Object bindingComponent, View rootLayout, int activeViewsCount) {
        super(bindingComponent, rootLayout, activeViewsCount);
    }
}
