/*
 * ImageView that exposes its x position as a fraction of its own width, for example 0.5 on a 200
 * px view puts x at 100; the getter and setter are marked @Keep so code shrinking keeps them.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import androidx.annotation.Keep;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BCWidgetSwipeImageView extends ImageView {

	public BCWidgetSwipeImageView(Context context) {
		super(context);
	}

	public BCWidgetSwipeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCWidgetSwipeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Keep
	public float getXFraction() {
		return this.getX() / this.getWidth();
	}

	@Keep
	public void setXFraction(float fraction) {
		final int width = getWidth();
		// Before layout the width is 0, so the view is moved out of sight to -9999 instead of
		// being placed by the fraction.
		setX((width > 0) ? (fraction * width) : -9999);
	}
}
