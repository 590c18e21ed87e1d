package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Adds nothing to AppCompatImageView; only the attribute constructor exists.
 */
@StabilityInferred(parameters = 0)
class LoadableImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs)
