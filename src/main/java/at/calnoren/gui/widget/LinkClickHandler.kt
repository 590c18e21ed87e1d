/*
 * Turns a touch released on a link in a TextView into a call to onUrlClicked with that link's URL,
 * and leaves other touch actions to LinkMovementMethod.
 */
package at.calnoren.gui.widget

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class LinkClickHandler : LinkMovementMethod() {

    abstract fun onUrlClicked(url: String)

    final override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        var x = event.x.toInt()
        var y = event.y.toInt()
        // Padding is removed and scroll is added so the coordinates fall in the text layout's
        // space, letting the lookup below find the tapped character.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY
        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        val links = buffer.getSpans(off, off, URLSpan::class.java)
        if (links.isEmpty()) return true // do nothing for click on a text
        // When spans overlap at the offset, only the first URLSpan is used.
        val url = links[0].url
        onUrlClicked(url)
        return true
    }
}
