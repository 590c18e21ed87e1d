/*
 * Declares the scan-to-collect screen views (toolbar, info text and the custom barcode view) and
 * the Scan2CollectViewModel they display. One observed-field slot is reserved in the superclass,
 * which the implementation uses for the camera-enabled flow.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectBarcodeView;
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectViewModel;

public abstract class Scan2CollectBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Scan2CollectBarcodeView scanView;

  /**
   * Assigned through setScan2CollectState, which also marks the binding dirty and requests a
   * rebind.
   */
  @Bindable
  public Scan2CollectViewModel mScan2CollectState;

  public Scan2CollectBinding(DataBindingComponent _bindingComponent, View _root,
      ToolbarBinding actionBar, TextView infoText, Scan2CollectBarcodeView scanView) {
    super((Object) _bindingComponent, _root, 1);
    this.actionBar = actionBar;
    this.infoText = infoText;
    this.scanView = scanView;
  }

  public abstract void setScan2CollectState(@Nullable Scan2CollectViewModel scan2CollectState);
}
