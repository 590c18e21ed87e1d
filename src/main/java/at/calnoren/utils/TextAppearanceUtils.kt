/*
 * Builds spannable text styled by a text appearance style resource. It adds a separate typeface
 * span so that the style's fontFamily, including font resources, is applied.
 * createTextAppearanceFromResource only resolves the string and then delegates.
 */
package at.calnoren.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.R
import androidx.core.content.res.ResourcesCompat

object TextAppearanceUtils {
    fun createTextAppearanceFromResource(context: Context, @StringRes stringRes: Int, @StyleRes resId: Int): SpannableStringBuilder {
        val string = context.getString(stringRes)
        return createTextAppearance(context, resId, string)
    }

    fun createTextAppearance(context: Context, @StyleRes resId: Int, string: String): SpannableStringBuilder {
        val spanTxt = SpannableStringBuilder(string)
        // The inclusive end lets text appended later pick up the appearance.
        spanTxt.setSpan(TextAppearanceSpan(context, resId), 0, spanTxt.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val typefaceSpan = TypefaceSpan()
        val attributes = context.obtainStyledAttributes(
            resId,
            R.styleable.TextAppearance
        )
        // -1 means the style has no font family resource; the span's typeface then stays null and
        // is set as null on the paint.
        val family = attributes.getResourceId(R.styleable.TextAppearance_android_fontFamily, -1)
        if (family != -1) {
            typefaceSpan.typeface = ResourcesCompat.getFont(context, family)
        }
        // The attributes are recycled only after all reads, as TypedArray requires.
        attributes.recycle()
        spanTxt.setSpan(typefaceSpan, 0, spanTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanTxt
    }

    /**
     * Sets the same typeface for both drawing and measuring, so measured widths match the drawn
     * text.
     */
    internal class TypefaceSpan : MetricAffectingSpan() {
        var typeface: Typeface? = null
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.typeface = typeface
        }
    }
}
