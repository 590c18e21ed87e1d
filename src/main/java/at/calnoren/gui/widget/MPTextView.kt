/*
 * Text view that adds nothing to AppCompatTextView beyond its context and attribute constructor.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MPTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs)
