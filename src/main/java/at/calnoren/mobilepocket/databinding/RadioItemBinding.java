/*
 * Holds the four views of a radio list item: a LinearLayout root with an icon, a radio button and
 * a label. It is built directly from views the caller has already located, and getRoot returns the
 * LinearLayout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPTextView;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final MPTextView label;

    public RadioItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull AppCompatRadioButton radioButton, @NonNull MPTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.radioButton = radioButton;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
