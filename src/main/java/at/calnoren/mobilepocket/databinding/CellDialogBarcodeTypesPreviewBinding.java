/*
 * Binds one row of the barcode type dialog: a LinearLayout with a preview image, a radio button
 * and a text. bind finds the three children in the order image, radio, text, and returns a binding
 * only if all three exist. Otherwise it throws with the resource name of the first one not found.
 * The inflate overloads go through bind, so callers always receive a complete binding or an
 * exception.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.gui.widget.MPTextView;

import at.calnoren.mobilepocket.R;

/** View binding of the layout cell_dialog_barcode_types_preview, as the view-binding build generates it. */
public final class CellDialogBarcodeTypesPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadableImageView cellDialogBarcodePreviewImage;

    @NonNull
    public final AppCompatRadioButton cellDialogBarcodePreviewRadio;

    @NonNull
    public final MPTextView cellDialogBarcodePreviewText;

    /**
     * Only bind calls this private constructor.
     */
    private CellDialogBarcodeTypesPreviewBinding(@NonNull LinearLayout rootView, @NonNull LoadableImageView cellDialogBarcodePreviewImage, @NonNull AppCompatRadioButton cellDialogBarcodePreviewRadio, @NonNull MPTextView cellDialogBarcodePreviewText) {
        this.rootView = rootView;
        this.cellDialogBarcodePreviewImage = cellDialogBarcodePreviewImage;
        this.cellDialogBarcodePreviewRadio = cellDialogBarcodePreviewRadio;
        this.cellDialogBarcodePreviewText = cellDialogBarcodePreviewText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellDialogBarcodeTypesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellDialogBarcodeTypesPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; with a parent, it only takes that parent's layout
        // params.
        View root = inflater.inflate(R.layout.cell_dialog_barcode_types_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellDialogBarcodeTypesPreviewBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so the message below names the one that failed.
        int id;
        missingId: {
            id = R.id.cell_dialog_barcode_preview_image;
            LoadableImageView cellDialogBarcodePreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (cellDialogBarcodePreviewImage == null) {
                break missingId;
            }

            // Example: if only the radio is absent, the image lookup passes, this lookup fails and
            // the message names cell_dialog_barcode_preview_radio.
            id = R.id.cell_dialog_barcode_preview_radio;
            AppCompatRadioButton cellDialogBarcodePreviewRadio = ViewBindings.findChildViewById(rootView, id);
            if (cellDialogBarcodePreviewRadio == null) {
                break missingId;
            }

            id = R.id.cell_dialog_barcode_preview_text;
            MPTextView cellDialogBarcodePreviewText = ViewBindings.findChildViewById(rootView, id);
            if (cellDialogBarcodePreviewText == null) {
                break missingId;
            }

            return new CellDialogBarcodeTypesPreviewBinding((LinearLayout) rootView, cellDialogBarcodePreviewImage, cellDialogBarcodePreviewRadio, cellDialogBarcodePreviewText);
        }
        // getResourceName returns the package:type/entry form, such as
        // package:id/cell_dialog_barcode_preview_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
