/*
 * Binds a nullable image resource id and a title to an ImageView and a TextView inside a
 * RelativeLayout. Each setter stores its value, sets a dirty bit under the lock and requests a
 * rebind; executeBindings later takes the bits and updates only the views whose inputs changed.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LayoutChaChingImageOverlayBinding extends CatalogItemBinding {


    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Bits: 0x1 means the image id changed, 0x2 the title changed, and 0x4 a full rebind is
     * needed. The initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public LayoutChaChingImageOverlayBinding(
        @NonNull View rootLayout,
        @Nullable DataBindingComponent iBinding
    ) {
        super(
            iBinding,
            rootLayout,
            0
        );

        // Three slots: 0 is the RelativeLayout root, 1 the image view and 2 the text view; no
        // included layouts or id map are passed.
        Object[] bindings = mapBindings(iBinding, rootLayout, 3, null, null);

        RelativeLayout footerLayout = (RelativeLayout) bindings[0];
        footerLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);

        setRootTag(rootLayout);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer imageResId = this.imageResId;
        String title = this.title;

        int imageResIdUnboxed = 0;
        // A null id leaves imageResIdUnboxed at 0, and that 0 is what setImageResource receives.
        if ((dirtyFlags & 0x5L) != 0) {
            if (imageResId != null) {
                imageResIdUnboxed = imageResId;
            }
        }

        // 0x5 = 0x1 | 0x4 and 0x6 = 0x2 | 0x4. A title change alone (0x2) skips the image, while
        // invalidateAll (0x4) updates both views.
        if ((dirtyFlags & 0x5L) != 0) {
            this.imageView.setImageResource(imageResIdUnboxed);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, title);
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
                dirtyFlags = 0x4;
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
            // 4 and 10 are the ids setImageResId and setTitle pass to notifyPropertyChanged; any
            // other id returns false.
            if (4 == variableId) {
                setImageResId((Integer) variable);
            }
            else if (10 == variableId) {
                setTitle((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setImageResId(@Nullable Integer imageResId) {
        this.imageResId = imageResId;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public final void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

}
