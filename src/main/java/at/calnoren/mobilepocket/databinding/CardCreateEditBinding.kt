/*
 * Binds the card create and edit screen to an EditCardViewModel. Three events set bits in
 * dirtyFlags under a lock: setting the view model, a full invalidation, or a change in one of
 * three observed LiveData values. executeBindings later reads those bits to decide which views to
 * refresh. The views come from mapBindings in the secondary constructor, with slot numbers fixed
 * by sIncludes and sViewsWithIds. Four included layouts are bound as child bindings that share
 * this binding's lifecycle owner, invalidation and pending state. The save button's listener is a
 * ClickCallback holding this binding as its IndexClickAction, and selectIndex publishes a delete
 * confirmation dialog.
 */
package at.calnoren.mobilepocket.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import at.calnoren.gui.activity.card.createedit.EditCardViewModel
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeCell
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mobilepocket.generated.callback.ClickCallback
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.common.StringResources
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard

/**
 * Each view is read from a fixed slot of the array that mapBindings filled, and slots 9 and 10 are
 * wrapped as CardImageBinding. A null slot leaves the matching nullable base view null.
 */
class CardCreateEditBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>,
) : CardEditBinding(
  bindingComponent,
  root,
  bindings[6] as RelativeLayout?,
  bindings[7] as TextView?,
  bindings[15] as AppBarLayout?,
  bindings[3] as LinearLayout?,
  (bindings[10] as View?)?.let { CardImageBinding.bind(it) },
  (bindings[9] as View?)?.let { CardImageBinding.bind(it) },
  bindings[16] as Toolbar?
), ClickCallback.IndexClickAction {

  // mapBindings walks the root view once and fills a 22-slot array, placing included layouts by
  // sIncludes and id-tagged views by sViewsWithIds.
  constructor(root: View, bindingComponent: DataBindingComponent?) : this(
    bindingComponent,
    root,
    ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds)
  )

  // Bits of pending work: 0x1 name field text changed, 0x2 deletable flag changed, 0x4 name field
  // textEnabled changed, 0x8 view model replaced and 0x10 full invalidation. It starts with every
  // bit set, and init overwrites it through invalidateAll.
  var dirtyFlags: Long = -0x1L

  val titleBinding: EditTextToolbarBinding = bindings[11] as EditTextToolbarBinding

  val titleText2: TextView = bindings[2] as TextView

  val barcodeLayout: LinearLayout = bindings[4] as LinearLayout

  val cellPicker: ItemInfoBinding = bindings[12] as ItemInfoBinding

  val cardAddImageTextEh: EditTextBinding = bindings[13] as EditTextBinding

  val cardAddTextEh: EditTextBinding = bindings[14] as EditTextBinding

  val saveButton: Button = bindings[8] as Button

  // It is built with this binding as its IndexClickAction and index 1, and executeBindings
  // attaches it to saveButton.
  val mCallback125: ClickCallback = ClickCallback(this, 1)

  // Bound views have their tags cleared and the four included bindings are registered as children
  // before invalidateAll, so the first executeBindings does a full pass.
  init {
    container.setTag(null)
    titleText.setTag(null)
    actionsContainer.setTag(null)
    (bindings[0] as CoordinatorLayout).setTag(null)
    (bindings[1] as CollapsingToolbarLayout).setTag(null)
    setContainedBinding(titleBinding)
    titleText2.setTag(null)
    barcodeLayout.setTag(null)
    setContainedBinding(cellPicker)
    (bindings[5] as LinearLayout).setTag(null)
    setContainedBinding(cardAddImageTextEh)
    setContainedBinding(cardAddTextEh)
    saveButton.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  // Asks for confirmation before the card is deleted
  override fun selectIndex(i: Int) {
    // Nothing happens while no view model is set, and the index argument is not used. Only the OK
    // message carries an action, deleteCard, and the cancel message carries none.
    mViewModel?.let { viewModel ->
      viewModel.messages.publish(
        DialogRequest(
          viewModel.application.getString(StringResources.common_info),
          viewModel.application.getString(StringResources.cards_alert_delete_card_msg),
          Message(
            viewModel.application.getString(StringResources.bss_common_button_ok),
            { viewModel.deleteCard() }
          ),
          Message(
            viewModel.application.getString(StringResources.common_button_cancel)
          )
        )
      )
    }
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    // The included bindings get the same owner so their LiveData sources are observed under the
    // same lifecycle.
    super.setLifecycleOwner(lifecycleOwner)
    titleBinding.setLifecycleOwner(lifecycleOwner)
    cellPicker.setLifecycleOwner(lifecycleOwner)
    cardAddImageTextEh.setLifecycleOwner(lifecycleOwner)
    cardAddTextEh.setLifecycleOwner(lifecycleOwner)
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      // This binding's own flags are checked under the lock first, and the four child bindings are
      // asked only when those flags are clear.
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return titleBinding.hasPendingBindings() || cellPicker.hasPendingBindings() || cardAddImageTextEh.hasPendingBindings() || cardAddTextEh.hasPendingBindings()
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. 0x10 alone is enough because every mask tested in
      // executeBindings contains it, so all views and the click listener are refreshed.
      dirtyFlags = 0x10L
    }
    titleBinding.invalidateAll()
    cellPicker.invalidateAll()
    cardAddImageTextEh.invalidateAll()
    cardAddTextEh.invalidateAll()
    requestRebind()
  }

  override fun onFieldChange(
    localFieldId: Int,
    vars: Any?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 for the
    // name field text, 1 for deletableLiveData and 2 for the name field textEnabled. A true result
    // means a dirty bit was set.
    when (localFieldId) {
      0 -> return onChangeViewModelNameFieldMessagesFlow(
        vars as MutableLiveData<*>?,
        bindingLocalizedObservable
      )
      1 -> return onChangeViewModelDeletablePrivateAllowedLiveData(
        vars as MutableLiveData<*>?,
        bindingLocalizedObservable
      )
      2 -> return onChangeViewModelNameFieldValidateOnInput(
        vars as MutableLiveData<*>?,
        bindingLocalizedObservable
      )
      else -> return false
    }
  }

  private fun onChangeViewModelNameFieldMessagesFlow(
    viewModelNameFieldMessagesFlow: MutableLiveData<*>?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    // Only a change reported with field id 0 marks the text dirty, and any other id is ignored.
    if (bindingLocalizedObservable != 0) {
      return false
    } else {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
      return true
    }
  }

  private fun onChangeViewModelDeletablePrivateAllowedLiveData(
    viewModelDeletablePrivateAllowedLiveData: MutableLiveData<*>?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    if (bindingLocalizedObservable != 0) {
      return false
    } else {
      synchronized(this) {
        // Bit 0x2 is matched only by the 0x1a mask, so this refreshes the save button visibility
        // alone.
        dirtyFlags = dirtyFlags or 0x2L
      }
      return true
    }
  }

  private fun onChangeViewModelNameFieldValidateOnInput(
    viewModelNameFieldValidateOnInput: MutableLiveData<*>?,
    bindingLocalizedObservable: Int,
  ): Boolean {
    if (bindingLocalizedObservable != 0) {
      return false
    } else {
      synchronized(this) {
        // Bit 0x4 is matched by the 0x1c and 0x1d masks, so textEnabled is read again and
        // titleText2 visibility is updated.
        dirtyFlags = dirtyFlags or 0x4L
      }
      return true
    }
  }

  override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
    // Only variable id 12 is handled, and any other id returns false to signal that it was not set
    // here.
    if (12 == variableId) {
      setViewModel(variableValue as EditCardViewModel?)
    } else {
      return false
    }
    return true
  }

  override fun setViewModel(viewModel: EditCardViewModel?) {
    this.mViewModel = viewModel
    synchronized(this) {
      // 0x8 is part of every data mask, so a new view model re-reads all fields and moves all
      // three LiveData registrations to its objects.
      dirtyFlags = dirtyFlags or 0x8L
    }
    notifyPropertyChanged(12)
    super.requestRebind()
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    // The flags are copied and cleared under the lock, so a change arriving during this pass sets
    // fresh bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var viewModelAddTextField: InputFieldViewModel? = null
    var viewModelBarcodeCell: EditBarcodeCell? = null
    var viewModelAddImageTextField: InputFieldViewModel? = null
    var viewModelCreationHint: String? = null
    var barcodeNumberEditable = false
    var viewModelCardName: InputFieldViewModel? = null
    var viewModelNameFieldMessagesFlowValue: String? = null
    var viewModelNameFieldMessagesFlowNotEmptyBoolean = false
    var cardNameSafeUnbox = false
    var deletableSafeUnbox = false
    val viewModel = this.mViewModel
    if (dirtyFlags and 0x1fL != 0L) {
      // Bit 0x18 means the view model was replaced or everything was invalidated. The card type
      // and the three field objects are read only in that case.
      if (dirtyFlags and 0x18L != 0L) {
        var viewModelCard: MPCCard? = null
        if (viewModel != null) {
          viewModelAddTextField = viewModel.noteField
          viewModelBarcodeCell = viewModel.barcodeEditor
          // read viewModel.card
          viewModelCard = viewModel.card
          viewModelAddImageTextField = viewModel.numberField
        }
        val cardType = viewModelCard?.cardType
        // A null card or card type leaves the creation hint null and barcodeNumberEditable false.
        if (cardType != null) {
          // read viewModel.card.getCardType().getCreationHint()
          viewModelCreationHint = cardType.creationHint
          // read viewModel.card.getCardType().getBarcodeNumberEditable()
          barcodeNumberEditable = cardType.barcodeNumberEditable
        }
      }
      // Mask 0x1d covers every bit except 0x2, since both name field reads below need the name
      // field object.
      if (dirtyFlags and 0x1dL != 0L) {
        // read viewModel.cardName
        viewModelCardName = viewModel?.nameField
        if (dirtyFlags and 0x19L != 0L) {
          // read viewModel.cardName.getMessagesFlow()
          val viewModelNameFieldMessagesFlow = viewModelCardName?.text

          // This moves observer slot 0 to the current text LiveData, so onFieldChange id 0 follows
          // the new view model's field.
          updateLiveDataRegistration(0, viewModelNameFieldMessagesFlow)

          if (viewModelNameFieldMessagesFlow != null) {
            // read viewModel.cardName.getMessagesFlow().getValue()
            viewModelNameFieldMessagesFlowValue = viewModelNameFieldMessagesFlow.value
          }
          // read viewModel.cardName.getMessagesFlow().getValue().empty
          val empty = viewModelNameFieldMessagesFlowValue?.isEmpty() ?: false
          // A null value counts as not empty. With "" the flag is false and the default name
          // string is used, while with null the flag is true and cardNameText below becomes null.
          viewModelNameFieldMessagesFlowNotEmptyBoolean = !empty
          if (!empty) {
            dirtyFlags = dirtyFlags or 0x40L
          } else {
            dirtyFlags = dirtyFlags or 0x20L
          }
        }
        if (dirtyFlags and 0x1cL != 0L) {
          // read viewModel.cardName.getValidateOnInput()
          val viewModelNameFieldValidateOnInput = viewModelCardName?.textEnabled
          updateLiveDataRegistration(2, viewModelNameFieldValidateOnInput)

          // read viewModel.cardName.getValidateOnInput().getValue().booleanValue()
          cardNameSafeUnbox = viewModelNameFieldValidateOnInput?.value ?: false
        }
      }
      if (dirtyFlags and 0x1aL != 0L) {
        // read viewModel.getDeletableLiveData()
        val viewModelDeletablePrivateAllowedLiveData = viewModel?.deletableLiveData
        updateLiveDataRegistration(1, viewModelDeletablePrivateAllowedLiveData)

        // read viewModel.getDeletableLiveData().getValue().booleanValue()
        deletableSafeUnbox = viewModelDeletablePrivateAllowedLiveData?.value ?: false
      }
    }
    // Falls back to the default card name text when the message is empty
    val cardNameText: String? = if (dirtyFlags and 0x19L != 0L) {
      if (!viewModelNameFieldMessagesFlowNotEmptyBoolean) {
        String.format(titleText2.resources.getString(StringResources.card_creation_card_name))
      } else {
        viewModelNameFieldMessagesFlowValue
      }
    } else {
      null
    }
    if (dirtyFlags and 0x18L != 0L) {
      // Only null is checked, so an empty hint still makes the container visible.
      container.visibility = if (viewModelCreationHint == null) View.GONE else View.VISIBLE
      TextViewBindingAdapter.setText(titleText, viewModelCreationHint)
      // viewModelCardName is set at this point because mask 0x1d includes every bit of 0x18.
      titleBinding.setWidgetState(viewModelCardName)
      BindingAdapters.setBooleanVisibility(barcodeLayout, barcodeNumberEditable)
      cellPicker.setItem(viewModelBarcodeCell)
      cardAddImageTextEh.setWidgetState(viewModelAddImageTextField)
      cardAddTextEh.setWidgetState(viewModelAddTextField)
    }
    if (dirtyFlags and 0x1cL != 0L) {
      // This runs under 0x1c, so it follows textEnabled changes as well as view model and full
      // refreshes.
      BindingAdapters.setInvertedBooleanVisibility(titleText2, cardNameSafeUnbox)
    }
    if (dirtyFlags and 0x19L != 0L) {
      TextViewBindingAdapter.setText(titleText2, cardNameText)
    }
    if (dirtyFlags and 0x1aL != 0L) {
      // The save button visibility follows deletableLiveData, with null unboxed as false.
      BindingAdapters.setBooleanVisibility(saveButton, deletableSafeUnbox)
    }
    if (dirtyFlags and 0x10L != 0L) {
      // The listener is attached only on a full invalidation, as done from init, and a view model
      // change alone does not reattach it.
      saveButton.setOnClickListener(mCallback125)
    }
    // The child bindings run their pending work right after the values above are pushed into them.
    ViewDataBinding.executeBindingsOn(titleBinding)
    ViewDataBinding.executeBindingsOn(cellPicker)
    ViewDataBinding.executeBindingsOn(cardAddImageTextEh)
    ViewDataBinding.executeBindingsOn(cardAddTextEh)
  }

  companion object {

    /**
     * The 22 slots match mapBindings. Each setIncludes call gives the parent slot, the include
     * tags, the child slots and their layouts, so slot 5 holds two layout_edit_text includes at
     * slots 13 and 14.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts? =
      ViewDataBinding.IncludedLayouts(22).apply {
        setIncludes(
          1, arrayOf("layout_edit_text_toolbar"), intArrayOf(11),
          intArrayOf(LayoutIds.layout_edit_text_toolbar)
        )
        setIncludes(
          4, arrayOf("cell_picker"), intArrayOf(12),
          intArrayOf(LayoutIds.cell_picker)
        )
        setIncludes(
          5, arrayOf("layout_edit_text", "layout_edit_text"),
          intArrayOf(13, 14),
          intArrayOf(LayoutIds.layout_edit_text, LayoutIds.layout_edit_text)
        )
      }

    /**
     * View ids are mapped to binding slots. Slots 9, 10, 15 and 16 feed the base constructor.
     */
    val sViewsWithIds: SparseIntArray? =
      SparseIntArray().apply {
        put(ViewIds.layout_frontimage, 9)
        put(ViewIds.layout_backimage, 10)
        put(ViewIds.appbar_create_edit_card, 15)
        put(ViewIds.toolbar, 16)
        put(ViewIds.card_image_layout_information, 17)
        put(ViewIds.card_image_name_icon, 18)
        put(ViewIds.card_notes_layout_information, 19)
        put(ViewIds.card_notes_icon, 20)
        put(ViewIds.activity_editcard_creation_hint_header, 21)
      }
  }
}
