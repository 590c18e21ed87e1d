/*
 * Abstract ViewDataBinding base that only forwards its constructor arguments;
 * CellGoodieActiveBinding2 supplies the concrete binding behaviour.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellGoodieActiveBinding extends ViewDataBinding {

    public static final int ID = 0;

    public CellGoodieActiveBinding(Object bindingComponent, View rootLayout, int activeViewsCount) {
        super(bindingComponent, rootLayout, activeViewsCount);
    }
}
