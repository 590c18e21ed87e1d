/*
 * Binds a create/edit insurance view model to a screen with a title, a delete button and eight
 * included bindings: seven text-field bindings and one picker binding. The view-model setter and
 * the name-field LiveData callbacks set bits in mDirtyFlags under a lock. executeBindings takes
 * and clears those bits, gives each included binding its field model, and updates the title from
 * the name field. It then runs every included binding's own pass in the same call. invalidateAll,
 * hasPendingBindings and setLifecycleOwner fan out to all eight included bindings. The delete
 * button's click reaches selectIndex, which publishes a confirmation dialog request.
 */
package at.calnoren.mobilepocket.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWorkItem
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel
import at.calnoren.gui.activity.insurance.createedit.InsuranceKindPickerViewModel
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.utils.databinding.BindingAdapters
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Entries 18, 3, 16 and 19 of the mapped array go to the base class. Entries 8 and 9 are wrapped
 * with CardImageBinding.bind.
 */
class InsuranceCreateEditBinding2 private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : InsuranceCreateEditBinding(component, view, os[18] as AppBarLayout, os[3] as LinearLayout, os[16] as EditTextBinding, CardImageBinding.bind(os[9] as View), CardImageBinding.bind(os[8] as View), os[19] as Toolbar), ClickCallback.IndexClickAction {
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
	val editTextToolbarBinding: EditTextInputBinding2?
	@JvmField
	val title: TextView
	@JvmField
	val editTextFirst: EditTextBinding?
	@JvmField
	val editTextSecond: EditTextBinding?
	@JvmField
	val cellPickerBinding: ItemInfoBinding?
	@JvmField
	val editTextThird: EditTextBinding?
	@JvmField
	val editTextFourth: EditTextBinding?
	@JvmField
	val editTextFifth: EditTextBinding?
	@JvmField
	val deleteButton: Button
	@JvmField
	val deleteClickListener: ClickCallback

