/*
 * Backs a RecyclerView of article cards from an in-memory list. Each holder forwards card clicks
 * to the adapter's listener together with its position. Binding renders either a loading
 * placeholder row or a real item. For real items it sizes the image to half the screen width and
 * styles the row by source. It also records each shown id, and sendCollectedPreviewLogs turns
 * these into logs. The mutators bounds-check positions and pair every list change with the
 * matching notification. Empty and loading listeners are plain lists that package callers fire
 * explicitly.
 */
package at.calnoren.gui.activity.article;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssLog;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.gui.widget.LoadableImageView;
import at.calnoren.mobilepocket.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ItemHolder> {

    private Activity activity;
    private List<BssItem> items;
    private LayoutInflater inflater;
    private ArticlesAdapter.OnItemClickListener itemClickListener;
    /**
     * Selects the source-specific styling: Specials shows the issuer label, while Card applies
     * read and seen styling.
     */
    private ArticlesFragment.ArticleSource source = ArticlesFragment.ArticleSource.Specials;
    private ArrayList<BssResultHandler<Boolean>> emptyListeners = new ArrayList<>();
    private ArrayList<BssResultHandler<Boolean>> loadingListeners = new ArrayList<>();
    /**
     * Ids bound at least once since the last flush, kept without duplicates;
     * sendCollectedPreviewLogs empties it.
     */
    private ArrayList<String> previewedIds;

    public ArticlesAdapter(Activity activity, ArticlesFragment.ArticleSource src) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        items = new ArrayList<>();
        previewedIds = new ArrayList<>();
        this.source = src;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView headlineView;
        private TextView issuerView;
        private LoadableImageView image;
        private RelativeLayout badge;
        private ProgressBar progressBar;
        private ArticlesAdapter adapter;

        public ItemHolder(View itemView, ArticlesAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
            // Only the card_view child reacts to clicks, not the whole row.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);

            image = (LoadableImageView) itemView.findViewById(R.id.cell_article_image);
            issuerView = (TextView) itemView.findViewById(R.id.cell_article_issuer);
            headlineView = (TextView) itemView.findViewById(R.id.cell_article_txt);
            badge = (RelativeLayout) itemView.findViewById(R.id.cell_article_badge);

            progressBar = (ProgressBar) itemView.findViewById(R.id.cell_article_progressbar);
        }

        @Override
        public void onClick(View v) {
            final ArticlesAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
            if (listener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) while the holder is being
                // removed; it is passed on as is.
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    @Override
    public ArticlesAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cell_article, parent, false);
        return new ArticlesAdapter.ItemHolder(v, this);
    }

    @Override
    public void onBindViewHolder(ArticlesAdapter.ItemHolder holder, int position) {
        BssItem item = items.get(position);
        // Holders are recycled between placeholder rows and item rows. The item branch therefore
        // resets the progress bar, the headline gravity and the image size that this branch
        // changes.
        if (item.getId().equals(BssItem.LOADING_ID)) {
            holder.image.getLayoutParams().height = BssDisplayUtil.DPI2PX(50);
            holder.image.setImageDrawable(null);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.headlineView.setText(activity.getString(at.calnoren.common.R.string.common_loading));
            holder.headlineView.setGravity(Gravity.CENTER);
            holder.issuerView.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);

            if (!previewedIds.contains(item.getId()))
                previewedIds.add(item.getId());

            if (item.getImage() != null && item.getImage().getId() != null) {
                // The width is half the screen minus 11 dp, and the height keeps the image's
                // aspect ratio. For example, a width of 507 px and an 800x600 image give 507 *
                // 0.75 = 380.25, truncated to 380.
                int width = (activity.getResources().getDisplayMetrics().widthPixels / 2) - BssDisplayUtil.DPI2PX(11);
                int height = width;
                if (item.getImage().getHeight() > 0) {
                    height = (int) (width * ((float) item.getImage().getHeight() / (float) item.getImage().getWidth()));
                }
                holder.image.getLayoutParams().height = height;
                holder.image.getLayoutParams().width = width;

                String color = item.getImage().getColor() != null ? item.getImage().getColor() : "#00000000";
                // The computed size and a transparent fallback color are written back into the
                // item's own image object before it is loaded.
                item.getImage().setWidth(width);
                item.getImage().setHeight(height);
                item.getImage().setColor(color);
                holder.image.setImageWithImage(item.getImage());
            } else {
                // Clearing the tag and the resource drops any image left over from a recycled row.
                holder.image.setTag(null);
                holder.image.setImageResource(0);
                holder.image.getLayoutParams().height = BssDisplayUtil.DPI2PX(50);
            }

            if (source == ArticlesFragment.ArticleSource.Specials) {
                String issuerlabel = item.getIssuer().getName();
                // A null or empty issuer name hides the label instead of leaving stale text.
                if (issuerlabel != null && !issuerlabel.equals("")) {
                    holder.issuerView.setText(issuerlabel);
                    holder.issuerView.setVisibility(View.VISIBLE);
                } else {
                    holder.issuerView.setVisibility(View.GONE);
                }
            } else {
                holder.issuerView.setVisibility(View.GONE);
            }

            holder.headlineView.setText(item.getHeadline());
            holder.headlineView.setGravity(GravityCompat.START | Gravity.TOP);

            // In Card lists unread items are bold and unseen items show the badge; other sources
            // leave these properties as the row had them.
            if (source == ArticlesFragment.ArticleSource.Card) {
                holder.headlineView.setTextColor(ContextCompat.getColor(holder.headlineView.getContext(), R.color.mp_text_grey));
                if (!item.isItemRead())
                    holder.headlineView.setTypeface(null, Typeface.BOLD);
                else
                    holder.headlineView.setTypeface(null, Typeface.NORMAL);

                holder.badge.setVisibility(item.isItemSeen() ? View.GONE : View.VISIBLE);
            }
        }

        // Needed so the layout params changed above take effect on a recycled view.
        holder.image.requestLayout();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(final ArticlesAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private ArticlesAdapter.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ArticlesAdapter.ItemHolder holder, int position);
    }

    public void add(BssItem item) {
        if (items.add(item))
            notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<BssItem> items) {
        int pos = this.items.size();
        // pos is taken before appending, so the notified range starts at the first new item; with
        // 5 existing and 3 added, positions 5 to 7 are inserted.
        if (this.items.addAll(items))
            notifyItemRangeInserted(pos, items.size());
    }

    public void add(int location, BssItem item) {
        // location equal to size is rejected, so this overload cannot append; add(item) does that.
        if (location >= 0 && location < items.size()) {
            items.add(location, item);
            notifyItemInserted(location);
        }
    }

    public BssItem get(int location) {
        return location >= 0 && location < items.size() ? items.get(location) : null;
    }

    public void change(int location, BssItem item) {
        if (location >= 0 && location < items.size()) {
            items.set(location, item);
            notifyItemChanged(location);
        }
    }

    public void remove(int location) {
        if (location >= 0 && location < items.size()) {
            items.remove(location);
            notifyItemRemoved(location);
        }
    }

    public void remove(BssItem data) {
        // The index is looked up before removal because the notification needs the position the
        // item held.
        int pos = items.indexOf(data);
        if (items.remove(data)) {
            notifyItemRemoved(pos);
        }
    }

    public void removeById(String id) {
        for (int i = 0; i < items.size(); i++) {
            BssItem item = items.get(i);
            // Each removal is notified at the index where the match sat at that moment.
            if (item.getId().equals(id))
                if (items.remove(item))
                    notifyItemRemoved(i);
        }
    }

    public void clear() {
        items.clear();
        // A full refresh, since no individual positions are reported.
        notifyDataSetChanged();
    }

    public void addEmptyListener(BssResultHandler<Boolean> listener) {
        emptyListeners.add(listener);
    }

    public void removeEmptyListener(BssResultHandler<Boolean> listener) {
        if (emptyListeners.contains(listener))
            emptyListeners.remove(listener);
    }

    /**
     * Package-private; it passes the flag to every registered handler in registration order.
     */
    void notifyEmptyListeners(boolean isEmpty) {
        for (BssResultHandler<Boolean> listener : emptyListeners) {
            listener.onServiceResult(isEmpty);
        }
    }

    public void addLoadingListener(BssResultHandler<Boolean> listener) {
        loadingListeners.add(listener);
    }

    public void removeLoadingListener(BssResultHandler<Boolean> listener) {
        if (loadingListeners.contains(listener))
            loadingListeners.remove(listener);
    }

    void notifyLoadingListeners(boolean isLoading) {
        for (BssResultHandler<Boolean> listener : loadingListeners) {
            listener.onServiceResult(isLoading);
        }
    }

    public void sendCollectedPreviewLogs() {
        // Each collected id becomes one stored ITEM_PREVIEW_SHOWN log. All stored logs are then
        // sent in one batch and the list is cleared, so the next batch starts empty.
        if (previewedIds != null && previewedIds.size() > 0) {
            for (String id : previewedIds) {
                BssLog.addLog("ITEM_PREVIEW_SHOWN", id, null);
            }
            BssLog.sendAllStoredLogs();
            previewedIds.clear();
        }
    }
}
