/*
 * Binds a card-detail view from a CardImageViewModel. It shows the front image, shows the back
 * image and top card only when the model has a back image, and shows a layout while the model's
 * loading LiveData is true. Setting the model, or a change of the loading value, ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears them under the lock and
 * applies only the matching view updates. Clicks on either image reach selectIndex, which
 * publishes an ImageDetailRequest on the model's navigationRequest.
 */
package at.calnoren.mobilepocket.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import at.calnoren.common.image.ImageSource
import at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.presentation.navigation.ImageDetailRequest
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.utils.display.ImageDisplay

class CardDetailBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CardDetailBinding2(
    bindingComponent,
    root,
    bindings[3] as CardView,
    bindings[1] as CardView,
    bindings[4] as ImageView,
    bindings[2] as ImageView,
    bindings[5] as Guideline
), ClickCallback.IndexClickAction {
    // 0x1: loading state, 0x2: view model, 0x4: static bindings
    private var mDirtyFlags = -1L
    private val containerLayout: ConstraintLayout
    /**
     * The index tells selectIndex which image was tapped: 1 is the right image and 2 is the left
     * image.
     */
    val mCallback2: ClickCallback = ClickCallback(this, 2)
    val mCallback1: ClickCallback = ClickCallback(this, 1)

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    init {
        // the image layout has no binding field of its own but is still type-checked
        bindings[6] as ConstraintLayout?
        this.leftImage.tag = null
        this.rightImage.tag = null
        this.topCard.tag = null
        this.bottomCard.tag = null
        this.guideline.tag = null
        // Slot 0 holds the layout whose visibility follows the loading value.
        containerLayout = bindings[0] as ConstraintLayout
        this.containerLayout.tag = null
        this.setRootTag(root)
        this.invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x4 alone reaches every branch of executeBindings, because both 4 and 7 and 4 and 6
            // are non-zero.
            this.mDirtyFlags = 4L
        }
        this.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable 12, the view model, is handled; any other id returns false.
        if (12 == variableId) {
            this.setViewModel(variable as CardImageViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: CardImageViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 2L
        }
        this.notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slot 0 is the loading LiveData registered in executeBindings. A change of its field 0
        // marks only the loading layout as stale.
        if (localFieldId != 0) {
            return false
        }
        `object` as MutableLiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var flags: Long
        var frontAsset: ImageSource.CatalogElementImage? = null
        var viewCardBackVisible = false
        var backAsset: ImageSource.CatalogElementImage? = null
        var guidePercent = 0.0F
        var horizontalBias = 0.0F
        var isLoading = false
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val model = mViewModel
        // Any of the three bits re-registers the loading LiveData, so binding a new model moves
        // observation to that model's own LiveData.
        if (flags and 7L != 0L) {
            if (flags and 6L != 0L) {
                // With a null model the images stay null, the top card is hidden, the guide
                // percent is 0 and the bias falls back to 0.5.
                if (model != null) {
                    frontAsset = model.frontImage
                    viewCardBackVisible = model.hasBackImage
                    guidePercent = model.aspectRatio
                    backAsset = model.backImage
                }
                if (flags and 6L != 0L) {
                    flags = flags or if (viewCardBackVisible) 16L else 8L
                }
                // Example: with a back image the bottom card sits at 0.75 of the free horizontal
                // space; without one it is centred at 0.5.
                horizontalBias = if (viewCardBackVisible) .75f else .5f
            }

            val loading = model?.loading
            this.updateLiveDataRegistration(0, loading)
            // A null model or a null value unboxes to false, which hides the loading layout.
            isLoading = ViewDataBinding.safeUnbox(loading?.value)
        }

        if (flags and 6L != 0L) {

            BindingAdapters.setBooleanVisibility(this.topCard, viewCardBackVisible)
            // The layout params are edited and then set back, so the view applies the new bias.
            // The guideline below is handled the same way.
            val biasParams = bottomCard.layoutParams as ConstraintLayout.LayoutParams
            biasParams.horizontalBias = horizontalBias
            bottomCard.layoutParams = biasParams

            // The front image goes into the right image view with the bottom card, and the back
            // image goes into the left view with the top card.
            ImageDisplay.setImageForCard(this.rightImage, frontAsset, this.bottomCard)

            ImageDisplay.setImageForCard(this.leftImage, backAsset, this.topCard)
            val guideParams = guideline.layoutParams as ConstraintLayout.LayoutParams
            // The guideline's percent is taken directly from the model's aspectRatio.
            guideParams.guidePercent = guidePercent
            guideline.layoutParams = guideParams
        }

        if (flags and 4L != 0L) {
            // Click wiring is static, so it is done only on a full rebind; selectIndex reads
            // mViewModel at click time.
            leftImage.setOnClickListener(mCallback2)
            BindingAdapters.setOnSingleClick(mCallback1, this.rightImage)
        }

        if (flags and 7L != 0L) {
            BindingAdapters.setBooleanVisibility(containerLayout, isLoading)
        }
    }

    override fun selectIndex(index: Int) {
        when (index) {
            1 -> {
                val model = mViewModel
                if (model != null) {
                    // A tap on the right image, which shows the front, publishes the request with
                    // false.
                    model.navigationRequest.publish(ImageDetailRequest(model.catalogElement, false))
                }
            }
            2 -> {
                val model = mViewModel
                if (model != null) {
                    // A tap on the left image, which shows the back, publishes the request with
                    // true.
                    model.navigationRequest.publish(ImageDetailRequest(model.catalogElement, true))
                }
            }
        }
    }

    companion object {
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            this.put(ViewIds.card_details_image_layout, 6)
        }
    }
}
