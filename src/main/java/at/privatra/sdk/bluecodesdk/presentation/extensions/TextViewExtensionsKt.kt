/*
 * Small TextView helpers for a fixed pixel size, resource colours and styles, and a line limit
 * fitted to the measured height.
 */
package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat

fun TextView.setFixedTextSize(size: Float) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextView.AUTO_SIZE_TEXT_TYPE_NONE)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

fun TextView.setMaxLinesToEllipsize(): OneShotPreDrawListener {
    return OneShotPreDrawListener.add(
        this,
        Runnable {
            // This runs once just before the next draw, when the measured height is known; integer
            // division floors the count, so a 100px height with 5px top and bottom padding and
            // 30px lines gives 3.
            maxLines = (measuredHeight - paddingTop - paddingBottom) / lineHeight
        }
    )
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun TextView.setTextAppearanceCompat(@StyleRes textAppearance: Int) {
    TextViewCompat.setTextAppearance(this, textAppearance)
}
