/*
 * Detects scrolling near the end of a list and calls onLoadMore, then waits until the item count
 * grows past the count at the last load before it can call again.
 */
package at.calnoren.gui.activity.card.createedit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class CardtypeListOnScrollListener extends RecyclerView.OnScrollListener {
	int visibleItemCount;
	int totalItemCount;
	int previousTotalItemCount;
	int lastVisibleItem;
	private int lastLoadItemCount;
	private boolean loading = true;
	private int visibleThreshold = 5;

	private LinearLayoutManager layoutManager;

	public CardtypeListOnScrollListener(LinearLayoutManager layoutManager) {
		this.lastLoadItemCount = 0;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		visibleItemCount = recyclerView.getChildCount();
		previousTotalItemCount = totalItemCount;
		totalItemCount = layoutManager.getItemCount();
		// A rise of exactly one item, such as the loading placeholder, is not counted as growth:
		// from 20 to 21 it stays 20.
		if(totalItemCount - previousTotalItemCount == 1) {
			totalItemCount--;
		}

		lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		if(loading && totalItemCount > lastLoadItemCount) {
			loading = false;
			lastLoadItemCount = totalItemCount;
		}

		// Loading starts once the last visible position is within 5 items of the end.
		if(!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
			// End has been reached
			loading = true;
			onLoadMore();
		}
	}

	/**
	 * Lets the next scroll treat any nonzero count as new data, for example after a new filter.
	 */
	public void resetCount() {
		this.lastLoadItemCount = 0;
	}

	public abstract void onLoadMore();
}
