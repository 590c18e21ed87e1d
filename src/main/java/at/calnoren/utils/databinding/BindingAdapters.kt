/*
 * Data binding adapters that turn a Boolean into a view's visibility and attach debounced click
 * listeners; the top-level functions forward to the same adapter so code outside layouts can call
 * it.
 */
package at.calnoren.utils.databinding

import android.view.View
import androidx.databinding.BindingAdapter
import at.calnoren.utils.DebouncedClickListener

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("android:boolean_visibility")
    fun setBooleanVisibility(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("android:inverted_boolean_visibility")
    fun setInvertedBooleanVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("onSingleClick")
    fun setOnSingleClick(listener: View.OnClickListener?, view: View) {
        // A non-null listener is wrapped in DebouncedClickListener; null clears any listener
        // already set.
        listener?.also {
            view.setOnClickListener(DebouncedClickListener(it::onClick))
        } ?: view.setOnClickListener(null)
    }
}

// The forms in which screens call BindingAdapters.setOnSingleClick.

fun setOnSingleClick(listener: View.OnClickListener?, view: View) = BindingAdapters.setOnSingleClick(listener, view)

fun View.setOnSingleClick(listener: View.OnClickListener?) = BindingAdapters.setOnSingleClick(listener, this)

/**
 * Sets a plain listener, not debounced, unlike setOnSingleClick.
 */
fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
