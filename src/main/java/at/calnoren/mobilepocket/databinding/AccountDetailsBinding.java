/*
 * Holds direct references to a layout whose root is a LinearLayout containing a RecyclerView, so
 * callers reach both views through fields instead of looking them up by id.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class AccountDetailsBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public AccountDetailsBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the LinearLayout given to the constructor.
     */
    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
