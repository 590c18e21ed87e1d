/*
 * Holds the views of a list screen so they are reachable without id lookups: an included toolbar
 * header, a swipe-to-refresh layout, a content layout and a recycler view.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPSwipeRefreshLayout;

public final class SwipeRefreshListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept as a nested ToolbarBinding rather than a plain view.
   */
  @NonNull
  public final ToolbarBinding includedHeader;

  @NonNull
  public final MPSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public SwipeRefreshListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includedHeader, @NonNull MPSwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer linear layout given to the constructor.
    return rootView;
  }
}
