/*
 * Builds a full-width Material button for one dialog action. createInstance picks a style
 * attribute from the action type and stores the action model and the optional colors.
 * onAttachedToWindow later applies the title, colors, a top margin and the click handler. Because
 * the fields are read only when the view attaches, actionModel must be set before the button is
 * added to a window, or reading the lateinit throws.
 */
package at.privatra.sdk.bluecodesdk.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTint
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTintRes
import at.privatra.sdk.bluecodesdk.presentation.extensions.setTextColorRes

import com.google.android.material.button.MaterialButton

internal class Button @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttrs: Int = 0
) : MaterialButton(context, attrs, defStyleAttrs) {

	/**
	 * Read on attach. Its action may be null, in which case a tap does nothing.
	 */
	lateinit var actionModel: BCUiDialogModel.ActionModel
	/**
	 * Optional overrides for text color and background tint; null falls back to the default color
	 * resource for the action type.
	 */
	@ColorInt var textColor: Int? = null
	@ColorInt var backgroundTint: Int? = null

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		text = actionModel.title
		when (actionModel.type) {
			BCUiDialogModel.ActionModel.Type.PRIMARY -> {
				// Caller colors win. For example, PRIMARY with a null backgroundTint gets
				// privatra_blue.
				textColor?.let { setTextColor(it) } ?: setTextColorRes(R.color.privatra_white)
				backgroundTint?.let { setBackgroundTint(it) } ?: setBackgroundTintRes(R.color.privatra_blue)
			}
			BCUiDialogModel.ActionModel.Type.ERROR -> {
				textColor?.let { setTextColor(it) } ?: setTextColorRes(android.R.color.white)
				backgroundTint?.let { setBackgroundTint(it) } ?: setBackgroundTintRes(R.color.privatra_light_red)
			}
			BCUiDialogModel.ActionModel.Type.CANCEL -> {
				textColor?.let { setTextColor(it) } ?: setTextColorRes(R.color.privatra_blue)
				backgroundTint?.let { setBackgroundTint(it) } ?: setBackgroundTintRes(android.R.color.transparent)
			}
		}
		// Width fills the parent, and an 8 dp top margin separates stacked buttons.
		layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			setMargins(0, context.dpToPx(8), 0, 0)
		}

		setOnClickListener { actionModel.action?.invoke() }
	}

	companion object {

		fun createInstance(
			context: Context,
			actionModel: BCUiDialogModel.ActionModel,
			@ColorInt textColor: Int? = null,
			@ColorInt backgroundTint: Int? = null
		): Button {
			// The style is a theme attribute passed as defStyleAttr, so it must be chosen at
			// construction, unlike the colors, which are applied on attach.
			val style = when (actionModel.type) {
				BCUiDialogModel.ActionModel.Type.PRIMARY -> R.attr.bcuiButton
				BCUiDialogModel.ActionModel.Type.ERROR -> R.attr.bcuiButton
				BCUiDialogModel.ActionModel.Type.CANCEL -> R.attr.bcuiButtonTextButton
			}

			return Button(context, null, style).apply {
				this.actionModel = actionModel
				this.textColor = textColor
				this.backgroundTint = backgroundTint
			}
		}

	}

}
