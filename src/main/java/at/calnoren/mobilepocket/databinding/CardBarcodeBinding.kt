/*
 * Binds a barcode view model to a card-detail row made of an image, a text label and a root layout
 * whose visibility follows a loading flag. The view-model setter and the LiveData change callbacks
 * set bits in mDirtyFlags under a lock, then a rebind is requested. executeBindings takes and
 * clears those bits in one step and refreshes only the views whose bits are set. A click on the
 * image goes to clickListener, which holds this binding as its IndexClickAction; selectIndex then
 * publishes a navigation request for the current barcode image.
 */
package at.calnoren.mobilepocket.databinding

import android.graphics.BitmapFactory
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import at.calnoren.gui.activity.card.detail.viewmodels.BarcodeViewModel
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.presentation.navigation.BarcodeNavigationRequest
import at.calnoren.utils.databinding.BindingAdapters
import java.lang.ref.WeakReference

/**
 * Entries 1, 2 and 3 of the mapped view array go to the base class as its ImageView, TextView and
 * ConstraintLayout. Entry 0 becomes rootLayout in init.
 */
class CardBarcodeBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : CardDetailBinding3(component, view, os[1] as ImageView, os[3] as ConstraintLayout, os[2] as TextView), ClickCallback.IndexClickAction {
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
	val rootLayout: LinearLayout
	@JvmField
	val clickListener: ClickCallback

