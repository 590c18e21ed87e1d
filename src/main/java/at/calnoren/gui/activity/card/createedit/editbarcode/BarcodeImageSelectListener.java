/*
 * Dialog click handler that copies the barcode type of the adapter's selected item into the
 * selectedType of EditBarcodeActivity's view model. The clicked index i is ignored, and the
 * selection is read from the adapter's selectedPosition when the click happens.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode;

import android.content.DialogInterface;

import at.calnoren.gui.activity.card.createedit.BarcodeTypeAdapter;
import at.calnoren.mpccore.barcode.MPCBarcodeImage;
import at.calnoren.mpccore.repo.models.MPCBarcodeType;

public final class BarcodeImageSelectListener implements DialogInterface.OnClickListener {
    public final EditBarcodeActivity activity;
    public final BarcodeTypeAdapter source;

    public BarcodeImageSelectListener(BarcodeTypeAdapter barcodeTypeAdapter, EditBarcodeActivity editBarcodeActivity) {
        this.source = barcodeTypeAdapter;
        this.activity = editBarcodeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ensures EditBarcodeActivity is initialized.
        int stable = EditBarcodeActivity.$stable;
        BarcodeTypeAdapter source = this.source;
        int selectedPosition = source.selectedPosition;
        MPCBarcodeType type = null;
        MPCBarcodeImage image;
        // -1 means nothing is selected, which leaves image null and the view model untouched.
        if (selectedPosition != -1) {
            image = source.items.get(selectedPosition);
        } else {
            image = null;
        }
        // A selected item with a null type also leaves selectedType unchanged, so an earlier
        // choice is not cleared.
        if ((image != null ? image.getType() : null) != null) {
            activity.getViewModel().selectedType.setValue(image != null ? image.getType() : type);
        }
    }
}
