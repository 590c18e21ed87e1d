/*
 * Binds the loading cell of the catalogue, a LinearLayout with no child views the binding needs.
 * bind therefore looks nothing up and only checks and casts the root. The inflate overloads pass
 * through bind.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.calnoren.mobilepocket.R;

/** View binding of the layout cell_catalog_element_type_loading, as the view-binding build generates it. */
public final class CellCatalogElementTypeLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CellCatalogElementTypeLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellCatalogElementTypeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellCatalogElementTypeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params; addView attaches the view only on request.
        View root = inflater.inflate(R.layout.cell_catalog_element_type_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellCatalogElementTypeLoadingBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is rootView; the cast
        // alone would let null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a LinearLayout fails here with ClassCastException.
        return new CellCatalogElementTypeLoadingBinding((LinearLayout) rootView);
    }
}
