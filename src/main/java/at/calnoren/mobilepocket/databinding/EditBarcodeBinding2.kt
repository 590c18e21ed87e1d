/*
 * Binds a barcode editor view model onto a layout made of an included text-input binding, a hint
 * text, a submit button and a delete button, and routes their taps into selectIndex. Replacing the
 * model, calling invalidateAll, or a change to the observed typeName LiveData sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes those bits under the lock and updates
 * only the views that the bits cover. Taps lead to barcode generation, a camera permission request
 * or a delete confirmation, each published through one of the model's sinks.
 */
package at.calnoren.mobilepocket.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.mpccore.barcode.BarcodeImageGenerator
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.utils.databinding.BindingAdapters

/**
 * Slot 6 is an optional toolbar view that is bound here; the toolbar binding is null when that
 * view is absent.
 */
class EditBarcodeBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : EditBarcodeBinding(
    component,
    view,
    os[6]?.let { ToolbarBinding.bind(it as View) },
    os[1] as LinearLayout,
    os[4] as Button,
    os[3] as TextView
), ClickCallback.IndexClickAction {

    // Bits: 0x1 means the typeName LiveData changed, 0x2 means the model was replaced, and 0x4
    // means a full rebind. The invalidateAll call in init narrows the starting all-ones value to
    // 0x4.
    @JvmField
    var mDirtyFlags: Long = -1L
    // Included text-input binding from slot 7; the !! uses below require that include to be
    // present in the layout.
    @JvmField
    val mEditTextBinding: LayoutEditTextBinding?
    @JvmField
    val mboundView2: RelativeLayout
    // Delete button, shown only when the model's number is editable.
    @JvmField
    val deleteButton: Button
    // Callback ids: 3 is the delete button, 1 is the hint text and 2 is the submit button, as
    // dispatched in selectIndex.
    @JvmField
    val mCallback39: ClickCallback?
    @JvmField
    val mCallback40: ClickCallback?
    @JvmField
    val mCallback41: ClickCallback?

    init {
        this.containerLayout.tag = null
        (os[0] as LinearLayout).tag = null
        mEditTextBinding = os[7] as LayoutEditTextBinding?
        setContainedBinding(mEditTextBinding)
        mboundView2 = os[2] as RelativeLayout
        mboundView2.tag = null
        deleteButton = os[5] as Button
        deleteButton.tag = null
        this.submitButton.tag = null
        this.hintText.tag = null
        setRootTag(view)
        mCallback39 = ClickCallback(this, 3)
        mCallback40 = ClickCallback(this, 1)
        mCallback41 = ClickCallback(this, 2)
        invalidateAll()
    }

    // mapBindings collects 9 slots from the inflated tree, using the include and id tables in the
    // companion object.
    public constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds))

    override fun selectIndex(index: Int) {
        // Without a model, every tap is ignored.
        val ti = this.barcodeEditor ?: return
        // Id 1 (hint text tap): a non-blank number is tried against every MPCBarcodeType. Any type
        // whose generator throws or returns null is skipped, so the published list may be empty.
        if (index == 1) {
            val numberFieldText = ti.numberField.text.getValue()
            if (numberFieldText != null && !numberFieldText.isBlank()) {
                val barcodeImages = ti.barcodeImages
                val supportedBarcodeTypes = MPCBarcodeType.entries
                val images = ArrayList<MPCBarcodeImage>()
                for (it in supportedBarcodeTypes) {
                    var image: MPCBarcodeImage? = null
                    try {
                        image = BarcodeImageGenerator.generateImage(numberFieldText, it)
                    } catch (ignored: Exception) {
                    }
                    if (image != null) {
                        images.add(image)
                    }
                }
                barcodeImages.setValue(images)
                return
            }
            // A blank or missing number instead shows an error dialog with the mandatory-fields
            // message, the barcode number label on a second line, and a single OK button.
            val ti2 = ti.application
            val msg = ti2.getString(StringResources.card_creation_alert_fill_all_mandatory_fields_msg) + "\n" + ti2.getString(StringResources.card_creation_barcode_number)
            val messageSink = ti.messageSink
            val title = ti2.getString(StringResources.bss_common_error)
            val positiveMessage = ti2.getString(StringResources.bss_common_button_ok)
            messageSink.publish(DialogRequest(title, msg, Message2(positiveMessage)))
            return
        }
        // Id 2 (submit button tap) publishes the model's camera permission request on
        // permissionSink.
        if (index == 2) {
            val requestSink = ti.permissionSink
            val cameraPermissionRequest = ti.cameraPermission
            requestSink.publish(cameraPermissionRequest)
            return
        }
        // Id 3 (delete button tap) only asks for confirmation. deleteBarcode runs only when the
        // dialog's delete entry is chosen; the cancel entry carries no action here.
        if (index != 3) {
            return
        }
        val sink = ti.messageSink
        val app = ti.application
        val dialogRequest = DialogRequest(
            app.getString(StringResources.card_creation_barcode_delete),
            app.getString(StringResources.card_creation_barcode_delete_message),
            Message2(app.getString(StringResources.common_button_delete)) {
                ti.deleteBarcode()
            }, Message2(app.getString(StringResources.common_button_cancel)))
        sink.publish(dialogRequest)
    }

    // Bit 0x2 makes the next pass reread fixedType, numberField and numberEditable; 12 matches
    // setVariable.
    override fun setBarcodeEditor(viewModel: EditBarcodeViewModel?) {
        this.barcodeEditor = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.barcodeEditor
        var typeName: String? = null
        var EditBarcodeViewModelFixedType = false
        var EditBarcodeViewModelNumberField: InputFieldViewModel? = null
        var EditBarcodeViewModelNumberEditable = false
        // Any of 0x1, 0x2 or 0x4 rereads typeName, while the other model fields are read only for
        // 0x2 or 0x4.
        if ((dirtyFlags and 0x7L) != 0L) {
            if ((dirtyFlags and 0x6L) != 0L && viewModel != null) {
                EditBarcodeViewModelFixedType = viewModel.fixedType
                EditBarcodeViewModelNumberField = viewModel.numberField
                EditBarcodeViewModelNumberEditable = viewModel.numberEditable
            }
            val EditBarcodeViewModelTypeNameLiveData: LiveData<String?>? = if (viewModel != null) viewModel.typeName else null
            // Observes the current typeName LiveData under local id 0 in place of any earlier one,
            // so its later changes reach onFieldChange and set 0x1.
            updateLiveDataRegistration(0, EditBarcodeViewModelTypeNameLiveData)
            if (EditBarcodeViewModelTypeNameLiveData != null) {
                typeName = EditBarcodeViewModelTypeNameLiveData.value
            }
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            // Hands the number field to the included input binding; a null model passes null.
            this.mEditTextBinding!!.setWidgetState(EditBarcodeViewModelNumberField)
            // Hides the row in slot 2 when the barcode type is fixed.
            BindingAdapters.setInvertedBooleanVisibility(this.mboundView2, EditBarcodeViewModelFixedType)
            BindingAdapters.setBooleanVisibility(this.deleteButton, EditBarcodeViewModelNumberEditable)
        }
        // Click listeners are attached only on a full rebind, not on model swaps.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.deleteButton.setOnClickListener(this.mCallback39)
            this.submitButton.setOnClickListener(this.mCallback41)
            this.hintText.setOnClickListener(this.mCallback40)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, typeName)
        }
        // Runs the input binding's pending work after its widget state was set above.
        ViewDataBinding.executeBindingsOn(mEditTextBinding)
    }

    // True while this binding or the input binding still has unapplied changes.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (mEditTextBinding!!.hasPendingBindings()) {
            return true
        }
        return false
    }

    // Replaces the flags with 0x4 and invalidates the input binding, so both rebind everything.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        mEditTextBinding!!.invalidateAll()
        requestRebind()
    }

    // Local id 0 is the typeName LiveData registered in executeBindings.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeBarcodeEditorTypeName(`object` as LiveData<String>?, fieldId)
            }
        }
        return false
    }

    // Field id 0 sets 0x1, so the next pass refreshes only the hint text from typeName; it returns
    // true to report the change.
    private fun onChangeBarcodeEditorTypeName(BarcodeEditorTypeName: LiveData<String>?, fieldId: Int): Boolean {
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

    // Passes the owner on, so the input binding's LiveData observers share the same lifecycle.
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mEditTextBinding!!.setLifecycleOwner(lifecycleOwner)
    }

    // Accepts only variable id 12; other ids return false.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (12 == variableId) {
            setBarcodeEditor(variable as EditBarcodeViewModel?)
            return true
        }
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Include table for 9 slots: the input layout included inside slot 1 becomes the
            // binding in slot 7.
            sIncludes = ViewDataBinding.IncludedLayouts(9)
            sIncludes.setIncludes(1,
                    arrayOf("layout_edit_text"), intArrayOf(7), intArrayOf(LayoutIds.layout_edit_text))
            sViewsWithIds = SparseIntArray()
            // Views located by id: the action bar goes to slot 6 and the icon to slot 8.
            sViewsWithIds.put(ViewIds.action_bar, 6)
            sViewsWithIds.put(ViewIds.icon, 8)
        }
    }
}
