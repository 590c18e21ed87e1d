/*
 * A button that, outside the layout editor, has BCTypeFaceUtil read its XML attributes and default
 * style, and passes each newly applied text-appearance resource id to BCTypeFaceUtil after the
 * base class applies it.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

import at.privatra.sdk.core.BCTypeFaceUtil;

public class BCButton extends AppCompatButton {

	public BCButton(Context context) {
		this(context, null);
	}

	public BCButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BCButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// isInEditMode is true in the layout preview, where the typeface helper is skipped.
		if (!isInEditMode()) {
			BCTypeFaceUtil.parseAttributes(this, attrs, defStyle);
		}
	}

	@Override
	public void setTextAppearance(int resId) {
		super.setTextAppearance(resId);
		BCTypeFaceUtil.onTextAppearanceChanged(this, resId);
	}

	@Override
	public void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);
		BCTypeFaceUtil.onTextAppearanceChanged(this, resId);
	}
}
