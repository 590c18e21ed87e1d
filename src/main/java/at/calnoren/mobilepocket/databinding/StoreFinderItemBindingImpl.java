/*
 * Binds one store finder row: the StoreListItem's name and address go into two text views, and a
 * click on the row passes the item's store to its callback. The constructor maps the view tree
 * into a four-slot array, keeps the root, title and subtitle, creates a ClickCallback with id 1
 * and invalidates everything. setVariable sets bit 0x1 and invalidateAll sets 0x2. executeBindings
 * takes and clears these bits under the object lock, installs the click listener only when 0x2 is
 * set and rewrites the texts when either bit is set.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.storefinder.StoreClickCallback;

public final class StoreFinderItemBindingImpl extends StoreFinderItemBinding implements at.calnoren.mobilepocket.generated.callback.ClickCallback.IndexClickAction {

    /**
     * Only the arrow id is mapped, to index 3, where the private constructor reads the ImageView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.arrow, 3);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final at.calnoren.gui.widget.MPTextView title;
    @NonNull
    public final at.calnoren.gui.widget.MPTextView subtitle;
    /**
     * Created with this class as its IndexClickAction and id 1; selectIndex here does not look at
     * the index.
     */
    @Nullable
    public final at.calnoren.mobilepocket.generated.callback.ClickCallback mCallback2;

    public StoreFinderItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Index 0 is the root, 1 the title, 2 the subtitle and 3 the arrow, so the array needs
        // four slots.
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                null,
                sViewsWithIds
            )
        );
    }

    private StoreFinderItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // No observable slots: the row reads plain fields of StoreListItem, so later changes to
        // them show only after setVariable or invalidateAll.
        super(
            bindingComponent,
            root,
            0
        );
        ImageView arrow = (ImageView) bindings[3];

        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        //  bind: @{storeFinderItem.storeName}

        this.title = (at.calnoren.gui.widget.MPTextView) bindings[1];
        this.title.setTag(null);
        //  bind: @{storeFinderItem.storeAddress}

        this.subtitle = (at.calnoren.gui.widget.MPTextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new at.calnoren.mobilepocket.generated.callback.ClickCallback(this, 1);
        // The initial bit 0x2 makes the first pass install the click listener as well as the
        // texts.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // Stores the item directly, marks bit 0x1, notifies property id 12 and requests a
            // rebind; other ids return false.
            this.mStoreFinderItem = (at.calnoren.gui.activity.card.detail.storefinder.StoreListItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeFinderItemStoreAddress = null;
        java.lang.String storeFinderItemStoreName = null;
        at.calnoren.gui.activity.card.detail.storefinder.StoreListItem storeFinderItem = mStoreFinderItem;

        // 0x3 matches either bit; a null item leaves both strings null, and null is then passed to
        // setText.
        if ((dirtyFlags & 0x3L) != 0) {
                if (storeFinderItem != null) {
                    // read storeFinderItem.storeAddress
                    storeFinderItemStoreAddress = storeFinderItem.storeAddress;
                    // read storeFinderItem.storeName
                    storeFinderItemStoreName = storeFinderItem.storeName;
                }
        }
        // The listener is attached only on invalidate-all passes because mCallback2 is fixed for
        // the binding's lifetime.
        if ((dirtyFlags & 0x2L) != 0) {
            this.root.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, storeFinderItemStoreName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, storeFinderItemStoreAddress);
        }
    }

    @Override
    public final void selectIndex(int index) {
        at.calnoren.gui.activity.card.detail.storefinder.StoreListItem storeFinderItem = mStoreFinderItem;
        // storeFinderItem != null
        boolean storeFinderItemJavaLangObjectNull = false;

        // The current item is read at click time, so a click with no item or no callback does
        // nothing. Example: with an item set but a null callback, invoke is skipped.
        storeFinderItemJavaLangObjectNull = (storeFinderItem) != (null);
        if (storeFinderItemJavaLangObjectNull) {

            StoreClickCallback callback = storeFinderItem.callback;
            // callback != null
            boolean callbackJavaLangObjectNull = false;

            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {

                // The callback receives the item's store object, not the row item itself.
                callback.invoke(storeFinderItem.store);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
