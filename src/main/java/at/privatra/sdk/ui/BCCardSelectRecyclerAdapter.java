package at.privatra.sdk.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BCCardSelectRecyclerAdapter extends RecyclerView.Adapter<BCCardSelectRecyclerAdapter.ViewHolder> {
    private List<BCCardImpl> cards;
    private CardSelectSelectionListener selectionListener;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTextView;

        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCard(getAdapterPosition());
                }
            });
            mImageView = (ImageView) v.findViewById(R.id.cell_image);
            mTextView = (TextView) v.findViewById(R.id.cell_text);
        }
    }

    public interface CardSelectSelectionListener {
        Context getContext();

        void onSelectedCard(int position, BCCardImpl card);
    }

    private void selectCard(int position) {
        selectionListener.onSelectedCard(position, cards.get(position));
    }

    public BCCardSelectRecyclerAdapter(List<BCCardImpl> myDataset, CardSelectSelectionListener listener) {
        // The list is stored as given, not copied.
        cards = myDataset;
        selectionListener = listener;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    // Return view type of cells (to allow only one view type)
    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so onCreateViewHolder receives it as layoutResId
        // and can inflate it directly.
        return R.layout.privatra_sdk_ui_cell_cardselect;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BCCardSelectRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        BCCardImpl card = cards.get(position);

        // Null entries leave the holder as it was last bound.
        if (card != null) {
            ImageLoader.getInstance().displayImage(card.getLogoHeaderUrl(), holder.mImageView);
            // A null name and the literal text "null" both show as empty text.
            holder.mTextView.setText(card.getDisplayName() == null || card.getDisplayName().equalsIgnoreCase("null") ? "" : card.getDisplayName());
        }
    }
}
