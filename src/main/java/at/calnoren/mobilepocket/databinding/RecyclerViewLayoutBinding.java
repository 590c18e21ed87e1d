/*
 * View binding for the activity_sort_catalog_elements layout: a LinearLayout root with an included
 * action-bar toolbar and a RecyclerView. inflate builds the view tree and passes it to bind. bind
 * looks up both children by id and throws if either is absent.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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
    return rootView;
  }

    @NonNull
    public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; the root is added to parent afterwards, and only when
        // attachToParent is true.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.activity_sort_catalog_elements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // In this labelled block, each failed lookup breaks out with id still holding the id that
        // was not found, so the exception names that view.
        missingId: {
            id = at.calnoren.mobilepocket.R.id.action_bar;
            View view0View = ViewBindings.findChildViewById(rootView, id);
            if (view0View == null) {
                break missingId;
            }
            // The action_bar view is bound as a ToolbarBinding in its own right.
            ToolbarBinding view0 = ToolbarBinding.bind(view0View);
            id = at.calnoren.mobilepocket.R.id.recyclerview;
            RecyclerView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RecyclerViewLayoutBinding((LinearLayout) rootView, view0, view1);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
