/*
 * Keeps its own copy of the listener on every set, so the silent methods can detach it for a
 * single state change and then put the same one back.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Implements a Switch which also allows for programmatically checking/toggling it
 * silently without notifying the OnCheckedChangeListener
 */
@StabilityInferred(parameters = 0)
class MPSwitch(context: Context, attrs: AttributeSet) : SwitchCompat(context, attrs) {

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    fun setCheckedSilently(checked: Boolean) {
        // The listener is removed before the change and restored after it, so the change fires no
        // callback.
        super.setOnCheckedChangeListener(null)
        super.setChecked(checked)
        super.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun toggleSilently() {
        super.setOnCheckedChangeListener(null)
        super.toggle()
        super.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }
}
