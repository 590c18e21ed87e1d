/*
 * ImageView that shows the bitmap from setBitmap stretched to the measured width, with a height of
 * width times BCBarcodeEncoder.aspectRatio. The rescaling is done in onMeasure, and only when a
 * new bitmap was set or the width spec changed.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BCWidgetResizableImageView extends ImageView {

	private Context context;
	private Bitmap bitmap;
	private int measuredWidthSpec;
	private boolean needsRescale;

	public BCWidgetResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measuredWidthSpec remembers the last spec handled, so a repeated measure pass with the
		// same spec keeps the scaled image already shown.
		if (bitmap != null && (needsRescale || measuredWidthSpec != widthMeasureSpec)) {
			needsRescale = false;
			measuredWidthSpec = widthMeasureSpec;
			// image fits horizontally: let heightSize be adjusted to image
			// ratio
			int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
			// For example, a width of 400 px with an aspectRatio of 0.25 gives a height of 100 px.
			int heightSize = (int) (widthSize * BCBarcodeEncoder.aspectRatio);

			setMeasuredDimension(widthSize, heightSize);

			Matrix mtx = new Matrix();

			mtx.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new RectF(0, 0, widthSize, heightSize), Matrix.ScaleToFit.FILL);

			// The scaled copy is only displayed, so a later rescale starts again from the bitmap
			// given to setBitmap.
			if (widthSize > 0 && heightSize > 0) {
				setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true));
			}
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		needsRescale = true;
		// requestLayout starts a new measure pass, and needsRescale forces that pass to rescale
		// even if the width spec is unchanged.
		requestLayout();
	}
}
