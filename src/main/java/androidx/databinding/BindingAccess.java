/*
 * Static pass-throughs to three protected ViewDataBinding members, reachable only from this
 * package; each call returns or does exactly what the member does, and the class keeps no state.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The members of ViewDataBinding that the app's DataBinderMapperImpl calls while it builds the
 * bindings it maps. They are protected, so the mapper reaches them from this package.
 */
public final class BindingAccess {
    private BindingAccess() {}

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        // includes is typed Object so callers need no access to IncludedLayouts; a non-null value
        // of any other type fails the cast.
        return ViewDataBinding.mapBindings(component, root, numBindings, (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding contained) {
        binding.setContainedBinding(contained);
    }
}
