/*
 * View helpers for visibility, fading in, tinting backgrounds and getting the height once layout
 * has run.
 */
package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.content.res.ColorStateList
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

fun Boolean.toVisibility(): Int {
    return if (this) VISIBLE else GONE
}

fun View.hide() {
    alpha = 0f
    visibility = GONE
}

fun View.show(duration: Long = 250) {
    alpha = 0f
    visibility = VISIBLE
    // The fade always waits a fixed 250ms before starting, whatever duration is passed, and the
    // null listener clears any listener left on this view's animator.
    animate().setStartDelay(250).alpha(1f).setDuration(duration).setListener(null)
}

fun <T : View> T.observeHeight(function: (height: Int) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHeightListener(function, this))
}

inline fun <T : View> T.height(crossinline function: (height: Int) -> Unit) {
    // A zero height is taken to mean layout has not run, so the callback waits for the next global
    // layout and removes itself first to fire once; a view that really measures zero also waits.
    if (height == 0) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function(height)
            }
        })
    } else {
        function(height)
    }
}

fun View.setBackgroundTintRes(@ColorRes color: Int) {
    ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, color))
}

fun View.setBackgroundTint(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}
