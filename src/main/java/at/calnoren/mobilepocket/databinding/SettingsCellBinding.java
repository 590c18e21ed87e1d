/*
 * Inflates the normal settings cell and collects its icon, text, title and MPSwitch toggle into
 * one binding, throwing when any of them is absent. inflate checks the four views in order before
 * building the instance.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.mobilepocket.ViewIds;

public final class SettingsCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MPSwitch toggleSwitch;

  public SettingsCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView textView, @NonNull TextView titleView, @NonNull MPSwitch toggleSwitch) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
    this.titleView = titleView;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent supplies layout params only. attachToRoot is false, so the caller still has to
    // add the returned root to a container.
    View root = inflater.inflate(LayoutIds.cell_settings_normal, parent, false);
    int id;
    missingId: {
      ImageView iconView = ViewBindings.findChildViewById(root, ViewIds.cell_settings_normal_icon);
      if (iconView == null) {
        // id is assigned only on the failing branch, so when the block is left early it names the
        // first view that was not found.
        id = ViewIds.cell_settings_normal_icon;
        break missingId;
      }
      TextView textView = ViewBindings.findChildViewById(root, ViewIds.cell_settings_normal_text);
      if (textView == null) {
        id = ViewIds.cell_settings_normal_text;
        break missingId;
      }
      TextView titleView = ViewBindings.findChildViewById(root, ViewIds.cell_settings_normal_title);
      if (titleView == null) {
        id = ViewIds.cell_settings_normal_title;
        break missingId;
      }
      MPSwitch toggleSwitch = ViewBindings.findChildViewById(root, ViewIds.cell_settings_normal_toggle);
      if (toggleSwitch == null) {
        id = ViewIds.cell_settings_normal_toggle;
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with a different root type throws a
      // ClassCastException here.
      return new SettingsCellBinding((LinearLayout) root, iconView, textView, titleView,
          toggleSwitch);
    }
    // getResourceName turns the missing id into its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
