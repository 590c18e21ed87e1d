/*
 * Binds an InputFieldViewModel to a container, an MPTextInputLayout and an MPEditText: it shows
 * hint, required flag, visibility, enabled state, error and text, and writes user edits back into
 * the model's text LiveData. setWidgetState and invalidateAll set dirty bits under a lock and
 * request a rebind, and each observed LiveData sets its own bit through onFieldChange.
 * executeBindings takes and clears the bits, re-registers the observers and updates only the views
 * whose bits are set. The textEnabled LiveData is observed twice, once to swap the EditText's
 * background and once to switch its enabled state. The text watcher is installed only on a full
 * invalidation.
 */
package at.calnoren.mobilepocket.databinding

import android.graphics.drawable.Drawable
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
import at.calnoren.utils.databinding.DisallowInterceptTouchListener

/**
 * The three views from mapBindings arrive in index order: 0 container, 1 input layout, 2 edit
 * text; the superclass takes the last two as inputLayout and editText.
 */
class InputTextBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : EditTextInputBinding2(bindingComponent, root, bindings[2] as MPEditText, bindings[1] as MPTextInputLayout), AfterTextChangedCallback.TextChangeAction {
    /**
     * Copies the EditText's current text into the widget state's text LiveData; it is installed
     * with the text watcher in executeBindings.
     */
    val editTextTextAttrChanged: InverseBindingListener = InputTextChangeListener()
    /**
     * Pending update bits: 0x01 textEnabled for the background, 0x02 showError, 0x04 error, 0x08
     * text, 0x10 visible, 0x20 textEnabled for the enabled state, 0x40 new widget state, 0x80 full
     * invalidation. Starts at -1 until init's invalidateAll replaces it with 0x80, which every
     * update mask includes. Guarded by synchronized(this).
     */
    var mDirtyFlags: Long = -1
    val container: LinearLayout
    /**
     * After-text-changed hook built with this object as its TextChangeAction; passed to
     * setTextWatcher only on a full invalidation.
     */
    val mCallback97: AfterTextChangedCallback?
    private val editTextDefaultBackground: Drawable? = this.editText.background

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    /**
     * The tags only served to locate the views in mapBindings and are cleared once the views are
     * held; setRootTag links the root view to this binding, and invalidateAll schedules the first
     * full pass.
     */
    init {
        this.editText.setTag(null)
        this.container = bindings[0] as LinearLayout
        this.container.setTag(null)
        this.inputLayout.setTag(null)
        setRootTag(root)
        this.mCallback97 = AfterTextChangedCallback(this)
        invalidateAll()
    }

