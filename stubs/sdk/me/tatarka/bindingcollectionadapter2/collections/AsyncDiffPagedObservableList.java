package me.tatarka.bindingcollectionadapter2.collections;

import androidx.annotation.Nullable;
import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.AbstractList;

/**
 * Stand-in for the paged list of bindingcollectionadapter-paging 4.0.0, which no registry serves:
 * an observable list over paging's AsyncPagedListDiffer. Reading an item lets the paged list load
 * around it, and each submitted list is diffed against the previous one.
 */
public class AsyncDiffPagedObservableList<T> extends AbstractList<T> implements ObservableList<T> {
    private final ListChangeRegistry listeners = new ListChangeRegistry();
    private final AsyncPagedListDiffer<T> differ;

    public AsyncDiffPagedObservableList(AsyncDifferConfig<T> config) {
        differ = new AsyncPagedListDiffer<>(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                modCount += 1;
                listeners.notifyInserted(AsyncDiffPagedObservableList.this, position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                modCount += 1;
                listeners.notifyRemoved(AsyncDiffPagedObservableList.this, position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                listeners.notifyMoved(AsyncDiffPagedObservableList.this, fromPosition, toPosition, 1);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                listeners.notifyChanged(AsyncDiffPagedObservableList.this, position, count);
            }
        }, config);
    }

    /** Shows the given paged list; the change from the current one is worked out off the main thread. */
    public void update(@Nullable PagedList<T> newItems) {
        differ.submitList(newItems);
    }

    @Override
    public T get(int index) {
        return differ.getItem(index);
    }

    @Override
    public int size() {
        return differ.getItemCount();
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.remove(callback);
    }
}
