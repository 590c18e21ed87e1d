/*
 * Triggers paging for a staggered grid: when the last visible position reaches the end of the
 * list, it increments its page counter and calls onLoadMore. It also records positions that have
 * shown a real item. The owner must call setLoading(false) after each load and reset() before
 * reloading page 0. Because loading starts true, no page is requested until the first load
 * finishes.
 */
package at.calnoren.gui.activity.article;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import at.calnoren.bssbase.data.entities.BssItem;

import java.util.ArrayList;

public abstract class ArticlesGridOnScrollListener extends RecyclerView.OnScrollListener {

    private int firstVisiblePosition, lastVisiblePosition;
    /**
     * Positions already seen with a real item; neither reset nor anything else clears this list.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<>();

    private int totalItemCount;
    /**
     * Starts true so no page is requested before the first load calls setLoading(false).
     */
    private boolean loading = true;


    // The current offset index of data you have loaded
    private int currentPage = 0;

    private StaggeredGridLayoutManager layoutManager;

    private ArticlesAdapter adapter;


    public ArticlesGridOnScrollListener(StaggeredGridLayoutManager layoutManager, ArticlesAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void reset() {
        this.currentPage = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalItemCount = layoutManager.getItemCount();
        final int spanCount = layoutManager.getSpanCount();

        int[] firstVisibleItems = new int[spanCount];
        firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
        firstVisiblePosition = firstVisibleItems[0];

        int[] lastVisibleItems = new int[spanCount];
        lastVisibleItems = layoutManager.findLastVisibleItemPositions(lastVisibleItems);
        // Approximated from the first span's last position plus spanCount - 1; for example, with 2
        // spans and lastVisibleItems[0] = 9, it is 10.
        lastVisiblePosition = lastVisibleItems[0] + spanCount - 1;

        // Load the next page once the end of the list has been reached
        if (!loading && totalItemCount <= (lastVisiblePosition + 1)) {

            // For example, with totalItemCount 20 and lastVisiblePosition 19, 20 <= 20 holds and
            // the next page is requested; loading is then set so repeated scroll events do not
            // request it again.
            currentPage++;
            onLoadMore(currentPage);

            loading = true;
        }

        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {


            if (!checkedPositions.contains(position)) {
                BssItem i = adapter.get(position);

                // Null entries and the loading placeholder are skipped so they are never recorded
                // as seen.
                if (i == null || i.getId().equals(BssItem.LOADING_ID)) {
                    continue;
                } else {
                    checkedPositions.add(position);
                }
            }
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);
}
