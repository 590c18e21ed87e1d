/*
 * Abstract data-binding base for a layout with a list and a title text. It holds both views and
 * the bindable item view model, and a subclass supplies setItem and the rebinding logic.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.home.item.ItemViewModel;

public abstract class ArticlesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public ItemViewModel mItem;

  public ArticlesListBinding(DataBindingComponent component, View view,
      RecyclerView recyclerView, TextView titleView) {
    // The count of 1 gives one observer slot, which the implementation uses for the item's
    // refreshing value.
    super((Object) component, view, 1);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable ItemViewModel item);
}
