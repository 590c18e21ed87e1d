package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding holder. The fields are set once in the constructor and never change, so references
 * stay valid for the view's lifetime.
 */
public final class RecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbarInclude, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The LinearLayout is the root, so it is the view to attach to a parent.
    return rootView;
  }
}
