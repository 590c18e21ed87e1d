/*
 * Binds a nullable title string to the header TextView. setTitle and invalidateAll set flag bits
 * under the lock and request a rebind; executeBindings later consumes the bits and writes the
 * title into the view.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class CellHeaderBinding2 extends CellHeaderBinding  {


    /**
     * Bit 0x1 marks a new title and bit 0x2 marks a full rebind.
     */
    public long dirtyFlags;

    public CellHeaderBinding2(
            DataBindingComponent bindingComponent,
            View rootLayout,
            TextView titleView,
            RelativeLayout root
    ) {
        super(bindingComponent, rootLayout,
                 titleView,
                 root
        );
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock, so a setTitle that arrives during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;

        // Mask 0x3 covers both bits. After invalidateAll alone, 0x2 & 0x3 is nonzero, so the title
        // is written even if setTitle was never called; a null title is passed through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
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
                dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 3 is the id setTitle passes to notifyPropertyChanged; any other id returns false.
            if (3 == variableId) {
                setTitle((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