	constructor(view: View, component: DataBindingComponent?): this(component, view,
        ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds)) {
	}

	/**
	 * Returns true while any dirty bit is set, including the initial -1 before the first binding
	 * pass.
	 */
	override fun hasPendingBindings(): Boolean {
	    synchronized(this) {
	        if (mDirtyFlags == 0L) {
	            return false
	        }
	    }
	    return true
	}

	override fun invalidateAll() {
	    synchronized(this) {
	        // Replaces the flags instead of ORing them in: every value block in executeBindings
	        // masks in 0x8, so a full rebind already covers the other bits.
	        mDirtyFlags = 0x8L
	    }
	    requestRebind()
	}

	/**
	 * The ids match the registration slots in executeBindings: slot 0 is the loading LiveData and
	 * slot 1 is the barcode image LiveData. A true result marks the change as handled, so the
	 * library schedules a rebind.
	 */
	override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
	    when (localFieldId) {
	        LOCAL_FIELD_0 -> return onChangeViewModelLoading(
                observable as MutableLiveData<Boolean?>?, fieldId)
	        LOCAL_FIELD_1 -> return onChangeViewModelBarcodeImage(
                observable as MutableLiveData<MPCBarcodeImage>?, fieldId)
	    }
	    return false
	}

	private fun onChangeViewModelLoading(viewModelLoading: MutableLiveData<Boolean?>?, fieldId: Int): Boolean {
	    // field id 0 stands for any property of the observable
	    if (fieldId == 0) {
	        synchronized(this) {
	            mDirtyFlags = mDirtyFlags or 0x1L
	        }
	        return true
	    }
	    return false
	}

	private fun onChangeViewModelBarcodeImage(viewModelBarcodeImage: MutableLiveData<MPCBarcodeImage>?, fieldId: Int): Boolean {
	    if (fieldId == 0) {
	        synchronized(this) {
	            mDirtyFlags = mDirtyFlags or 0x2L
	        }
	        return true
	    }
	    return false
	}
	/**
	 * Only id 12 is accepted; any other id returns false and changes nothing.
	 */
	override fun setVariable(variableId: Int, variable: Any?): Boolean  {
	    var variableSet = true
	    // 12 is the id of the view model variable
	    if (12 == variableId) {
	        setViewModel(variable as BarcodeViewModel?)
	    } else {
	        variableSet = false
	    }
	    return variableSet
	}

	/**
	 * Sets bit 0x4, which both value blocks in executeBindings test, so a new view model re-reads
	 * and re-registers both LiveData fields.
	 */
	override fun setViewModel(ViewModel: BarcodeViewModel?) {
	    this.mViewModel = ViewModel
	    synchronized(this) {
	        mDirtyFlags = mDirtyFlags or 0x4L
	    }
	    notifyPropertyChanged(12)
	    super.requestRebind()
	}

	override fun executeBindings() {
	    var dirtyFlags: Long
	    synchronized(this) {
	        // Reading and clearing under the same lock means a change that arrives during this
	        // pass sets fresh bits for the next pass instead of being lost.
	        dirtyFlags = mDirtyFlags
	        mDirtyFlags = 0
	    }
	    val viewModel = mViewModel
	    var viewModelLoading = false
	    var element: MPCBarcodeImage? = null
	    var barcodeImageContent: String? = null
	    // dirty bits: 0x1 loading, 0x2 barcode image, 0x4 view model, 0x8 full rebind
	    if ((dirtyFlags and 0xFL) != 0L) {
	        // 0xD covers loading, view model or full rebind; the 0xE test below covers barcode
	        // image, view model or full rebind.
	        if ((dirtyFlags and 0xDL) != 0L) {
	            val loading = viewModel?.loading
	            // Replaces whatever slot 0 observed before, so after a view-model swap only the
	            // new loading LiveData triggers rebinds.
	            updateLiveDataRegistration(0, loading)
	            // safeUnbox turns a null LiveData or null value into false.
	            viewModelLoading = ViewDataBinding.safeUnbox(loading?.value)
	        }
	        if ((dirtyFlags and 0xEL) != 0L) {
	            val barcodeImage = if (viewModel != null) viewModel.barcodeImage else null
	            updateLiveDataRegistration(1, barcodeImage)
	            element = if (barcodeImage != null) barcodeImage.value else null
	            barcodeImageContent = element?.content
	        }
	    }
	    if ((dirtyFlags and 0x8L) != 0L) {
	        icon.setOnClickListener(clickListener)
	    }
	    if ((dirtyFlags and 0xEL) != 0L) {
	        val imageView = icon
	        if (element != null) {
	            val barcodeType = element.type
	            val image = element.image
	            // An empty byte array clears the image and skips resizing, but the label below is
	            // still updated.
	            if (image.size == 0) {
	                imageView.setImageDrawable(null)
	            } else {
	                if (barcodeType.is2DBarcode) {
	                    // 2D codes keep their aspect ratio at 60% of the screen width, at least 80dp high
	                    val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
	                    val screenWidth = imageView.resources.displayMetrics.widthPixels.toFloat()
	                    // Worked example: a 200x100 bitmap on a 1080-pixel-wide screen gives
	                    // 100/200*0.6*1080 = 324 px. At density 3 the floor is 80*3+0.5 = 240 px,
	                    // so 324 is used. If decoding returns null, the height drops to the floor.
	                    val scaledHeight = if (bitmap == null) 0 else (bitmap.height.toFloat() / bitmap.width * 0.6f * screenWidth).toInt()
	                    val minHeight = (80 * imageView.resources.displayMetrics.density + 0.5f).toInt()
	                    imageView.layoutParams.height = if (scaledHeight < minHeight) minHeight else scaledHeight
	                } else {
	                    // The fixed height is 70dp, for example 210 px at density 3.
	                    imageView.layoutParams.height = (70 * imageView.resources.displayMetrics.density + 0.5f).toInt()
	                }
	                imageView.requestLayout()
	                val scaleType = if (barcodeType.is2DBarcode) {
	                    ImageView.ScaleType.CENTER_INSIDE
	                } else {
	                    ImageView.ScaleType.FIT_XY
	                }
	                try {
	                    // A null decode result throws at !! and is caught below. In that case the
	                    // height change stays, but no bitmap or scale type is applied.
	                    val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)!!
	                    val reference = WeakReference(imageView)
	                    // The bitmap and scale type are applied on a later pass of the view's
	                    // message queue. The weak reference makes that post do nothing if the view
	                    // has been collected by then.
	                    imageView.post { reference.get()?.run { setImageBitmap(bitmap); setScaleType(scaleType) } }
	                } catch (e: Exception) {
	                    at.calnoren.utils.log.AppLogger.error(e)
	                }
	            }
	        }
	        // This also runs when element is null, which clears the label.
	        TextViewBindingAdapter.setText(label, barcodeImageContent)
	    }
	    if ((dirtyFlags and 0xDL) != 0L) {
	        BindingAdapters.setBooleanVisibility(rootLayout, viewModelLoading)
	    }
	}

	// opens the current barcode image
	override fun selectIndex(sourceId: Int) {
	    // sourceId is not used. Nothing is published when there is no view model or its barcode
	    // image LiveData holds null.
	    val viewModel = mViewModel
	    if (viewModel != null) {
	        val viewModelBarcodeImage2 = viewModel.barcodeImage
	        val viewModelBarcodeImage3 = viewModelBarcodeImage2.value
	        if (viewModelBarcodeImage3 != null) {
	            // viewModel.navigation
	            val viewModelMessages5 = viewModel.navigation
	            viewModelMessages5.publish(BarcodeNavigationRequest(viewModelBarcodeImage3))
	        }
	    }
	}
	companion object {
	    @JvmField
	    val sViewsWithIds: SparseIntArray

	    init {
	        val viewsWithIds = SparseIntArray()
	        sViewsWithIds = viewsWithIds
	        // Maps this id to entry 3 of the mapped array, the ConstraintLayout handed to the base
	        // class.
	        viewsWithIds.put(ViewIds.card_details_cardbarcode_image_layout, 3)
	    }

	    private const val LOCAL_FIELD_0 = 0
	    private const val LOCAL_FIELD_1 = 1
	}
	init {
	    icon.setTag(null)
	    label.setTag(null)
	    rootLayout = os[0] as LinearLayout
	    rootLayout.setTag(null)
	    setRootTag(view)
	    clickListener = ClickCallback(this, 1)
	    // Sets the full-rebind bit, so the first pass fills every view and attaches the click
	    // listener.
	    invalidateAll()
	}
}
