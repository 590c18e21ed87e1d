/*
 * Single-line text view that draws its own text with a private TextPaint. When the size or the
 * text changes, the font is sized so the text fills the view's height, then shrunk until the text
 * fits the width, and a listener is notified. onDraw uses that paint (or fixedTextSize instead, if
 * set), squeezes the text horizontally if it is still too wide, and centres it.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import at.privatra.sdk.core.BCTypeFaceUtil;

public class BCWidgetResizableTextView extends BCWidgetTextView {

	/**
	 * Changes smaller than this many pixels in both width and height are ignored unless the text
	 * changed; the field is public and mutable, so it affects every instance.
	 */
	public static int SIZE_CHANGE_THRESHOLD = 3;
	private Context context;
	private TextPaint textPaint;
	private Rect reusableBounds;
	private boolean paintInitialized;
	private int viewWidth;
	private int viewHeight;
	private int textOffset;
	private float fixedTextSize;
	private boolean textChanged;
	private boolean fixedHeight;

	private IResizableTextViewListener listener;

	public BCWidgetResizableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public BCWidgetResizableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public BCWidgetResizableTextView(Context context) {
		super(context);
		initPaint(context);
	}

	/**
	 * Runs from each constructor and at the start of every onSizeChanged. The typeface is loaded
	 * only while the paint has none, and alignment, anti-aliasing and colour are set just once, so
	 * a later text colour change does not reach textPaint.
	 */
	private void initPaint(Context context) {
		if (context != null) {
			this.context = context;

			if (textPaint == null) {
				textPaint = new TextPaint(getPaint());
			}
			if (textPaint.getTypeface() == null) {
				textPaint.setTypeface(BCTypeFaceUtil.loadFontsFromAssets(this.context, "HelveticaNeueLTStd-Lt.ttf"));
			}
		}

		if (!paintInitialized) {
			if (textPaint == null) {
				textPaint = new TextPaint(getPaint());
			}
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setAntiAlias(true);
			textPaint.setColor(getCurrentTextColor());
			paintInitialized = true;
		}
	}

	public void setListener(IResizableTextViewListener listener) {
		this.listener = listener;
	}

	public void setFixedTextSize(float size) {
		this.fixedTextSize = size;
	}

	public void setFixedHeight(boolean fixedHeight) {
		this.fixedHeight = fixedHeight;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		textChanged = true;
		// Passing the same old and new size means the size threshold never triggers here; only the
		// textChanged flag makes the text get refitted.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initPaint(context);

		// only react on actual size changes - not when just size changes are
		// delivered which do not have any effect
		if (textChanged || context != null && !TextUtils.isEmpty(getText())
				&& (Math.abs(oldw - w) >= SIZE_CHANGE_THRESHOLD || Math.abs(oldh - h) >= SIZE_CHANGE_THRESHOLD)) {
			textChanged = false;
			viewWidth = w;
			viewHeight = h;
			fitTextHeight();
			Rect bounds = obtainBounds();
			textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
			int textWidth = bounds.right - bounds.left;

			// With fixedHeight, the height-fitted size is kept unless the text is wider than the
			// view.
			if (!fixedHeight || textWidth > viewWidth) {
				// i starts at viewWidth + 1, so fitTextWidth runs at least once, then repeats
				// while the measured width still exceeds viewWidth; a viewWidth of 0 skips the
				// loop.
				for (int i = viewWidth + 1; i > viewWidth && viewWidth > 0; i = bounds.right - bounds.left) {
					fitTextWidth();
					textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
				}
			}
			if (listener != null) {
				listener.onSizeChanged();
			}
		}
	}

	private void fitTextHeight() {
		// The text is measured at size 100 and its height is padded by 7 px. For example, bounds
		// 70 px tall become 77; a view 154 px high gives a ratio of 2 and a size of 200. Empty
		// text measures 0 high and keeps size 100.
		float testTextSize = 100;
		textPaint.setTextSize(testTextSize);
		textPaint.setTextScaleX(1);
		Rect bounds = obtainBounds();
		textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
		int textHeight = bounds.bottom - bounds.top;

		if (textHeight > 0) {
			textHeight += 7;
			float ratio = viewHeight * 1f / textHeight;
			testTextSize = testTextSize * ratio;
			textPaint.setTextSize(testTextSize);
		}
	}

	private void fitTextWidth() {
		textPaint.setTextScaleX(1);
		Rect bounds = obtainBounds();
		textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
		int textWidth = bounds.right - bounds.left;
		int textHeight = bounds.bottom;
		int baseLine = bounds.top;
		// textOffset is 0 until the first width fit, then 1, which raises the drawn baseline by
		// one pixel.
		textOffset = 1;

		// The available width excludes padding. For example, 300 px available for text measured
		// 400 px wide at size 40 gives a size of 30.
		float ratio = (float) (viewWidth - getPaddingLeft() - getPaddingRight()) / textWidth;
		float targetTextSize = ratio * textPaint.getTextSize();
		textPaint.setTextSize(targetTextSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// don't do any resizing if fixedTextSize is set
		if (fixedTextSize > 0) {
			textPaint.setTextSize(fixedTextSize);
			textPaint.setTextScaleX(1);
		}

		Rect bounds = obtainBounds();

		textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
		int textHeight = bounds.bottom - bounds.top;
		int textWidth = bounds.right - bounds.left;

		if (textWidth > viewWidth) {
			// For example, text 250 px wide in a 200 px view gives a ratio of 0.2, so a scale of 1
			// becomes 0.8; the scale stays on the paint for later draws.
			float reductionRatio = (float) (textWidth - viewWidth) / textWidth;

			float actualScaleX = textPaint.getTextScaleX();
			actualScaleX -= reductionRatio;
			textPaint.setTextScaleX(actualScaleX);
		}

		// The x position halves the space left over, using integer division. The baseline sits at
		// the text's bounding height, so glyphs without descenders start at the top edge.
		canvas.drawText(getText().toString(), (viewWidth - textWidth - bounds.left) / 2, textHeight - textOffset,
				textPaint);
	}

	/**
	 * The effective size is the size multiplied by the horizontal scale, for example 40 × 0.8 =
	 * 32.
	 */
	public float getResizedTextSize() {
		return textPaint.getTextSize() * textPaint.getTextScaleX();
	}

	/**
	 * Returns the shared Rect from obtainBounds, which the next measurement or draw overwrites, so
	 * callers must copy it if they keep it.
	 */
	public Rect getResizedBounds() {
		Rect bounds = obtainBounds();

		textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);

		return bounds;
	}

	public int getResizedHeight() {
		Rect bounds = getResizedBounds();
		return bounds.bottom - bounds.top;
	}

	/**
	 * Every measurement in this class reuses this single Rect, cleared before each use.
	 */
	private Rect obtainBounds() {
		if (reusableBounds == null) {
			reusableBounds = new Rect();
		} else {
			reusableBounds.setEmpty();
		}

		return reusableBounds;
	}

	public interface IResizableTextViewListener {
		public void onSizeChanged();
	}
}
