/*
 * Binds an InputFieldViewModel to a container, an MPTextInputLayout and an MPEditText: it pushes
 * hint, required flag, input type, visibility, enabled state, error and text into the views, and
 * writes user edits back into the model's text LiveData. setWidgetState and invalidateAll set
 * dirty bits under a lock and request a rebind, and each observed LiveData sets its own bit
 * through onFieldChange. executeBindings then takes and clears those bits, re-registers the
 * LiveData observers and touches only the views whose bits are set. The text watcher is installed
 * only on a full invalidation; it pairs an inverse listener that copies text into the model with
 * an after-text-changed callback built with this object as its action.
 */
package at.calnoren.mobilepocket.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.gui.widget.MPEditText
import at.calnoren.gui.widget.MPTextInputLayout
import at.calnoren.mobilepocket.generated.callback.AfterTextChangedCallback
import at.calnoren.utils.databinding.BindingAdapters
import at.calnoren.utils.databinding.DisallowInterceptTouchListener

/**
 * The three views found by mapBindings arrive in index order: 0 the container, 1 the input layout,
 * 2 the edit text, which the superclass takes as editText.
 */
class EditTextInputBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : EditTextBinding(bindingComponent, root,  bindings[2] as MPEditText), AfterTextChangedCallback.TextChangeAction {
    /**
     * Copies the EditText's current text into the widget state's text LiveData; it is installed
     * together with the text watcher in executeBindings.
     */
    val editTextTextAttrChanged: InverseBindingListener = EditTextChangeListener()
    /**
     * Pending update bits: 0x01 showError, 0x02 error, 0x04 text, 0x08 visible, 0x10 textEnabled,
     * 0x20 new widget state, 0x40 full invalidation. Starts at -1 (all bits) until init's
     * invalidateAll replaces it with 0x40; every update mask includes 0x40, so the first pass
     * still refreshes every view. Read and written only inside synchronized(this).
     */
    var mDirtyFlags: Long = -1
    val container: LinearLayout
    val inputLayout: MPTextInputLayout
    /**
     * After-text-changed hook built with this object as its TextChangeAction; passed to
     * setTextWatcher only on a full invalidation.
     */
    val mCallback87: AfterTextChangedCallback?

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    /**
     * The tags only served to locate the views in mapBindings and are cleared once the views sit
     * in fields; setRootTag links the root view back to this binding, and invalidateAll schedules
     * the first full pass.
     */
    init {
        this.container = bindings[0] as LinearLayout
        this.container.setTag(null)
        this.inputLayout = bindings[1] as MPTextInputLayout
        this.inputLayout.setTag(null)
        this.editText.setTag(null)
        setRootTag(root)
        this.mCallback87 = AfterTextChangedCallback(this)
        invalidateAll()
    }

