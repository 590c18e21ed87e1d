/*
 * Holds a RecyclerView and its enclosing LinearLayout for plain view binding, with no variables
 * and no rebinding. getRoot returns the layout, which is the view to attach or set as content.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  public RecyclerListBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
