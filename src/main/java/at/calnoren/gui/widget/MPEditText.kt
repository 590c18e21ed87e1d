package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/** The app's text field, placed in an MPTextInputLayout. */
class MPEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
