/*
 * Binds one article cell from an MPCItem plus several flags. It sets the issuer name and headline
 * texts, the subtitle and content visibility, and the headline's text style and colour, which
 * depend on highlighted, favorite and visible. Each setter stores its value, ORs its own bit into
 * mDirtyFlags and requests a rebind. executeBindings clears the bits under the lock and updates
 * only the views whose combined mask is dirty. Count and status are never rendered; a card click
 * reaches selectIndex, which passes the current item and count to the status listener.
 */
package at.calnoren.mobilepocket.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import at.calnoren.common.ColorRes2
import at.calnoren.gui.activity.home.item.ItemListAdapter.ClickListener
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.mpccore.repo.models.MPCIssuer
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.utils.databinding.BindingAdapters

class CellArticleBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemDetailsBinding(
    bindingComponent,
    root,
    bindings[1] as CardView,
    bindings[3] as RelativeLayout,
    bindings[7] as ImageView,
    bindings[2] as TextView,
    bindings[9] as TextView,
    bindings[4] as TextView
), ClickCallback.IndexClickAction {

    // 0x1: item, 0x2: favorite, 0x4: count, 0x8: highlighted, 0x10: status, 0x20: visible, 0x40: static bindings
    private var mDirtyFlags = -1L

    /**
     * Slot 5 has no field in the base class; this layout is hidden on every full rebind.
     */
    private val containerLayout: FrameLayout = bindings[5] as FrameLayout

    /**
     * Index 1 is the only click source, and selectIndex ignores it.
     */
    private val mCallback: ClickCallback = ClickCallback(this, 1)

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    init {
        // views without a binding field of their own are still type-checked
        bindings[6] as RelativeLayout?
        bindings[8] as ProgressBar?
        this.cardView.tag = null
        this.contentLayout.tag = null
        this.subtitleText.tag = null
        this.priceText.tag = null
        (bindings[0] as LinearLayout).tag = null
        this.containerLayout.tag = null
        this.setRootTag(root)
        this.invalidateAll()
    }

    /**
     * Bit 0x4 appears in no mask of executeBindings, so a new count changes no view; it is read on
     * the next click.
     */
    override fun setCount(count: Int?) {
        this.mCount = count
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x4L
        }
        this.notifyPropertyChanged(9)
        super.requestRebind()
    }

    override fun setItem(item: MPCItem?) {
        this.mItem = item
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x1L
        }
        this.notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun setHighlighted(highlighted: Boolean) {
        this.mHighlighted = highlighted
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x8L
        }
        this.notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun setFavorite(favorite: Boolean?) {
        this.mFavorite = favorite
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x2L
        }
        this.notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Bit 0x10 likewise updates no view; the listener is read only at click time.
     */
    override fun setStatus(status: ClickListener?) {
        this.mStatus = status
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x10L
        }
        this.notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun setVisible(visible: Boolean?) {
        this.mVisible = visible
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x20L
        }
        this.notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 64 is the static bit 0x40, which every mask in executeBindings contains, so this one
            // bit refreshes every view.
            this.mDirtyFlags = 64L
        }
        this.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            5 -> this.setItem(variable as MPCItem?)
            6 -> this.setFavorite(variable as Boolean?)
            7 -> this.setVisible(variable as Boolean?)
            9 -> this.setCount(variable as Int?)
            // The cast is to a non-null Boolean, so highlighted must be set with a non-null value.
            1 -> this.setHighlighted(variable as Boolean)
            2 -> this.setStatus(variable as ClickListener?)
            else -> variableSet = false
        }

        return variableSet
    }

    override fun selectIndex(index: Int) {
        val listener: ClickListener? = mStatus
        val currentItem = mItem
        val position = mCount
        // With no listener the click is ignored. The item and the count are passed as they are,
        // even when null.
        listener?.onItemClick(currentItem, position)
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val item = this.mItem
        val favorite = this.mFavorite
        val highlighted = this.mHighlighted
        val visible = this.mVisible

        var issuer: MPCIssuer? = null
        var issuerName: String? = null
        var headline: String? = null
        // Mask 0x41 means item or static. A null item leaves both texts null.
        if (dirtyFlags and 0x41L != 0L) {
            if (item != null) {
                issuer = item.issuer
                headline = item.headline
            }
            if (issuer != null) {
                issuerName = issuer.name
            }
        }

        var subtitleVisibility = 0
        val notHighlighted: Boolean
        val textColor: Int
        // 0x6b combines item, favorite, highlighted, visible and static, which are all the inputs
        // of the style, colour and visibility choices below.
        if (dirtyFlags and 0x6bL != 0L) {
            if (dirtyFlags and 0x4aL != 0L) {
                // Bits from 0x80 upward exist only in this local copy. They record which branch of
                // highlighted was taken, so the later steps read the matching value.
                dirtyFlags = dirtyFlags or if (highlighted) 0x100L else 0x80L
            }
            if (dirtyFlags and 0x48L != 0L) {
                dirtyFlags = dirtyFlags or if (highlighted) 4096L else 2048L
            }
            if (dirtyFlags and 0x68L != 0L) {
                dirtyFlags = dirtyFlags or if (highlighted) 0x10000L else 0x8000L
            }
            if (dirtyFlags and 0x49L != 0L) {
                // notHighlighted is computed only under mask 0x49 (item, highlighted, static);
                // otherwise it stays false.
                notHighlighted = !highlighted
                dirtyFlags = dirtyFlags or if (notHighlighted) 0x40000L else 0x20000L
            } else {
                notHighlighted = false
            }
            // A highlighted headline uses mp_text_grey; any other headline uses menu_item_default.
            textColor = if (dirtyFlags and 0x48L != 0L) {
                if (highlighted) ViewDataBinding.getColorFromResource(this.priceText, ColorRes2.mp_text_grey)
                else ViewDataBinding.getColorFromResource(this.priceText, ColorRes2.menu_item_default)
            } else {
                0
            }
        } else {
            textColor = 0
            notHighlighted = false
        }

        // The issuer is checked only when the not-highlighted branch bit 0x40000 is set.
        var hasIssuer = dirtyFlags and 0x40000L != 0L &&
            (if (item != null) item.issuer else issuer) != null
        // Example: with highlighted true and favorite null, 0x100 is set and null unboxes to
        // false, so sectionTitleStyle becomes true. The next check clears it whenever highlighted
        // is false.
        var sectionTitleStyle = if (dirtyFlags and 0x100L != 0L) !ViewDataBinding.safeUnbox(favorite) else false
        var showContent = if (dirtyFlags and 0x10000L != 0L) !ViewDataBinding.safeUnbox(visible) else false
        if (dirtyFlags and 0x4aL == 0L || !highlighted) {
            sectionTitleStyle = false
        }

        var contentVisibility = 0
        // Net rule: the content shows only when the cell is highlighted and visible is not true.
        // For example, highlighted with visible null gives VISIBLE (0), and any unhighlighted cell
        // gives GONE (8).
        if (dirtyFlags and 0x68L != 0L) {
            if (!highlighted) {
                showContent = false
            }
            dirtyFlags = dirtyFlags or if (showContent) 1024L else 512L
            contentVisibility = if (showContent) 0 else 8
        }

        // Net rule: the subtitle shows only when the cell is not highlighted and the item has an
        // issuer.
        if (dirtyFlags and 0x49L != 0L) {
            if (!notHighlighted) {
                hasIssuer = false
            }
            dirtyFlags = dirtyFlags or if (hasIssuer) 16384L else 8192L
            if (!hasIssuer) {
                subtitleVisibility = 8
            }
        }

        if (dirtyFlags and 0x40L != 0L) {
            // Static wiring: card clicks go through mCallback to selectIndex, and the slot 5
            // layout is always set to GONE.
            BindingAdapters.setOnSingleClick(this.mCallback, this.cardView)
            this.containerLayout.visibility = 8
        }
        if (dirtyFlags and 0x68L != 0L) {
            this.contentLayout.visibility = contentVisibility
        }
        if (dirtyFlags and 0x41L != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, issuerName)
            // priceText shows the item's headline, and subtitleText shows the issuer name.
            TextViewBindingAdapter.setText(this.priceText, headline)
        }
        if (dirtyFlags and 0x49L != 0L) {
            this.subtitleText.visibility = subtitleVisibility
        }
        if (dirtyFlags and 0x4aL != 0L) {
            // Highlighted and not favourite selects the section-title style; every other case
            // selects the cell-title style.
            this.priceText.setTextAppearance(if (sectionTitleStyle) StyleIds.AvertaLightSectionTitle else StyleIds.AvertaLightCellTitle)
        }
        if (dirtyFlags and 0x48L != 0L) {
            // The colour is set after the text appearance, which can also set a colour, so this
            // colour is the one that stays.
            this.priceText.setTextColor(textColor)
        }
    }

    companion object {

        /**
         * Maps layout view ids to slots 6 to 9 for mapBindings. Slot 9 is also the last TextView
         * passed to the base class.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            this.put(ViewIds.cell_article_image_layout, 6)
            this.put(ViewIds.cell_article_image, 7)
            this.put(ViewIds.cell_article_progressbar, 8)
            this.put(ViewIds.cell_article_points, 9)
        }
    }
}
