/*
 * Shows a fixed list of rows in a bottom sheet, each with a text resource and an image resource,
 * and forwards row clicks to one optional listener.
 */
package at.calnoren.gui.activity.card.createedit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;

import java.util.List;

public class CreateEditCardBottomSheetAdapter extends RecyclerView.Adapter<CreateEditCardBottomSheetAdapter.ItemHolder> {

	public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private CreateEditCardBottomSheetAdapter adapter;

		ImageView imageView;
		TextView nameText;

		public ItemHolder(View itemView, CreateEditCardBottomSheetAdapter adapter) {
			super(itemView);
			itemView.setOnClickListener(this);
			this.adapter = adapter;
			// The row views are looked up once, when the holder is created, and bind only sets
			// their content.
			this.imageView = (ImageView)itemView.findViewById(R.id.bottomsheet_row_image);
			this.nameText = (TextView)itemView.findViewById(R.id.bottomsheet_row_name);
		}

		public void bind(BottomSheetListItem item) {
			nameText.setText(item.getStringRes());
			imageView.setImageResource(item.getImgRes());
		}

		@Override
		public void onClick(View v) {
			OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
			if(onItemClickListener != null) {
				// getAdapterPosition can be RecyclerView.NO_POSITION if the row was removed before
				// the click was handled.
				onItemClickListener.onItemClick(this, getAdapterPosition());
			}
		}
	}

	/**
	 * Holds Android resource ids, not the text or image itself; bind resolves them through setText
	 * and setImageResource.
	 */
	public static class BottomSheetListItem{
		private int stringRes;
		private int imgRes;

		public BottomSheetListItem(int stringRes, int imgRes) {
			this.stringRes = stringRes;
			this.imgRes = imgRes;
		}

		public int getStringRes() {
			return stringRes;
		}

		public void setStringRes(int stringRes) {
			this.stringRes = stringRes;
		}

		public int getImgRes() {
			return imgRes;
		}

		public void setImgRes(int imgRes) {
			this.imgRes = imgRes;
		}
	}

	private List<BottomSheetListItem> items;

	public CreateEditCardBottomSheetAdapter(List<BottomSheetListItem> items) {
		super();
		this.items = items;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_row, parent, false);
		ItemHolder vh = new ItemHolder(view, this);
		return vh;
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		holder.bind(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Only replaces the list reference and does not notify the adapter of the change.
	 */
	public void setList(List<BottomSheetListItem> items) {
		this.items = items;
	}


	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(ItemHolder view, int position);
	}

}
