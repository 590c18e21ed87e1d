/*
 * Keeps detector boxes by id, in frame pixels, and scales them to the view in onDraw.
 * setFrameSize, show and remove change this state under one lock and ask for a redraw with
 * postInvalidate, which works from any thread.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Lies over the camera preview and frames the barcodes that are in view. The boxes come in the
 * camera frame's pixels and are scaled to the view.
 */
public class BCUtilBarcodeScannerGraphicOverlay extends View {

    private final SparseArray<Rect> boxes = new SparseArray<>();
    private final Paint paint = new Paint();
    private int frameWidth;
    private int frameHeight;

    public BCUtilBarcodeScannerGraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Four density-independent pixels, so the line looks equally thick on every screen.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.blue_code_blue));
    }

    /** The size of the frames, as the preview shows them (width and height turned for portrait). */
    void setFrameSize(int width, int height) {
        synchronized (boxes) {
            frameWidth = width;
            frameHeight = height;
        }
        postInvalidate();
    }

    void show(int id, Rect box) {
        synchronized (boxes) {
            // Stores a copy, so the caller may reuse or change its Rect.
            boxes.put(id, new Rect(box));
        }
        postInvalidate();
    }

    void remove(int id) {
        synchronized (boxes) {
            boxes.remove(id);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (boxes) {
            // Before setFrameSize nothing is drawn, which also keeps the scales from dividing by
            // zero.
            if (frameWidth == 0 || frameHeight == 0) {
                return;
            }
            // Width and height scale separately: a 720-wide frame on a 1080-wide view gives 1.5,
            // so a box edge at 100 draws at 150.
            float scaleX = (float) getWidth() / frameWidth;
            float scaleY = (float) getHeight() / frameHeight;
            for (int i = 0; i < boxes.size(); i++) {
                Rect box = boxes.valueAt(i);
                canvas.drawRect(new RectF(box.left * scaleX, box.top * scaleY, box.right * scaleX, box.bottom * scaleY), paint);
            }
        }
    }
}
