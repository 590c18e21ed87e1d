/*
 * CirclePageIndicator that applies the same style from every constructor: a radius of 5 passed
 * through DPI2PX, fill and page colours from resources, and no stroke.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import at.privatra.sdk.core.BCDisplayUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class BCWidgetPageIndicator extends CirclePageIndicator {

	public BCWidgetPageIndicator(Context context) {
		super(context);
		// Runs after super, so these values replace whatever the superclass took from the XML
		// attributes or defStyle.
		applyStyle(context);
	}

	public BCWidgetPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	public BCWidgetPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle(context);
	}

	private void applyStyle(Context context) {
		setRadius(BCDisplayUtil.DPI2PX(context, 5));
		setFillColor(getResources().getColor(R.color.blue_code_blue));
		setPageColor(getResources().getColor(R.color.blue_code_light_gray));
		setStrokeWidth(0);
	}
}
