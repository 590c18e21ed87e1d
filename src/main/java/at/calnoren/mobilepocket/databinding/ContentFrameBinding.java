package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding with no data binding. It holds references only, and getRoot returns the root
 * frame.
 */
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
}
