/*
 * Reports a batch appended to the end of the adapter's list and clears the adapter's loading flag.
 */
package at.calnoren.gui.activity.card.createedit;

public final class NotifyInsertedRunnable implements Runnable {
    public final CatalogElementTypeEndlessAdapter adapter;
    public final int count;

    public NotifyInsertedRunnable(CatalogElementTypeEndlessAdapter catalogElementTypeEndlessAdapter, int count) {
        this.adapter = catalogElementTypeEndlessAdapter;
        this.count = count;
    }

    @Override
    public void run() {
        // The range starts at size minus count: with 30 elements and a count of 10, rows 20 to 29
        // are announced.
        this.adapter.notifyItemRangeInserted(this.adapter.getElements().size() - this.count, this.count);
        this.adapter.setLoading(false);
    }
}
