/*
 * Turns text into a bitmap: zxing encodes it to a bit matrix, and each set bit becomes a pixel in
 * the caller's colour while each clear bit becomes a transparent one.
 */
package at.privatra.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a card's barcode with zxing: bars in the given colour on a transparent ground.
 */
public final class BCBarcodeEncoder {

    /** Height of a barcode bitmap to its width. */
    public static final float heightRatio = 0.25f;
    /** Height of a shown barcode to its width. */
    public static final float aspectRatio = 0.25f;

    private BCBarcodeEncoder() {
    }

    public static Bitmap encode(String contents, BarcodeFormat format, int width, int height, int color) throws WriterException {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height);
        } catch (IllegalArgumentException e) {
            // zxing refuses contents that the format cannot hold with this exception.
            throw new WriterException(e);
        }
        // The bitmap takes the matrix's own size, not the width and height passed in. Pixels run
        // row by row, so in a 400×100 matrix the point x 3, y 2 sits at 2·400+3 = 803.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? color : Color.TRANSPARENT;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }
}