	constructor(view: View, component: DataBindingComponent?): this(component, view,
        ViewDataBinding.mapBindings(component, view, 26, sIncludes, sViewsWithIds)) {
	}
	/**
	 * Checks this binding's own flags first, then each included binding in turn. It returns true
	 * at the first one with pending work.
	 */
	override fun hasPendingBindings(): Boolean {
	    synchronized(this) {
	        if (mDirtyFlags != 0L) {
	            return true
	        }
	    }
	    if (editTextToolbarBinding!!.hasPendingBindings()) {
	        return true
	    }
	    if (editTextFirst!!.hasPendingBindings()) {
	        return true
	    }
	    if (editTextSecond!!.hasPendingBindings()) {
	        return true
	    }
	    if (cellPickerBinding!!.hasPendingBindings()) {
	        return true
	    }
	    if (editTextThird!!.hasPendingBindings()) {
	        return true
	    }
	    if (editTextFourth!!.hasPendingBindings()) {
	        return true
	    }
	    if (section!!.hasPendingBindings()) {
	        return true
	    }
	    return if (editTextFifth!!.hasPendingBindings()) {
	        true
	    } else false
	}
	override fun invalidateAll() {
	    synchronized(this) {
	        // Replaces the flags with the full-rebind bit and also marks every included binding
	        // for a full rebind. As a result, the next pass refreshes all of them.
	        mDirtyFlags = 0x10L
	    }
	    editTextToolbarBinding!!.invalidateAll()
	    editTextFirst!!.invalidateAll()
	    editTextSecond!!.invalidateAll()
	    cellPickerBinding!!.invalidateAll()
	    editTextThird!!.invalidateAll()
	    editTextFourth!!.invalidateAll()
	    section!!.invalidateAll()
	    editTextFifth!!.invalidateAll()
	    requestRebind()
	}
	/**
	 * Slot 0 is the name text LiveData and slot 2 is the name field's enabled LiveData, matching
	 * the registrations in executeBindings.
	 */
	override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
	    when (localFieldId) {
	        LOCAL_FIELD_0 -> return onChangeViewModelNameFieldText(
                observable as MutableLiveData<String?>?, fieldId)
	        LOCAL_FIELD_1 -> return onChangeAppbarCardToolbar(observable as EditTextBinding?,
                fieldId)
	        LOCAL_FIELD_2 -> return onChangeViewModelNameFieldTextEnabled(
                observable as MutableLiveData<Boolean?>?, fieldId)
	    }
	    return false
	}
	private fun onChangeViewModelNameFieldText(viewModelNameFieldText: MutableLiveData<String?>?, fieldId: Int): Boolean {
	    // field id 0 stands for any property of the observable
	    if (fieldId == 0) {
	        synchronized(this) {
	            mDirtyFlags = mDirtyFlags or 0x1L
	        }
	        return true
	    }
	    return false
	}
	private fun onChangeAppbarCardToolbar(appbarCardToolbar: EditTextBinding?, fieldId: Int): Boolean {
	    if (fieldId == 0) {
	        synchronized(this) {
	            mDirtyFlags = mDirtyFlags or 0x2L
	        }
	        return true
	    }
	    return false
	}
	private fun onChangeViewModelNameFieldTextEnabled(viewModelNameFieldTextEnabled: MutableLiveData<Boolean?>?, fieldId: Int): Boolean {
	    if (fieldId == 0) {
	        synchronized(this) {
	            mDirtyFlags = mDirtyFlags or 0x4L
	        }
	        return true
	    }
	    return false
	}
	/**
	 * The owner is passed on to every included binding, so LiveData bound inside them is observed
	 * under the same lifecycle as this binding.
	 */
	override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
	    super.setLifecycleOwner(lifecycleOwner)
	    editTextToolbarBinding!!.setLifecycleOwner(lifecycleOwner)
	    editTextFirst!!.setLifecycleOwner(lifecycleOwner)
	    editTextSecond!!.setLifecycleOwner(lifecycleOwner)
	    cellPickerBinding!!.setLifecycleOwner(lifecycleOwner)
	    editTextThird!!.setLifecycleOwner(lifecycleOwner)
	    editTextFourth!!.setLifecycleOwner(lifecycleOwner)
	    section!!.setLifecycleOwner(lifecycleOwner)
	    editTextFifth!!.setLifecycleOwner(lifecycleOwner)
	}
	/**
	 * Only id 12 is accepted; any other id returns false and changes nothing.
	 */
	override fun setVariable(variableId: Int, variable: Any?): Boolean  {
	    var variableSet = true
	    // 12 is the id of the view model variable
	    if (12 == variableId) {
	        setInsuranceEdit(variable as CreateEditInsuranceViewModel?)
	    } else {
	        variableSet = false
	    }
	    return variableSet
	}
	/**
	 * Sets 0x8, which every value block in executeBindings tests. A new view model therefore
	 * re-reads all fields and re-registers both name LiveData slots.
	 */
	override fun setInsuranceEdit(InsuranceEdit: CreateEditInsuranceViewModel?) {
	    this.mInsuranceEdit = InsuranceEdit
	    synchronized(this) {
	        mDirtyFlags = mDirtyFlags or 0x8L
	    }
	    notifyPropertyChanged(12)
	    super.requestRebind()
	}
	override fun executeBindings() {
	    var dirtyFlags: Long
	    synchronized(this) {
	        dirtyFlags = mDirtyFlags
	        // Reading and clearing under one lock keeps changes that arrive mid-pass for the next
	        // pass.
	        mDirtyFlags = 0
	    }
	    val insuranceEdit = mInsuranceEdit
	    var textViewModelNameText: String? = null
	    var textViewModelNameFieldTextEnabled = false
	    var notesField: InputFieldViewModel? = null
	    var kindField: InsuranceKindPickerViewModel? = null
	    var numberField: InputFieldViewModel? = null
	    var existing = false
	    var contactNameField: InputFieldViewModel? = null
	    var contactNumberField: InputFieldViewModel? = null
	    var contactEmailField: InputFieldViewModel? = null
	    var hotlineField: InputFieldViewModel? = null
	    var nameField: InputFieldViewModel? = null
	    var nameTextNotEmpty = false
	    // dirty bits: 0x1 name text, 0x2 included binding, 0x4 name text enabled, 0x8 view model, 0x10 full rebind
	    if ((dirtyFlags and 0x1dL) != 0L) {
	        // The non-name fields are read only on a view-model change or a full rebind, the same
	        // cases in which they are handed to the included bindings below.
	        if ((dirtyFlags and 0x18L) != 0L && insuranceEdit != null) {
	            notesField = insuranceEdit.notesField
	            kindField = insuranceEdit.kindField
	            numberField = insuranceEdit.numberField
	            existing = insuranceEdit.isExisting
	            contactNameField = insuranceEdit.contactNameField
	            contactNumberField = insuranceEdit.contactNumberField
	            contactEmailField = insuranceEdit.contactEmailField
	            hotlineField = insuranceEdit.hotlineField
	        }
	        // nameField is read for any bit in 0x1d, because both the text step and the enabled
	        // step go through it.
	        if (insuranceEdit != null) {
	            nameField = insuranceEdit.nameField
	        }

	        if ((dirtyFlags and 0x19L) != 0L) {
	            val nameText = nameField?.text
	            // Replaces the slot 0 registration with the current name field's text, so later
	            // edits to the name set bit 0x1.
	            updateLiveDataRegistration(0, nameText)
	            textViewModelNameText = nameText?.value
	            // Worked example: a null text gives nameTextEmpty false, so the title text stays
	            // null. A text of "" gives true, which leads to the default title below. A text of
	            // "Home" gives false, so the title shows "Home".
	            val nameTextEmpty = textViewModelNameText?.isEmpty() ?: false
	            nameTextNotEmpty = !nameTextEmpty
	            // Records which branch applied in bit 0x20 or 0x40; no later test in this method
	            // reads those bits.
	            dirtyFlags = dirtyFlags or (if (nameTextEmpty) 0x20L else 0x40L)
	        }
	        if ((dirtyFlags and 0x1cL) != 0L) {
	            val nameTextEnabled = nameField?.textEnabled
	            updateLiveDataRegistration(2, nameTextEnabled)
	            // safeUnbox turns a null LiveData or null value into false.
	            textViewModelNameFieldTextEnabled = ViewDataBinding.safeUnbox(nameTextEnabled?.value)
	        }
	    }
	    if ((dirtyFlags and 0x19L) != 0L) {
	        // an empty name falls back to the default title; a missing one stays null
	        if (!nameTextNotEmpty) {
	            // The default title is read through the title view's resources.
	            textViewModelNameText = String.format(title.resources.getString(StringResources.insurance_creation_name))
	        }
	    } else {
	        textViewModelNameText = null
	    }
	    if ((dirtyFlags and 0x18L) != 0L) {
	        // Each included binding receives its field model here, before executeBindingsOn runs
	        // it below, so it binds the new model in this same pass.
	        section!!.setWidgetState(contactEmailField)
	        editTextToolbarBinding!!.setWidgetState(nameField)
	        editTextFirst!!.setWidgetState(numberField)
	        editTextSecond!!.setWidgetState(hotlineField)
	        cellPickerBinding!!.setItem(kindField)
	        editTextThird!!.setWidgetState(contactNameField)
	        editTextFourth!!.setWidgetState(contactNumberField)
	        editTextFifth!!.setWidgetState(notesField)
	        // The delete button's visibility follows isExisting, which is read only on a
	        // view-model change or a full rebind.
	        BindingAdapters.setBooleanVisibility(deleteButton, existing)
	    }
	    if ((dirtyFlags and 0x1cL) != 0L) {
	        // The title's visibility is driven through the inverted adapter from the name field's
	        // enabled flag. This is refreshed on an enabled change, a view-model change or a full
	        // rebind.
	        BindingAdapters.setInvertedBooleanVisibility(title, textViewModelNameFieldTextEnabled)
	    }
	    if ((dirtyFlags and 0x19L) != 0L) {
	        TextViewBindingAdapter.setText(title, textViewModelNameText)
	    }
	    // The listener is attached only on a full rebind: the first pass after construction or
	    // after invalidateAll.
	    if ((dirtyFlags and 0x10L) != 0L) {
	        deleteButton.setOnClickListener(deleteClickListener)
	    }
	    // Runs each included binding's pending updates now, after this binding has set their field
	    // models above.
	    ViewDataBinding.executeBindingsOn(editTextToolbarBinding)
	    ViewDataBinding.executeBindingsOn(editTextFirst)
	    ViewDataBinding.executeBindingsOn(editTextSecond)
	    ViewDataBinding.executeBindingsOn(cellPickerBinding)
	    ViewDataBinding.executeBindingsOn(editTextThird)
	    ViewDataBinding.executeBindingsOn(editTextFourth)
	    ViewDataBinding.executeBindingsOn(section)
	    ViewDataBinding.executeBindingsOn(editTextFifth)
	}
	// asks for confirmation before the insurance is deleted
	override fun selectIndex(sourceId: Int) {
	    // sourceId is not used, and nothing happens without a view model. The dialog takes its
	    // title, message and button labels from the application's string resources.
	    val insuranceEdit = mInsuranceEdit
	    if (insuranceEdit != null) {
	        val insuranceEditMessages1 = insuranceEdit.messages
	        val application = insuranceEdit.application
	        val app2 = application.getString(StringResources.common_info)
	        val app5 = application.getString(StringResources.insurance_alert_delete_insurance_msg)
	        val app8 = application.getString(StringResources.bss_common_button_ok)

	        // Only the OK message carries an action: it builds a VasWorkItem for the view model
	        // with id 1 and invokes it. The cancel message has only its label.
	        val positive = Message2(app8) { VasWorkItem(insuranceEdit, 1)() }
	        val app14 = application.getString(StringResources.common_button_cancel)
	        val negative = Message2(app14)
	        insuranceEditMessages1.publish(DialogRequest(app2, app5, positive, negative))
	    }
	}
	companion object {
	    private val sIncludes: ViewDataBinding.IncludedLayouts?
	    @JvmField
	    val sViewsWithIds: SparseIntArray
	    init {
	        // The included-layout table is sized to the 26 mapped entries. Each setIncludes call
	        // gives a host entry, layout names, target entries and layout ids. Entry 1 hosts the
	        // toolbar edit text at 10, entry 4 hosts two edit texts at 11 and 12, entry 5 hosts
	        // the picker at 13, and entry 6 hosts four edit texts at 14 to 17.
	        val includes = ViewDataBinding.IncludedLayouts(26)
	        sIncludes = includes
	        includes.setIncludes(1, arrayOf("layout_edit_text_toolbar"), intArrayOf(10), intArrayOf(LayoutIds.layout_edit_text_toolbar))
	        includes.setIncludes(4, arrayOf("layout_edit_text", "layout_edit_text"), intArrayOf(11, 12), intArrayOf(LayoutIds.layout_edit_text, LayoutIds.layout_edit_text))
	        includes.setIncludes(5, arrayOf("cell_picker"), intArrayOf(13), intArrayOf(LayoutIds.cell_picker))
	        includes.setIncludes(6, arrayOf("layout_edit_text", "layout_edit_text", "layout_edit_text", "layout_edit_text"), intArrayOf(14, 15, 16, 17), intArrayOf(LayoutIds.layout_edit_text, LayoutIds.layout_edit_text, LayoutIds.layout_edit_text, LayoutIds.layout_edit_text))
	        val viewsWithIds = SparseIntArray()
	        sViewsWithIds = viewsWithIds
	        // View ids map to entries 8 and 9 (the card image bindings), 18 (app bar), 19
	        // (toolbar) and 20 to 25.
	        viewsWithIds.put(ViewIds.layout_frontimage, 8)
	        viewsWithIds.put(ViewIds.layout_backimage, 9)
	        viewsWithIds.put(ViewIds.appbar_create_edit_card, 18)
	        viewsWithIds.put(ViewIds.toolbar, 19)
	        viewsWithIds.put(ViewIds.card_image_layout_information, 20)
	        viewsWithIds.put(ViewIds.card_image_name_icon, 21)
	        viewsWithIds.put(ViewIds.card_notes_layout_information, 22)
	        viewsWithIds.put(ViewIds.card_notes_icon, 23)
	        viewsWithIds.put(ViewIds.contact_person_layout, 24)
	        viewsWithIds.put(ViewIds.contact_person_icon, 25)
	    }

	    private const val LOCAL_FIELD_0 = 0
	    private const val LOCAL_FIELD_1 = 1
	    private const val LOCAL_FIELD_2 = 2
	}
	init {
	    val toolbar6 = os[20] as LinearLayout?
	    val toolbar7 = os[21] as ImageView?
	    val toolbar12 = os[22] as LinearLayout?
	    val toolbar13 = os[23] as ImageView?
	    val toolbar18 = os[24] as LinearLayout?
	    val toolbar19 = os[25] as ImageView?
	    container.setTag(null)
	    // Registers the included binding as contained in this one; each included binding below is
	    // registered the same way as soon as it is assigned.
	    setContainedBinding(section)
	    val layoutCreateCard0 = os[0] as CoordinatorLayout
	    layoutCreateCard0.setTag(null)
	    val appbarCreateEditCard2 = os[1] as CollapsingToolbarLayout
	    appbarCreateEditCard2.setTag(null)
	    editTextToolbarBinding = os[10] as EditTextInputBinding2?
	    setContainedBinding(editTextToolbarBinding)
	    title = os[2] as TextView
	    title.setTag(null)
	    val layoutCardToolbar4 = os[4] as LinearLayout
	    layoutCardToolbar4.setTag(null)
	    editTextFirst = os[11] as EditTextBinding?
	    setContainedBinding(editTextFirst)
	    editTextSecond = os[12] as EditTextBinding?
	    setContainedBinding(editTextSecond)
	    val frontimage8 = os[5] as LinearLayout
	    frontimage8.setTag(null)
	    cellPickerBinding = os[13] as ItemInfoBinding?
	    setContainedBinding(cellPickerBinding)
	    val layoutFrontimage10 = os[6] as LinearLayout
	    layoutFrontimage10.setTag(null)
	    editTextThird = os[14] as EditTextBinding?
	    setContainedBinding(editTextThird)
	    editTextFourth = os[15] as EditTextBinding?
	    setContainedBinding(editTextFourth)
	    editTextFifth = os[17] as EditTextBinding?
	    setContainedBinding(editTextFifth)
	    deleteButton = os[7] as Button
	    deleteButton.setTag(null)
	    setRootTag(view)
	    deleteClickListener = ClickCallback(this, 1)
	    // Sets the full-rebind bit on this binding and every included binding, so the first pass
	    // fills all views and attaches the delete listener.
	    invalidateAll()
	}
}
