/*
 * Single-choice selection for the barcode type list. A click moves adapter.selectedPosition to the
 * clicked row, rebinds the old and the new row, and enables the dialog's positive button once a
 * choice exists.
 */
package at.calnoren.gui.activity.card.createedit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


public final class ItemClickListener implements View.OnClickListener {
    public final BarcodeTypeAdapter adapter;
    public final BarcodeTypeAdapter.ViewHolder holder;

    public ItemClickListener(BarcodeTypeAdapter barcodeTypeAdapter, BarcodeTypeAdapter.ViewHolder viewHolder) {
        this.adapter = barcodeTypeAdapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        BarcodeTypeAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            // -1 means nothing was selected before, so only the new row is rebound; moving the
            // selection from 2 to 5 rebinds rows 2 and 5.
            int previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = viewHolder.getBindingAdapterPosition();
            if (previousPosition != -1) {
                adapter.notifyItemChanged(previousPosition);
            }
            adapter.notifyItemChanged(adapter.selectedPosition);
            at.calnoren.gui.activity.card.createedit.editbarcode.OnSelectListener selectionListener = adapter.selectionListener;
            if (selectionListener != null) {
                ((AlertDialog) selectionListener.module).getButton(-1).setEnabled(true);
            }
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