    /**
     * True while any dirty bit is set, checked under the same lock that every writer uses.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns rather than ORs 0x40; since every update mask in executeBindings includes 0x40, any
     * bits dropped here are covered anyway.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Only variable id 12 is recognised and routed to setWidgetState; any other id returns false
     * so the caller knows it was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            12 -> {
                setWidgetState(variable as InputFieldViewModel?)
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x20 selects every read in executeBindings, so all LiveData registrations move to the
     * new state's fields on the next pass; a null state unregisters them there.
     */
    override fun setWidgetState(widgetState: InputFieldViewModel?) {
        this.mWidgetState = widgetState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override
    /**
     * localFieldId is the id given to updateLiveDataRegistration in executeBindings (0 showError,
     * 1 error, 2 text, 3 visible, 4 textEnabled). A true return tells the base binding a rebind is
     * needed; unknown ids return false.
     */
    fun onFieldChange(localFieldId: Int, _object: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 ->  {
                return onChangeWidgetStateShowError(_object as MutableLiveData<*>?, fieldId)
            }
            1 ->  {
                return onChangeWidgetStateError(_object as MutableLiveData<*>?, fieldId)
            }
            2 ->  {
                return onChangeWidgetStateText(_object as MutableLiveData<*>?, fieldId)
            }
            3 ->  {
                return onChangeWidgetStateVisible(_object as MutableLiveData<*>?, fieldId)
            }
            4 ->  {
                return onChangeWidgetStateEnabled(_object as MutableLiveData<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Only fieldId 0 sets the bit and asks for a rebind; any other field id is ignored. The four
     * handlers below follow the same rule with bits 0x02, 0x04, 0x08 and 0x10.
     */
    private fun onChangeWidgetStateShowError(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    private fun onChangeWidgetStateError(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 2
                }
                return true
            }
        }
        return false
    }

    private fun onChangeWidgetStateText(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 4
                }
                return true
            }
        }
        return false
    }

    private fun onChangeWidgetStateVisible(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 8
                }
                return true
            }
        }
        return false
    }

    private fun onChangeWidgetStateEnabled(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x10
                }
                return true
            }
        }
        return false
    }

    /**
     * Runs validate on the current widget state; with no state set it does nothing.
     */
    override fun onChanged() {
        val widgetState: InputFieldViewModel? = this.mWidgetState
        if (widgetState != null) {
            widgetState.validate()
        }
    }

    public override fun executeBindings() {
        // Takes and clears the bits in one locked step, so a change arriving while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        // Each local keeps its default unless its bit is set; the view updates below use the same
        // masks, so a default is never written to a view whose bit is clear.
        val widgetState: InputFieldViewModel? = this.mWidgetState
        var widgetStateHint: String? = null
        var widgetStateDisallowInterceptTouch: Boolean? = null
        var widgetStateRequired: Boolean? = null
        var widgetStateInputType = 0
        var widgetStateShowErrorValue: Boolean? = null
        var widgetStateErrorValue: MPTextInputLayout.TextInputErrorType? = null
        var widgetStateTextString: String? = null
        var widgetStateVisibleValue = false
        var widgetStateEnabledValue = false

        // 0x7f covers every bit, so this guard skips all reads when nothing is dirty.
        if ((dirtyFlags and 0x7fL) != 0L) {
            if ((dirtyFlags and 0x60L) != 0L) {
                if (widgetState != null) {
                    widgetStateHint = widgetState.hint
                    widgetStateDisallowInterceptTouch = widgetState.disallowInterceptTouch
                    widgetStateRequired = widgetState.required
                }
                // safeUnbox turns a missing state or a missing code into input type 0.
                widgetStateInputType = ViewDataBinding.safeUnbox(widgetState?.inputType?.code)
            }
            // Registering under the same id replaces the previous observer, so a swapped or null
            // state stops the old LiveData from triggering this binding.
            if ((dirtyFlags and 0x61L) != 0L) {
                val widgetStateShowError = widgetState?.showError
                updateLiveDataRegistration(0, widgetStateShowError)
                widgetStateShowErrorValue = widgetStateShowError?.value
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                val widgetStateError = widgetState?.error
                updateLiveDataRegistration(1, widgetStateError)
                widgetStateErrorValue = widgetStateError?.value
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val widgetStateText = widgetState?.text
                updateLiveDataRegistration(2, widgetStateText)
                widgetStateTextString = widgetStateText?.value
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                val widgetStateVisible = widgetState?.visible
                updateLiveDataRegistration(3, widgetStateVisible)
                // A null LiveData or null value unboxes to false, which hides the container;
                // textEnabled below behaves the same and disables the field.
                widgetStateVisibleValue = ViewDataBinding.safeUnbox(widgetStateVisible?.value)
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val widgetStateEnabled = widgetState?.textEnabled
                updateLiveDataRegistration(4, widgetStateEnabled)
                widgetStateEnabledValue = ViewDataBinding.safeUnbox(widgetStateEnabled?.value)
            }
        }
        // Example: only visible changes, so onFieldChange sets 0x08; 0x08 and 0x68 is nonzero and
        // the container is updated, while 0x08 and 0x60 is zero, so hint, required flag, touch
        // listener and input type are left alone.
        if ((dirtyFlags and 0x68L) != 0L) {
            BindingAdapters.setBooleanVisibility(this.container, widgetStateVisibleValue)
        }
        if ((dirtyFlags and 0x60L) != 0L) {
            this.inputLayout.setHint(widgetStateHint)
            this.inputLayout.setMandatory(widgetStateRequired ?: false)
            // A listener is attached only when the flag is true; a false or null flag leaves any
            // current listener in place.
            if (widgetStateDisallowInterceptTouch == true) {
                this.editText.setOnTouchListener(DisallowInterceptTouchListener())
            }
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.editText.setInputType(widgetStateInputType)
            }
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            // Only a true showError moves focus to the layout's EditText; false or null leaves
            // focus where it is.
            if (widgetStateShowErrorValue == true) {
                val editText: EditText? = this.inputLayout.getEditText()
                if (editText != null) {
                    editText.requestFocus()
                }
            }
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            // The same enabled value goes to both the layout and the edit text.
            this.inputLayout.setEnabled(widgetStateEnabledValue)
            this.editText.setEnabled(widgetStateEnabledValue)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            this.inputLayout.setErrorType(widgetStateErrorValue)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            // An edit written into the text LiveData comes back here; the adapter's setText leaves
            // the view alone when the text is equal, which keeps that round trip from looping.
            TextViewBindingAdapter.setText(this.editText, widgetStateTextString)
        }
        // Only a full invalidation sets 0x40; setWidgetState sets 0x20 alone, so the watcher is
        // not installed again on a state change.
        if ((dirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(
                this.editText,
                null,
                null,
                this.mCallback87,
                this.editTextTextAttrChanged)
        }
    }

    /**
     * A custom `InverseBindingListener` for updating the values.
     */
    private inner class EditTextChangeListener : InverseBindingListener {

        /**
         * Reads the current text and stores it in the widget state's text LiveData; nothing
         * happens if no state or no text LiveData is set.
         */
        override fun onChange() {
            val oldWidgetState: InputFieldViewModel?
            val textString: String? = TextViewBindingAdapter.getTextString(editText)
            oldWidgetState = this@EditTextInputBinding.mWidgetState
            if (oldWidgetState != null) {
                val h = oldWidgetState.text
                if (h != null) {
                    h.value = textString
                }
            }
        }
    }

}
