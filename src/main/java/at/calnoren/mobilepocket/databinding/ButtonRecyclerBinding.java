/*
 * Holds references to a FrameLayout-rooted layout containing a RecyclerView, two buttons and two
 * LinearLayouts, so callers use fields instead of id lookups; getRoot returns the FrameLayout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonRecyclerBinding implements ViewBinding {

    @NonNull public final FrameLayout rootLayout;

    @NonNull
    public final Button firstButton;

    /**
     * The list view; the buttons and linear layouts are separate fields of the same binding.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * Stores each reference as passed and performs no view lookup; all six fields are final, so
     * they stay fixed for the life of the binding.
     */
    public ButtonRecyclerBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull Button firstButton,
            @NonNull RecyclerView recyclerView,
            @NonNull Button secondButton,
            @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout
    ) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.recyclerView = recyclerView;
        this.secondButton = secondButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
