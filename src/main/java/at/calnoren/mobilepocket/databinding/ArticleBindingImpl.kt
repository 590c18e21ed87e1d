/*
 * Binds one selectable list row. The left icon and the label come from a SelectableItem, the right
 * icon's visibility follows that item's selectedState flow, and a container click calls the item's
 * onClick. Setters and flow changes only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. invalidateAll must run once, as init does, so the first pass sets the click
 * listener and fills every view.
 */
package at.calnoren.mobilepocket.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import at.calnoren.gui.widget.MPTextView
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.presentation.SelectableItem
import at.calnoren.utils.databinding.BindingAdapters

class ArticleBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemCardBinding(bindingComponent,
        root, bindings[0] as ConstraintLayout, bindings[1] as ImageView, bindings[3] as ImageView, bindings[2] as MPTextView), ClickCallback.IndexClickAction {

    // 0x1: selected state, 0x2: view state, 0x4: static bindings
    private var mDirtyFlags: Long = -1

    /**
     * Callback with index 1; it routes container clicks to selectIndex, which ignores the index.
     */
    val mCallback: ClickCallback = ClickCallback(this, 1)

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
    )

    init {
        container.tag = null
        iconLeft.tag = null
        iconRight.tag = null
        textView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Only 0x4 is set, yet it reaches every branch of executeBindings, because both 4 and
            // 7 and 4 and 6 are non-zero. So a full pass registers the flow, reads the item and
            // sets the listener.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slot 0 is the selectedState flow registered in executeBindings. A change of its field 0
        // marks only the right icon as stale.
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        when(variableId) {
            // Variable 12 replaces the whole item, so the icon, the label and the flow
            // registration are all refreshed. Any other id is rejected with false.
            12 -> {
                mViewState = variable as SelectableItem?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                notifyPropertyChanged(12)
                super.requestRebind()
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun selectIndex(index: Int) {
        // With no item bound a click does nothing; otherwise the item is passed to its own
        // onClick.
        mViewState?.let {
            it.onClick?.invoke(it)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var iconRes: Int? = null
        val iconResId: Int
        val label: String?
        val selected: Boolean
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val state = mViewState
        val selectionFlags = dirtyFlags and 7L
        if (selectionFlags != 0L) {
            val selectedState = state?.selectedState
            // This is registered again whenever any bit is set, so a new mViewState switches
            // observation to its own selectedState.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedState)
            // A null flow or a null value unboxes to false, which hides the right icon.
            selected = ViewDataBinding.safeUnbox(selectedState?.value)
            // Example: if only the flow changed (0x1), then 1 and 6 is 0, so the icon and label
            // update below is skipped and only the right icon changes.
            if (dirtyFlags and 6L != 0L) {
                if (state != null) {
                    iconRes = state.iconRes
                    label = state.label
                } else {
                    label = null
                }

                // A null iconRes unboxes to 0 for the image call. The null itself stays in
                // iconRes, where it is used to hide the left icon.
                iconResId = ViewDataBinding.safeUnbox(iconRes)
            } else {
                iconResId = 0
                label = null
            }
        } else {
            selected = false
            iconResId = 0
            label = null
        }

        if (dirtyFlags and 4L != 0L) {
            // The listener is set only on a full rebind, because selectIndex reads mViewState at
            // click time.
            container.setOnClickListener(mCallback)
        }
        if (dirtyFlags and 6L != 0L) {
            iconLeft.setImageResource(iconResId)
            // 8 is View.GONE and 0 is View.VISIBLE, so a row without an icon reserves no space for
            // it.
            iconLeft.visibility = if (iconRes == null) 8 else 0
            TextViewBindingAdapter.setText(textView, label)
        }
        if (selectionFlags != 0L) {
            BindingAdapters.setBooleanVisibility(iconRight, selected)
        }
    }

}
