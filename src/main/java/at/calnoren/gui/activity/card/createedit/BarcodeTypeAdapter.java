/*
 * Backs a single-choice list of barcode type previews. Each row shows the type's display name, a
 * radio button, and a preview image loaded from the preview's URI. The adapter owns the selection
 * index. A row click moves it, rebinds the old and new rows so only the chosen radio is checked,
 * then calls the optional listener. Callers read the choice through getSelectedPosition or
 * getSelectedPreview.
 */
package at.calnoren.gui.activity.card.createedit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import at.calnoren.bssbase.data.entities.BssBarcodePreview;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.R;

import java.util.ArrayList;
import java.util.List;

public class BarcodeTypeAdapter extends RecyclerView.Adapter<BarcodeTypeAdapter.PreviewViewHolder> {
	/**
	 * Index into previews, or -1 when nothing is selected.
	 */
	private int selectedPosition = -1;
	private List<BssBarcodePreview> previews = new ArrayList<BssBarcodePreview>();

	private OnSelectionChangedListener selectionListener;

	BarcodeTypeAdapter(
			List<BssBarcodePreview> mItems,
			String selectedPreview) {

		previews = mItems;
		// Preselects the first preview whose display name equals selectedPreview. With no match,
		// or a null name, the selection stays -1.
		int index = 0;
		for (BssBarcodePreview preview : mItems) {
			if (preview.getType().getDisplayName().equals(selectedPreview)) {
				selectedPosition = index;
				break;
			}
			index++;
		}
	}

	@Override
	public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dialog_barcode_types_preview, parent, false);

		return new PreviewViewHolder(rowView);
	}

	@Override
	public void onBindViewHolder(PreviewViewHolder holder, int position) {
		BssBarcodePreview preview = previews.get(position);

		holder.textView.setText(preview.getType().getDisplayName());
		// Each bind sets the radio state from selectedPosition, so a click only needs to notify
		// the rows it affects.
		holder.radioButton.setChecked(position == selectedPosition);
		holder.imageView.setBarcodeImageWithId(preview.getUri());
	}

	@Override
	public int getItemCount() {
		return previews.size();
	}

	void setSelectionListener(OnSelectionChangedListener listener) {
		selectionListener = listener;
	}

	int getSelectedPosition() {
		return selectedPosition;
	}

	BssBarcodePreview getSelectedPreview() {
		// Returns null until a preview has been chosen or preselected.
		return selectedPosition != -1 ? previews.get(selectedPosition) : null;
	}

	class PreviewViewHolder extends RecyclerView.ViewHolder {
		private RadioButton radioButton;
		private MPTextView textView;
		private LoadableImageView imageView;

		PreviewViewHolder(View view) {
			super(view);
			radioButton = (RadioButton)view.findViewById(R.id.cell_dialog_barcode_preview_radio);
			textView = (MPTextView)view.findViewById(R.id.cell_dialog_barcode_preview_text);
			imageView = (LoadableImageView)view.findViewById(R.id.cell_dialog_barcode_preview_image);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The previous row is rebound to clear its radio and the new row to check it.
					// For example, moving from row 2 to row 5 rebinds rows 2 and 5 only; with no
					// previous choice, only the new row is rebound.
					int prev = selectedPosition;
					selectedPosition = getAdapterPosition();

					if (prev != -1) {
						notifyItemChanged(prev);
					}

					notifyItemChanged(selectedPosition);

					// The listener is optional and runs after the selection has already changed,
					// so it can read the new value at once.
					if (selectionListener != null) {
						selectionListener.onSelectionChanged();
					}
				}
			});
		}
	}

	interface OnSelectionChangedListener {
		void onSelectionChanged();
	}
}
