/*
 * Wraps an inflated cell_settings_image layout so its single ImageView can be reached as a field.
 * Both inflate overloads inflate without attaching, add the root to the parent afterwards when
 * asked, and then go through bind. bind is the only place the lookup happens, and it also serves
 * views inflated elsewhere. A missing child view is reported as a NullPointerException that names
 * the resource, never as a null field.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.mobilepocket.R;

/** View binding of the layout cell_settings_image, as the view-binding build generates it. */
public final class CellSettingsImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cellSettingsImageView;

    private CellSettingsImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView cellSettingsImageView) {
        this.rootView = rootView;
        this.cellSettingsImageView = cellSettingsImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellSettingsImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellSettingsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params, and it
        // returns the inflated root rather than the parent, which bind needs as its root.
        View root = inflater.inflate(R.layout.cell_settings_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellSettingsImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cell_settings_image_view;
            ImageView cellSettingsImageView = ViewBindings.findChildViewById(rootView, id);
            if (cellSettingsImageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new CellSettingsImageBinding((LinearLayout) rootView, cellSettingsImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
