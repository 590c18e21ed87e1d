/*
 * Converts Android bitmaps to and from PNG bytes and Base64 text, corrects camera rotation from
 * EXIF data, captures views, and decodes image files downsampled to a target width. It also writes
 * JPEGs to the app's external files directory. loadIntoDimensions chains a bounds-only decode, a
 * sampled decode and getBitmapInPortrait.
 */
package at.calnoren.bssbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BssBitmapUtil
{
    /**
     * PNG is lossless, so the quality argument 100 has no effect; a null bitmap yields null rather
     * than an empty array.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap)
    {
        if (bitmap == null)
            return null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap byteArrayToBitmap(byte[] byteArray)
    {
        if (byteArray == null)
            return null;

        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Unlike bitmapToByteArray, a null bitmap yields an empty string here; Base64.DEFAULT inserts
     * line breaks into long output.
     */
    public static String bitmapToBase64(Bitmap bitmap)
    {
        if(bitmap == null)
            return "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64Image)
    {
        if(base64Image == null)
            return null;

        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] decodedString = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Only the 90 and 270 degree EXIF orientations rotate; a missing tag reads as normal. Other
     * values, or any exception while reading the file, return the bitmap unchanged.
     */
    public static Bitmap getBitmapInPortrait(String path, Bitmap bitmap)
    {
        try
        {
            if (android.os.Build.VERSION.SDK_INT >= 5)
            {
                //try to check if image has to be rotated
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_NORMAL:
                        //no rotation needed
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = BssBitmapUtil.rotateBitmap(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = BssBitmapUtil.rotateBitmap(bitmap, 270);
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            //exif data could not be read, keep the bitmap as it is
        }

        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap src, int degree)
    {
        if (src == null)
            return null;

        int w = src.getWidth();
        int h = src.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, w, h, mtx, true);
    }

    public static Bitmap renderViewToBitmap(View view)
    {
        if(view == null)
            return null;

        System.gc();
        // Enabling the cache renders the view into getDrawingCache; the copy is taken before
        // disabling because disabling discards the cached bitmap.
        view.setDrawingCacheEnabled(true);
        Bitmap screen;
        screen = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return screen;
    }

    public static Bitmap loadIntoDimensions(String path, int width, int height)
    {
        Bitmap sampleBitmap;
        try
        {

            //decode the width and height without reading the bitmap yet (much faster)
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(path);
            try
            {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            finally
            {
                boundsStream.close();
            }

            //discover the largest dimension
            int largestDimension = Math.max(options.outHeight, options.outWidth);
            // Sample size is 2 raised to the rounded base-0.5 log of width over the largest side.
            // Example: width 1000 and a 4000x3000 image give ratio 0.25, exponent 2, size 4,
            // decoding about 1000x750. A 1500x1000 image gives ratio about 0.67, exponent 0.58
            // rounding to 1, size 2.
            int i =
                    largestDimension > width ?
                            (int) Math.pow(2.0, (int) Math.round(Math.log(width / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)))
                            : 1;

            //actually read in the bitmap with an inSampleSize
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = i > 0 ? i : 1;

            FileInputStream sampleStream = new FileInputStream(path);
            try
            {
                sampleBitmap =
                        BitmapFactory.decodeStream(sampleStream, null, opts);
            }
            finally
            {
                sampleStream.close();
            }

            //check rotation
            sampleBitmap = getBitmapInPortrait(path, sampleBitmap);

            return sampleBitmap;
        }
        catch (Exception ex)
        {
            // Any failure, including a missing file, is logged and the method returns null.
            BssLogUtils.logException(ex, true);
        }

        return null;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under the given name, replacing any file of that
     * name, and returns its file URI, or null after logging a failure; isTemporary only schedules
     * deletion at VM exit.
     */
    public static Uri saveBitmapToMedia(Context context, Bitmap bitmap, boolean isTemporary, String filename)
    {
        Uri uri = null;
        File dir = context.getExternalFilesDir(null);
        try
        {
            File file = new File(dir, filename);

            if (isTemporary)
                file.deleteOnExit();

            FileOutputStream fOut = new FileOutputStream(file);
            BufferedOutputStream os = new BufferedOutputStream(fOut);
            // compress writes straight to fOut, bypassing the buffer; closing os also closes fOut.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            os.flush();
            os.close();

            uri = Uri.fromFile(file);
        }
        catch(Exception e)
        {
            BssLogUtils.logException(e, true);
        }
        return uri;
    }

    public static String generateBitmapFilename()
    {
        Date now = new Date();

        // Stamps have one-second resolution, so two calls within the same second return the same
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return "bs-bitmap-" + sdf.format(now) + ".jpg";
    }

    public static String fileSystemPathFromUriPath(String filename)
    {
        return filename != null ? filename.replace("file://", "") : "";
    }
}
