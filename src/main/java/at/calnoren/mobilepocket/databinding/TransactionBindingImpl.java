/*
 * Shows a transaction view model's two LiveData texts: titleText goes to captionView and
 * subtitleText to amountView. Setting the transaction, or a change in either LiveData, sets one
 * dirty bit and requests a rebind. executeBindings then rereads and reapplies only the text whose
 * mask those bits hit.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel;

public final class TransactionBindingImpl extends TransactionBinding {

    // views
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView captionView;

    public TransactionBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Three slots are mapped, the root plus the caption and amount views, with no included
        // layouts and no id table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3,
                null, null));
    }
    private TransactionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, 
            @NonNull Object[] bindings) {
        // Two local field slots, one per observed text LiveData.
        super(bindingComponent, root, 2
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 1 is the caption view and slot 2 the amount view, each with its lookup tag cleared.
        this.captionView = (TextView) bindings[1];
        this.captionView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirtyFlags with the full-refresh bit 0x8, so the first
        // pass fills both texts.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: id of the transaction variable
        if (12 == variableId) {
            setTransaction((ChaChingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTransaction(@Nullable ChaChingViewModel transaction) {
        this.mTransaction = transaction;
        synchronized (this) {
            // Bit 0x4 marks the transaction itself, and both text masks include it.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is subtitleText and slot 1 titleText, in the order they are registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTransactionSubtitleText((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTransactionTitleText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTransactionSubtitleText(LiveData<java.lang.String> TransactionSubtitleText, int fieldId) {
        // fieldId 0 is the whole-value change. Returning true lets the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
}
    private boolean onChangeTransactionTitleText(LiveData<java.lang.String> TransactionTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
}

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String transactionSubtitleTextGetValue = null;
        ChaChingViewModel transaction = mTransaction;
        LiveData<java.lang.String> transactionTitleText = null;
        java.lang.String transactionTitleTextGetValue = null;
        LiveData<java.lang.String> transactionSubtitleText = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x8, 0x4 and the subtitle bit 0x1. The title mask 0xe uses 0x2 in place of
            // 0x1.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (transaction != null) {
                        // read transaction.subtitleText
                        transactionSubtitleText = transaction.getSubtitleText();
                    }
                    // Re-registering on slot 0 follows a new LiveData, or drops observation when
                    // the transaction is null.
                    updateLiveDataRegistration(0, transactionSubtitleText);

                    // A missing LiveData leaves the text null instead of failing.
                    if (transactionSubtitleText != null) {
                        // read transaction.subtitleText.getValue()
                        transactionSubtitleTextGetValue = transactionSubtitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (transaction != null) {
                        // read transaction.titleText
                        transactionTitleText = transaction.getTitleText();
                    }
                    // Slot 1 tracks titleText the same way.
                    updateLiveDataRegistration(1, transactionTitleText);

                    if (transactionTitleText != null) {
                        // read transaction.titleText.getValue()
                        transactionTitleTextGetValue = transactionTitleText.getValue();
                    }
            }
        }
        // Example: a titleText change leaves 0x2. 0x2 & 0xe = 0x2 updates the caption, while 0x2 &
        // 0xd = 0 leaves the amount as it was.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.captionView, transactionTitleTextGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The amount view receives the subtitle text, which is null when no transaction is
            // set.
            TextViewBindingAdapter.setText(this.amountView, transactionSubtitleTextGetValue);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transaction.subtitleText
        flag 1 (0x2L): transaction.titleText
        flag 2 (0x4L): transaction
        flag 3 (0x8L): null
    flag mapping end*/
}
