/*
 * Abstract binding holder for a home layout that declares no views or variables; the component,
 * root and slot count go straight to ViewDataBinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding extends ViewDataBinding {

    public HomeBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
