/*
 * Gives typed access to a layout made of a root FrameLayout, a divider view and a LinearLayout
 * content area. Both inflate overloads end in bind, which looks up the two children by id and
 * either builds the binding or throws an exception naming the first id it could not find.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentFrameBinding implements ViewBinding {
  public final @NonNull FrameLayout rootFrame;
  
  public final @NonNull View divider;
  
  public final @NonNull LinearLayout contentLayout;
  
  public ContentFrameBinding(@NonNull FrameLayout rootFrame, @NonNull View divider,
      @NonNull LinearLayout contentLayout) {
    this.rootFrame = rootFrame;
    this.divider = divider;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

    @NonNull
    public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the inflated root is not placed in any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at inflation; the addView call below does the attaching when
        // asked.
        View root = inflater.inflate(at.calnoren.mobilepocket.R.layout.layout_bottom_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentFrameBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id being
        // searched. For example, if drag_handler is found but content is not, id equals
        // R.id.content at the break, so the message names content.
        missingId: {
            id = at.calnoren.mobilepocket.R.id.drag_handler;
            View view0 = ViewBindings.findChildViewById(rootView, id);
            if (view0 == null) {
                break missingId;
            }
            id = at.calnoren.mobilepocket.R.id.content;
            LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a root of another type throws ClassCastException
            // here.
            return new ContentFrameBinding((FrameLayout) rootView, view0, view1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
