/*
 * Reads the card that GridActivity currently holds when the view is created, so that card must be
 * set before this page inflates. The barcode bytes are decoded, redrawn through a Matrix into a
 * new bitmap and shown. The number text is set whether or not an image is shown.
 */
package at.calnoren.wear.grid.pages;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.calnoren.mobilepocket.R;
import at.calnoren.model.Card;
import at.calnoren.wear.grid.activities.GridActivity;

/**
 * The second page of a card: its barcode, scaled as the phone worked out for this display, and
 * its number. Two scale factors mean a 2D code scaled in x and y; one means a linear code, scaled
 * and turned across the display. A factor of 0 (bars too thin to scan) shows the number only.
 */
public class BarcodePage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wear_page_barcode, container, false);
        Card card = GridActivity.getCard();
        float[] scale = card.getBarcodeScaleFactor();
        byte[] image = card.getBarcodeImage();
        // Missing bytes, or bytes that cannot be decoded, leave barcode null, and then only the
        // number is shown.
        Bitmap barcode = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        // The checks run left to right, so scale[0] is read only when the array has an element. A
        // null or empty scale array also leaves out the image.
        if (barcode != null && scale != null && scale.length > 0 && scale[0] > 0) {
            // Bitmap.createBitmap applies this matrix with filtering off, so pixels are repeated
            // without smoothing and bar edges stay sharp.
            Matrix matrix = new Matrix();
            if (scale.length > 1) {
                // For example, factors [2, 3] turn a 100×50 image into 200×150.
                matrix.postScale(scale[0], scale[1]);
            } else {
                // For example, factor 2 makes a 200×40 image 400×80, and the 90 degree turn then
                // makes it 80 wide and 400 tall.
                matrix.postScale(scale[0], scale[0]);
                matrix.postRotate(90);
            }
            ((ImageView) view.findViewById(R.id.wear_barcode_image)).setImageBitmap(
                    Bitmap.createBitmap(barcode, 0, 0, barcode.getWidth(), barcode.getHeight(), matrix, false));
        }
        ((TextView) view.findViewById(R.id.wear_barcode_number)).setText(card.getBarcodeNumber());
        return view;
    }
}
