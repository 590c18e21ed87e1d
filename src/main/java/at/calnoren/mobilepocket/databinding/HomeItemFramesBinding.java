/*
 * Abstract data-binding base for a layout with a list and two frames. It holds those views and the
 * bindable item view model, and a subclass implements setItem and the rebinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.home.item.ItemViewModel;

public abstract class HomeItemFramesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @Bindable
  public ItemViewModel mItem;

  public HomeItemFramesBinding(DataBindingComponent component, View view,
      RecyclerView recyclerView, FrameLayout firstFrame, FrameLayout secondFrame) {
    // The count of 1 reserves a single observer slot for the subclass to use.
    super((Object) component, view, 1);
    this.recyclerView = recyclerView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
  }

  public abstract void setItem(@Nullable ItemViewModel item);
}