    /**
     * True while any dirty bit is set, checked under the lock the writers use.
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
     * Assigns rather than ORs 0x80; every update mask in executeBindings includes 0x80, so any
     * bits dropped here are covered.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * Only variable id 12 is handled, by setWidgetState; any other id returns false.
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
     * Bit 0x40 is in every update mask, so the next pass re-reads all fields and moves every
     * LiveData registration to the new state; a null state unregisters them.
     */
    override fun setWidgetState(widgetState: InputFieldViewModel?) {
        this.mWidgetState = widgetState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override
    /**
     * localFieldId matches the id passed to updateLiveDataRegistration: 0 textEnabled for the
     * background, 1 showError, 2 error, 3 text, 4 visible, 5 textEnabled for the enabled state. A
     * true return tells the base binding to rebind.
     */
    fun onFieldChange(localFieldId: Int, _object: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 ->  {
                return onChangeWidgetStateEnabledInverted(_object as MutableLiveData<*>?, fieldId)
            }
            1 ->  {
                return onChangeWidgetStateShowError(_object as MutableLiveData<*>?, fieldId)
            }
            2 ->  {
                return onChangeWidgetStateError(_object as MutableLiveData<*>?, fieldId)
            }
            3 ->  {
                return onChangeWidgetStateText(_object as MutableLiveData<*>?, fieldId)
            }
            4 ->  {
                return onChangeWidgetStateVisible(_object as MutableLiveData<*>?, fieldId)
            }
            5 ->  {
                return onChangeWidgetStateEnabled(_object as MutableLiveData<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Like the five handlers after it, this sets its bit only for fieldId 0 and otherwise returns
     * false, so no rebind follows.
     */
    private fun onChangeWidgetStateEnabledInverted(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeWidgetStateShowError(`object`: MutableLiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x2L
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
                    this.mDirtyFlags = this.mDirtyFlags or 0x4L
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
                    this.mDirtyFlags = this.mDirtyFlags or 0x8L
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
                    this.mDirtyFlags = this.mDirtyFlags or 0x10L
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
                    this.mDirtyFlags = this.mDirtyFlags or 0x20L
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
        // Takes and clears the bits in one locked step, so a change arriving during the view
        // updates sets fresh bits for the next pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val widgetState: InputFieldViewModel? = this.mWidgetState
        var widgetStateHint: String? = null
        var widgetStateDisallowInterceptTouch: Boolean? = null
        var widgetStateRequired: Boolean? = null
        var widgetStateDisabled = false
        var widgetStateShowErrorValue: Boolean? = null
        var widgetStateErrorValue: MPTextInputLayout.TextInputErrorType? = null
        var widgetStateTextString: String? = null
        var widgetStateVisibleValue = false
        var widgetStateEnabledValue = false

        if ((dirtyFlags and 0xffL) != 0L) {
            // These three are read only from a non-null state; with no state they stay null, so
            // the layout gets a null hint and a false required flag.
            if ((dirtyFlags and 0xc0L) != 0L && widgetState != null) {
                widgetStateHint = widgetState.hint
                widgetStateDisallowInterceptTouch = widgetState.disallowInterceptTouch
                widgetStateRequired = widgetState.required
            }
            // textEnabled is registered under id 0 here and again under id 5 below, so a single
            // change of its value sets both 0x01 and 0x20.
            if ((dirtyFlags and 0xc1L) != 0L) {
                val widgetStateEnabled = widgetState?.textEnabled
                updateLiveDataRegistration(0, widgetStateEnabled)
                // The value is inverted after unboxing, so a null LiveData or null value counts as
                // disabled: null unboxes to false, which inverts to true.
                widgetStateDisabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(widgetStateEnabled?.value))
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val widgetStateShowError = widgetState?.showError
                updateLiveDataRegistration(1, widgetStateShowError)
                widgetStateShowErrorValue = widgetStateShowError?.value
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val widgetStateError = widgetState?.error
                updateLiveDataRegistration(2, widgetStateError)
                widgetStateErrorValue = widgetStateError?.value
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val widgetStateText = widgetState?.text
                updateLiveDataRegistration(3, widgetStateText)
                widgetStateTextString = widgetStateText?.value
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                val widgetStateVisible = widgetState?.visible
                updateLiveDataRegistration(4, widgetStateVisible)
                widgetStateVisibleValue = ViewDataBinding.safeUnbox(widgetStateVisible?.value)
            }
            if ((dirtyFlags and 0xe0L) != 0L) {
                val widgetStateEnabled = widgetState?.textEnabled
                updateLiveDataRegistration(5, widgetStateEnabled)
                widgetStateEnabledValue = ViewDataBinding.safeUnbox(widgetStateEnabled?.value)
            }
        }
        if ((dirtyFlags and 0xc0L) != 0L) {
            // A listener is attached only when the flag is true; a false or null flag leaves any
            // current listener in place.
            if (widgetStateDisallowInterceptTouch == true) {
                this.editText.setOnTouchListener(DisallowInterceptTouchListener())
            }
            this.inputLayout.setMandatory(widgetStateRequired ?: false)
            this.inputLayout.setHint(widgetStateHint)
        }
        // Example: textEnabled turns false and sets 0x01 and 0x20; 0x20 and 0xe0 disables the
        // EditText here, and 0x01 and 0xc1 below sees widgetStateDisabled true and clears the
        // background. This binding never enables or disables the input layout itself.
        if ((dirtyFlags and 0xe0L) != 0L) {
            this.editText.setEnabled(widgetStateEnabledValue)
        }
        // An edit written into the text LiveData comes back here; the adapter's setText leaves the
        // view alone when the text is equal, which stops the round trip from looping.
        if ((dirtyFlags and 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.editText, widgetStateTextString)
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            // Color 0 is fully transparent; the background is cleared when the field is
            // disabled and the original background is restored when it is enabled.
            if (widgetStateDisabled) {
                this.editText.setBackgroundColor(0)
            } else {
                this.editText.background = editTextDefaultBackground
            }
        }
        // Only a full invalidation sets 0x80; setWidgetState sets 0x40 alone, so the watcher is
        // not installed again on a state change.
        if ((dirtyFlags and 0x80L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(
                this.editText,
                null,
                null,
                this.mCallback97,
                this.editTextTextAttrChanged)
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            // A hidden field uses INVISIBLE, so the container keeps its space in the layout; a
            // null visible value also hides it.
            this.container.setVisibility(if (widgetStateVisibleValue) View.VISIBLE else View.INVISIBLE)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            // Only a true showError moves focus to the layout's EditText; false or null leaves
            // focus where it is.
            if (widgetStateShowErrorValue == true) {
                val editText: EditText? = this.inputLayout.getEditText()
                if (editText != null) {
                    editText.requestFocus()
                }
            }
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            // With no state or no error LiveData, a null error type is passed on.
            this.inputLayout.setErrorType(widgetStateErrorValue)
        }
    }

    /**
     * A custom `InverseBindingListener` for updating the values.
     */
    private inner class InputTextChangeListener : InverseBindingListener {

        /**
         * Reads the current text and stores it in the widget state's text LiveData; nothing
         * happens if no state or no text LiveData is set.
         */
        override fun onChange() {
            val oldWidgetState: InputFieldViewModel?
            val textString: String? = TextViewBindingAdapter.getTextString(editText)
            oldWidgetState = this@InputTextBinding.mWidgetState
            if (oldWidgetState != null) {
                val h = oldWidgetState.text
                if (h != null) {
                    h.value = textString
                }
            }
        }
    }

}
