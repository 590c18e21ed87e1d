/*
 * Binds a catalog card view model onto a card layout and its included item layout, and turns taps
 * on the card image into view-model listener calls. Setting the view model or calling
 * invalidateAll sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the object lock, reads the model once, and pushes text, visibility,
 * badge, image and margins to the views. The included CatalogItemBinding is invalidated, bound and
 * checked for pending work together with this binding. The single ClickCallback leads back into
 * selectIndex.
 */
package at.calnoren.mobilepocket.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel
import at.calnoren.gui.widget.MPTextView
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.utils.display.ImageDisplay

/**
 * Takes the view array built by mapBindings: slots 1 and 3 to 9 go to the parent's fields, with
 * slot 8 being the included item binding, while slots 0 and 2 are only handled in init.
 */
class CatalogElementCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : CatalogElementBinding(
    component,
    view,
    os[5] as ConstraintLayout,
    os[7] as MPTextView,
    os[3] as ImageView,
    os[1] as FrameLayout,
    os[4] as MPTextView,
    os[6] as ImageView,
    os[9] as CardView,
    os[8] as CatalogItemBinding
), ClickCallback.IndexClickAction {

    /**
     * Pending-change bits: 0x1 means the included item reported a change, 0x2 means the view model
     * was replaced, and 0x4 means everything must be rebound. It starts with every bit set, but
     * the invalidateAll call in init narrows it to 0x4 before any binding runs.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * Calls selectIndex with id 1; executeBindings attaches it to the image view on a full rebind.
     */
    @JvmField
    val clickCallback: ClickCallback?

    init {
        // Clears the layout tags that were used to locate these views; setRootTag below links the
        // root view to this binding.
        this.rootLayout.tag = null
        this.titleText.tag = null
        this.imageView.tag = null
        this.containerLayout.tag = null
        this.subtitleText.tag = null
        this.iconView.tag = null
        // Registers the included item binding as a child, so it is rebound and tracked together
        // with this one.
        setContainedBinding(catalogItem)
        (os[0] as ConstraintLayout).tag = null
        (os[2] as RelativeLayout).tag = null
        setRootTag(view)
        // Must be assigned before invalidateAll, because the first full pass (0x4) installs it as
        // the image click listener.
        clickCallback = ClickCallback(this, 1)
        invalidateAll()
    }

    /**
     * mapBindings finds the 11 bound slots of the inflated tree through sIncludes and
     * sViewsWithIds and passes them on as the array.
     */
    public constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds))

    /**
     * Invoked by clickCallback. The two branches are independent: a model with an element and a
     * listener gets onElementClick, and one with an element type and an empty-state listener also
     * gets onItemClick, so one tap can reach both. A null model does nothing.
     */
    override fun selectIndex(index: Int) {
        val catalogElementViewModel = catalogElement
        if (catalogElementViewModel != null) {
            val catalogElement = catalogElementViewModel.catalogElement
            if (catalogElement != null) {
                val listener = catalogElementViewModel.listener
                if (listener != null) {
                    listener.onElementClick(catalogElement)
                }
            }
            val elementType = catalogElementViewModel.elementType
            if (elementType != null) {
                val emptyStateListener = catalogElementViewModel.emptyStateListener
                if (emptyStateListener != null) {
                    emptyStateListener.onItemClick(elementType)
                }
            }
        }
    }

    /**
     * Bit 0x2 makes the next executeBindings reread the model; 12 is the same variable id that
     * setVariable accepts.
     */
    override fun setCatalogElement(catalogElement: CatalogElementViewModel?) {
        this.catalogElement = catalogElement
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Copying and clearing the flags inside the lock means a change that arrives during
        // binding sets fresh bits for another pass instead of being lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val catalogElementViewModel: CatalogElementViewModel? = catalogElement
        var title: String? = null
        var isLoading = false
        var image: ImageSource? = null
        var iconRes: Int? = null
        var errorMessage: String? = null
        var isExpanded = false
        var position = 0
        var isOverLimit = false
        var drawableBadge: Drawable? = null
        var loadingVisibility = 0
        var badgeVisibility = 0
        var counterVisibility = 0
        // Only a model swap (0x2) or a full invalidate (0x4) reads the model. With a null model
        // the defaults give a null title, position 0 and a null status.
        if ((dirtyFlags and 0x6L) != 0L) {
            var status: MPCCard.Status? = null
            if (catalogElementViewModel != null) {
                title = catalogElementViewModel.title
                isLoading = catalogElementViewModel.isLoading
                image = catalogElementViewModel.image
                iconRes = catalogElementViewModel.iconRes
                status = catalogElementViewModel.status
                position = catalogElementViewModel.position
                errorMessage = catalogElementViewModel.errorMessage
                isExpanded = catalogElementViewModel.isExpanded
            }
            // Bits 0x8 and above are set only on the local copy, to record which branch was taken;
            // only 0x8 is read later, for positionText.
            if (isLoading) {
                dirtyFlags = dirtyFlags or 0x100L
            } else {
                dirtyFlags = dirtyFlags or 0x80L
            }
            // Hides the root layout and the subtitle while loading and shows them otherwise.
            loadingVisibility = if (isLoading) View.GONE else View.VISIBLE
            // Compares enum values by identity. A null status is neither locked nor active, so it
            // gets the yellow warning badge and the badge stays visible.
            val isLocked = status === MPCCard.Status.LOCKED
            val isActive = status === MPCCard.Status.ACTIVE
            // Position 150 sets 0x10 and shows 99+, position 7 sets 0x8 and shows 7, and a
            // position of 0 or less hides the counter.
            isOverLimit = position > 99
            val hasPosition = position > 0
            if ((dirtyFlags and 0x6L) != 0L) {
                if (isLocked) {
                    dirtyFlags = dirtyFlags or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
            }
            if ((dirtyFlags and 0x6L) != 0L) {
                if (isActive) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            if ((dirtyFlags and 0x6L) != 0L) {
                if (isOverLimit) {
                    dirtyFlags = dirtyFlags or 0x10L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
            if ((dirtyFlags and 0x6L) != 0L) {
                if (hasPosition) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
            val iconViewContext = this.iconView.context
            val badgeIconRes = if (isLocked) DrawableResources.ic_card_badge_locked_red else DrawableResources.ic_card_badge_warning_yellow
            drawableBadge = AppCompatResources.getDrawable(iconViewContext, badgeIconRes)

            badgeVisibility = if (isActive) View.GONE else View.VISIBLE
            counterVisibility = if (hasPosition) View.VISIBLE else View.GONE
        }
        // Built only when the position is at most 99, because 99+ replaces it otherwise.
        val positionText: String? = if ((dirtyFlags and 0x8L) != 0L) position.toString() else null
        if ((dirtyFlags and 0x6L) != 0L) {
            val counterText = if (isOverLimit) "99+" else positionText
            this.rootLayout.visibility = loadingVisibility
            // The counter text goes into titleText, while the model's title goes to the included
            // item binding below.
            TextViewBindingAdapter.setText(this.titleText, counterText)
            this.titleText.visibility = counterVisibility
            ImageDisplay.setImageForCard(this.imageView, image, this.cardView)
            val containerView: View = this.containerLayout
            if (isLoading) {
                // Margins are applied only while loading; a later pass that is not loading leaves
                // the layout params as they are.
                val containerLayoutLayoutParams = containerView.layoutParams as ConstraintLayout.LayoutParams
                // 3dp in pixels, rounded
                val margin = (3 * MobilePocketApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
                // At density 2.0 the margin is (6 + 0.5).toInt() = 6 px on every side.
                containerLayoutLayoutParams.setMargins(margin, margin, margin, margin)
                containerView.setLayoutParams(containerLayoutLayoutParams)
            }

            TextViewBindingAdapter.setText(this.subtitleText, errorMessage)
            this.subtitleText.visibility = loadingVisibility
            ViewBindingAdapter.setBackground(this.iconView, drawableBadge)
            this.iconView.visibility = badgeVisibility

            // Shows the included item's root only when the model is expanded.
            BindingAdapters.setBooleanVisibility(this.catalogItem.root, isExpanded)
            this.catalogItem.setTitle(title)
            this.catalogItem.setImageResId(iconRes)

            // Holds on every platform level AndroidX supports, so the image's content description
            // always follows the error message.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(errorMessage)
            }
        }
        // The click listener is attached only on a full invalidate (0x4), which happens after init
        // and after each invalidateAll, not on model swaps.
        if ((dirtyFlags and 0x4L) != 0L) {
            BindingAdapters.setOnSingleClick(this.clickCallback, this.imageView)
        }
        // Runs the included binding's pending work in this same pass, after its title and image
        // were set above.
        ViewDataBinding.executeBindingsOn(catalogItem)
    }

    /**
     * True while either this binding or the included item still has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (catalogItem.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Replaces the flags with 0x4 rather than adding to them, and also invalidates the child, so
     * both rebind fully.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        catalogItem.invalidateAll()
        requestRebind()
    }

    /**
     * Local field 0 is the included item binding; other ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeMbindingCatalogItem(`object` as CatalogItemBinding?, fieldId)
            }
        }
        return false
    }

    /**
     * Field id 0 sets bit 0x1 and returns true to report the change; other field ids return false.
     */
    private fun onChangeMbindingCatalogItem(MbindingCatalogItem: CatalogItemBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Passes the owner on to the included binding, so its observers follow the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        catalogItem.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Accepts only variable id 12; a non-null value of another type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (12 == variableId) {
            setCatalogElement(variable as CatalogElementViewModel?)
            return true
        }
        return false
    }

    companion object {
        /**
         * Include table for 11 slots: the layout included inside slot 2 becomes the item binding
         * in slot 8.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes = ViewDataBinding.IncludedLayouts(11)
            sIncludes.setIncludes(2,
                    arrayOf("layout_cha_ching_image_overlay"), intArrayOf(8), intArrayOf(LayoutIds.layout_cha_ching_image_overlay))
            sViewsWithIds = SparseIntArray()
            // Views found by id rather than by tag: the card view lands in slot 9 and the selected
            // overlay in slot 10.
            sViewsWithIds.put(ViewIds.card_detail_cards_card_view, 9)
            sViewsWithIds.put(ViewIds.card_detail_cards_selected_overlay, 10)
        }
    }
}
