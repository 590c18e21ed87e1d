/*
 * Plain view-binding holder for a list row made of a LinearLayout root, an icon ImageView and a
 * label TextView; getRoot returns the LinearLayout so the row is handled as one view.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ImageView icon;

    public final @NonNull TextView label;

    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                           @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }
}
