/*
 * Loads images into views through three tiers: an in-memory LRU cache of bitmaps, PNG files in an
 * internal or external disk cache directory, and a download through BssImageService, with each
 * tier filling the ones above it. Cache keys are image URLs, and on disk they become file names by
 * replacing URL punctuation with '+'. Also builds image and barcode URLs from the base URL in
 * BssBundleSettings, trims card images and adds a shadow to them, parses color strings and judges
 * text contrast. The disk directory paths are worked out on first use and kept in static fields.
 */
package at.calnoren.bssbase.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.util.LruCache;
import android.widget.ImageView;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssAppType;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssLogTypeEnum;
import at.calnoren.bssbase.webservice.BssImageService;
import at.calnoren.bssbase.webservice.BssResultHandler;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;

public class BssImageUtil {
    /**
     * Heap limit in kilobytes; the memory cache gets one fifth of it. For example, a 256 MB heap
     * gives 262144 KB and a 52428 KB cache.
     */
    private static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private static final int cacheSizeKb = maxMemoryKb / 5;
    private static String externalImageCacheDir = null;
    private static String internalImageCacheDir = null;
    public static String IMAGE_DOWNLOAD_NO_AUTH_HEADER = "authHeaderNotAllowed";

    /**
     * Each entry is weighed by its bitmap's byte count in kilobytes, so the limit above is in the
     * same unit. A bitmap under 1 KB counts as 0.
     */
    private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(cacheSizeKb) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeInKb(key, value);
        }

        protected int sizeInKb(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    /**
     * Fraction of width and height trimmed off each edge in cardifyImage. It is zero for three app
     * types, which keeps their images at full size.
     */
    private static final double borderRatio = BssAppType.getAppType() == BssAppType.SHOW_CARD || BssAppType.getAppType() == BssAppType.BBVA || BssAppType.getAppType() == BssAppType.INTESA ? 0 : 0.0195;



    /**
     * memory cache
     */
    public static Bitmap getBitmapFromMemoryCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Stores the bitmap on a pool thread so the caller is not delayed; a lookup right after this
     * call may still miss. A key that is already present keeps its first bitmap.
     */
    public static void setBitmapToMemoryCache(final String key, final Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                if (!isBitmapInMemoryCache(key)) {
                    memoryCache.put(key, bitmap);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isBitmapInMemoryCache(String key) {
        return getBitmapFromMemoryCache(key) != null;
    }

    /**
     * persisted cache
     */
    private static String getExternalImageCacheDir() {
        // Worked out once; later calls reuse the stored path without checking that the directory
        // still exists.
        externalImageCacheDir = ensureDirectory(getExternalFilesDirPath(), externalImageCacheDir);

        return externalImageCacheDir;
    }

    private static String getInternalImageCacheDir() {
        internalImageCacheDir = ensureDirectory(getInternalCacheDirPath(), internalImageCacheDir);

        return internalImageCacheDir;
    }

    /**
     * Only the first call, when dirName is null, builds '<dir>/cachefu/image_cache' and creates
     * it; the result of mkdirs is not checked.
     */
    private static String ensureDirectory(String dir, String dirName) {
        if (dirName == null) {
            dirName = dir + "/cachefu/image_cache";
            File file = new File(dirName);
            file.mkdirs();
        }

        return dirName;
    }

    private static String getExternalFilesDirPath() {
        String path = null;
        // External storage is used only when it is mounted and the app's external files directory
        // is available; otherwise the path is null.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File extFilesDir = BssBundleSettings.getApplicationContext().getExternalFilesDir(null);
            if (extFilesDir != null) {
                path = extFilesDir.getAbsolutePath();
            }
        }

        return path;
    }

    private static String getInternalCacheDirPath() {
        return BssBundleSettings.getApplicationContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Deletes the files in both disk caches; the memory cache is left as it is.
     */
    public static void cleanPersistedImages() {
        clearDirectory(getExternalImageCacheDir());
        clearDirectory(getInternalImageCacheDir());
    }

    private static void clearDirectory(String path) {
        if (path == null) {
            return;
        }

        try {
            File dir = new File(path);
            // Deletes only direct children. If the directory cannot be listed, list returns null,
            // and the exception thrown by the loop is caught and logged.
            String[] children = dir.list();

            for (String child : children) {
                File file = new File(dir, child);
                file.delete();
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    // renames cache entries from the old key format to the current one
    public static void updateImageKeys() {
        updateImageKeys(getExternalImageCacheDir());
        updateImageKeys(getInternalImageCacheDir());
    }

    /**
     * Works on names that are already in cache-file form. '+images+' becomes '+v1+images+', and
     * '+width+' and '+height+' become '+maxWidth+' and '+maxHeight+'. A name with none of these is
     * renamed to itself.
     */
    public static void updateImageKeys(String path) {
        if (path == null) {
            return;
        }

        try {
            File dir = new File(path);
            String[] children = dir.list();

            for (String child : children) {
                String newChild = child.replace("+images+", "+v1+images+")
                        .replace("+width+", "+maxWidth+")
                        .replace("+height+", "+maxHeight+");

                File file = new File(dir, child);
                File newFile = new File(dir, newChild);
                // A failed rename is logged for that file, and the loop goes on to the next name.
                boolean success = file.renameTo(newFile);

                if (!success) {
                    BssLogUtils.log(BssLogTypeEnum.ERROR, "imagecache", "renaming failed: " + child);
                }
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
    }

    /**
     * Checks the internal directory before the external one, so an internal copy wins. Returns
     * null when the key is in neither.
     */
    public static String getFilePathForKey(String key) {
        if (isCachedIn(getInternalImageCacheDir(), key)) {
            return getFilePathForKey(getInternalImageCacheDir(), key);
        } else if (isCachedIn(getExternalImageCacheDir(), key)) {
            return getFilePathForKey(getExternalImageCacheDir(), key);
        } else {
            return null;
        }
    }

    /**
     * Builds the path without checking that the file exists.
     */
    public static String getFilePathForKey(String dir, String key) {
        return dir + "/" + toCacheFileName(key);
    }

    /**
     * After a miss, getFilePathOldProdUrl tries to rename a file saved under the legacy-host form
     * of the key to the current key, and the current key is then looked up again in both
     * directories.
     */
    public static boolean isImageCached(String key) {
        if (isCachedIn(getExternalImageCacheDir(), key) || isCachedIn(getInternalImageCacheDir(), key)) {
            return true;
        }

        String oldProdKey = getFilePathOldProdUrl(key);
        if (isCachedIn(getExternalImageCacheDir(), oldProdKey) || isCachedIn(getInternalImageCacheDir(), oldProdKey)) {
            return true;
        }

        return false;
    }

    private static boolean isCachedIn(String dir, String key) {
        boolean isCached = false;

        File image = new File(getFilePathForKey(dir, key));

        if (image.exists()) {
            isCached = true;
        }

        return isCached;
    }

    public static String getFilePathOldProdUrl(String key) {
        // Swaps the configured base URL for a fixed legacy host and cuts the string at the first
        // '&'. For a key with several query parameters, only the part before the second parameter
        // is kept.
        String oldProdUrl = key.replace(BssBundleSettings.getBaseurl(), "https://legacy-api.example");
        // actually use only the part up until the first "&" character
        oldProdUrl = oldProdUrl.split("\\&")[0];

        // Moves a file found under the legacy name to the current key. The method returns the key
        // unchanged, so the caller then finds the renamed file.
        updateFilePathOldProd(oldProdUrl, key);

        return key;
    }

    public static void updateFilePathOldProd(String oldProdUrl, String key){
        renameBitmapOnDisk(oldProdUrl, key);
    }

    private static String toCacheFileName(String key) {
        return key.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }

    /**
     * Blocks on get until the image is loaded, so it is run off the main thread, as
     * loadImageForImageView does. Returns null when loading fails.
     */
    public static Bitmap downloadImageToDisk(String imageUrl, boolean rounded) {
        Bitmap bmp = null;

        try {
            bmp = (Bitmap) BssImageService.loadBitmapWithGlide(imageUrl)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            if (rounded) {
                bmp = cardifyImage(bmp);
            }

            // Keys containing '.tmp' are never written to disk; other keys are always saved in the
            // internal directory.
            if (imageUrl != null && !imageUrl.contains(".tmp")) {
                saveBitmapToDisk(bmp, imageUrl);
            }
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        }
        return bmp;
    }

    public static void saveBitmapToDisk(Bitmap bmp, String key) {
        // Writes to a 'temp_' file first and then renames it into place, so a half-written PNG
        // never sits under the real name.
        File cacheImageFile = new File(getFilePathForKey(getInternalImageCacheDir(), key));
        File tempFile = new File(getFilePathForKey(getInternalImageCacheDir(), "temp_" + key));

        FileOutputStream fos = null;

        try {
            tempFile.getParentFile().mkdirs();

            fos = new FileOutputStream(tempFile);

            // PNG is lossless and ignores the quality argument.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            tempFile.renameTo(cacheImageFile);
        } catch (Exception e) {
            BssLogUtils.logException(e, true);
        } finally {
            // After a successful rename the temp file no longer exists; after a failure this
            // removes the partial file.
            tempFile.delete();

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    BssLogUtils.logException(e, true);
                }
            }
        }
    }

    public static boolean renameBitmapOnDisk(String key, String newkey) {
        // rename image on disk
        if (key == null || newkey == null) {
            return false;
        }

        boolean success = false;
        boolean isInInternalStorage = false;
        boolean fileHasBeenFound = false;

        // Searches internal storage first, and the renamed file stays in whichever directory it
        // was found in. Returns false for null keys, a missing file or a failed rename.
        File oldFile = new File(getFilePathForKey(getInternalImageCacheDir(), key));
        if (oldFile.exists()) {
            isInInternalStorage = true;
            fileHasBeenFound = true;
        } else {
            oldFile = new File(getFilePathForKey(getExternalImageCacheDir(), key));
            if (oldFile.exists()) {
                fileHasBeenFound = true;
            }
        }

        if (fileHasBeenFound) {
            File newFile = isInInternalStorage ? new File(getFilePathForKey(getInternalImageCacheDir(), newkey)) : new File(getFilePathForKey(getExternalImageCacheDir(), newkey));
            success = oldFile.renameTo(newFile);
        }

        return success;
    }

    /**
     * handling of fallback from memory cache to disk cache to download
     */
    public static void loadImageForImageView(final String imageURL, final boolean rounded, final ImageView imageView, final BssResultHandler<Boolean> bssResultHandler) {
        // On a memory hit, the bitmap is shown at once with errorFallback false.
        final Bitmap cachedBitmapInMemory = getBitmapFromMemoryCache(imageURL);
        if (cachedBitmapInMemory != null) {
            // success
            showBitmapInView(imageView, cachedBitmapInMemory, bssResultHandler, false);
            return;
        }

        // Otherwise the disk file for the key is loaded through BssImageService. On success the
        // bitmap is shown and put into memory; on failure it is downloaded instead.
        BssImageService.loadBitmapWithGlide(getFilePathForKey(imageURL)).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, GlideAnimation glideAnimation) {
                onBitmapReady((Bitmap) o, glideAnimation);
            }

            public void onBitmapReady(final Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation) {
                // cached image in persisted cache -> success
                showBitmapInView(imageView, bmp, bssResultHandler, false);
                setBitmapToMemoryCache(imageURL, bmp);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // downloadImageToDisk blocks, so it runs on its own thread. A downloaded image is
                // reported with errorFallback true. onServiceError is called on this background
                // thread, not the main one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = downloadImageToDisk(imageURL, rounded);
                        if (bmp != null) {
                            // image downloaded after cache miss
                            showBitmapInView(imageView, bmp, bssResultHandler, true);
                            setBitmapToMemoryCache(imageURL, bmp);
                        } else if (bssResultHandler != null){
                            // download failed
                            bssResultHandler.onServiceError(new Exception());
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Posts to the main looper because callers may be on background threads. When imageView is
     * null, nothing happens, and that includes the result callback.
     */
    private static void showBitmapInView(final ImageView imageView, final Bitmap bmp, final BssResultHandler bssResultHandler, final boolean errorFallback) {
        if (imageView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bmp);
                    if (bssResultHandler != null) {
                        bssResultHandler.onServiceResult(errorFallback);
                    }
                }
            });
        }
    }

    public static Bitmap cardifyImage(Bitmap bmp){
        try{
            int w = bmp.getWidth();
            // SHOW_CARD forces a card aspect of 1.59 to 1 based on width, so width 1000 gives
            // height 628; other app types keep the bitmap's own height.
            int h = (BssAppType.getAppType() == BssAppType.SHOW_CARD) ? (int) ((double)w/1.59) : bmp.getHeight();

            Resources res = BssBundleSettings.getApplicationContext().getResources();

            // Trim per edge: with borderRatio 0.0195 and width 1000 this is 19 pixels, so the
            // scaled image is 962 pixels wide and is drawn 19 pixels in from the left.
            int trimX = (int) (w * borderRatio);
            int trimY = (int) (h * borderRatio);

            Bitmap scaled = Bitmap.createScaledBitmap(bmp,
                    w - trimX * 2,
                    h - trimY * 2,
                    true);

            float scale = 775 / w;

            BitmapFactory.Options outOptions = new BitmapFactory.Options();
            outOptions.inPurgeable = true;
            outOptions.inSampleSize = (int) scale;

            Bitmap shadowMask = BitmapFactory.decodeStream(res.openRawResource(R.drawable.bss_card_shadow_mask), null, outOptions);
            Bitmap shadow = BitmapFactory.decodeStream(res.openRawResource(R.drawable.bss_card_shadow), null, outOptions);

            // Mask and shadow are stretched to the full output size, not to the trimmed one.
            shadowMask = Bitmap.createScaledBitmap(shadowMask, w, h, true);
            shadow = Bitmap.createScaledBitmap(shadow, w, h, true);

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            c.drawBitmap(scaled, trimX, trimY, p); //draw image

            // DST_OUT erases the drawn image in proportion to the mask's alpha.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); //apply mask
            c.drawBitmap(shadowMask, 0, 0, p);

            // DST_OVER paints the shadow behind what remains, so it shows only where the image was
            // erased or never drawn, such as the trimmed border.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER)); //add shadow
            c.drawBitmap(shadow, 0, 0, p);
            p.setXfermode(null);

            // The input bitmap is not recycled. On any failure the original bitmap is returned
            // unchanged.
            shadowMask.recycle();
            shadow.recycle();

            bmp = result;
        }
        catch(Exception ex){
            BssLogUtils.logException(ex, true);
        }
        return bmp;
    }

    /**
     * For id '42', width 200 and height 0, the result is base + '/v1/images/42?maxWidth=200'. With
     * both sizes 0 it asks for maxWidth=1000. Returns null for a null id.
     */
    public static String getUrlForImage(String imageId, int width, int height, boolean toJpeg) {
        if (imageId == null) {
            return null;
        }

        String baseUrl = getBaseUrl();
        Uri.Builder builder = Uri.parse(baseUrl + "/v1/images/" + imageId).buildUpon();

        if (width != 0) {
            builder.appendQueryParameter("maxWidth", String.valueOf(width));
        }

        if (height != 0) {
            builder.appendQueryParameter("maxHeight", String.valueOf(height));
        }

        if (width == 0 && height == 0) {
            builder.appendQueryParameter("maxWidth", String.valueOf(1000));
        }

        if (toJpeg) {
            builder.appendQueryParameter("type", "jpg");
        }

        return builder.build().toString();
    }

    public static String constructUrlForImage(BssImage image) {
        String retVal = null;
        if (image != null && image.getUrl() != null) {
            String imgUrl = image.getUrl();
            // Relative URLs get the base URL prepended as it is, with no slash added.
            if (!imgUrl.startsWith("http")) {
                imgUrl = getBaseUrl() + imgUrl;
            }

            Uri.Builder imageUrlBuilder = Uri.parse(imgUrl).buildUpon();

            // A size parameter is added only when the URL does not already name it and the size is
            // non-zero. The default width of 1000 applies only when neither parameter appears
            // anywhere and both sizes are 0.
            if (!imgUrl.contains("maxWidth") && image.getWidth() != 0) {
                imageUrlBuilder.appendQueryParameter("maxWidth", String.valueOf(image.getWidth()));
            }
            if (!imgUrl.contains("maxHeight") && image.getHeight() != 0) {
                imageUrlBuilder.appendQueryParameter("maxHeight", String.valueOf(image.getHeight()));
            }

            if (!imgUrl.contains("maxWidth") && !imgUrl.contains("maxHeight") && image.getWidth() == 0 && image.getHeight() == 0) {
                imageUrlBuilder.appendQueryParameter("maxWidth", String.valueOf(1000));
            }

            // The placeholders %width% and %height% in the URL are filled with the image size,
            // which may be 0.
            retVal =  imageUrlBuilder.build().toString()
                    .replace("%width%", String.valueOf(image.getWidth()))
                    .replace("%height%", String.valueOf(image.getHeight()));

            // The marker is appended to the end of the string, not added as a query parameter.
            if (!image.isAuthenticationRequired()) {
                retVal += IMAGE_DOWNLOAD_NO_AUTH_HEADER;
            }
        }
        return retVal;
    }

    /**
     * An id that already contains 'barcodes' gets only a slash, so '123' and 'barcodes/123' both
     * end as base + '/barcodes/123'.
     */
    public static String getUrlForBarcodeImage(String imageId) {
        if (imageId == null) {
            return null;
        }
        String baseUrl = getBaseUrl();
        if (!imageId.contains("barcodes")) {
            baseUrl = baseUrl + "/barcodes/";
        } else {
            baseUrl = baseUrl + "/";
        }

        return baseUrl + imageId;
    }

    private static String getBaseUrl() {
        return BssBundleSettings.getBaseurl();
    }

    /**
     * Null gives opaque white, and a missing '#' is added in front, so 'FF0000' parses as red. An
     * unparseable string is logged, and white is returned.
     */
    public static int getColor(String color) {
        int retVal = Color.WHITE;

        if (color == null) {
            color = "#FFFFFFFF";
        } else if (!color.contains("#")) {
            color = "#" + color;
        }

        try {
            retVal = Color.parseColor(color);
        } catch (Exception ex) {
            BssLogUtils.logException(ex, true);
        }

        return retVal;
    }


    /**
     * contrast check for a background color
     * @param color to check
     * @return if the color needs light font
     */
    public static boolean isLightForegroundNeeded(@ColorInt int color) {
        // ignoring opacity and just process color here
        // default ARGB structure:
        // 3322 2222 2222 1111 1111 1100 0000 0000
        // 1098 7654 3210 9876 5432 1098 7654 3210
        // aaaa aaaa rrrr rrrr gggg gggg bbbb bbbb

        int b = (color >> 0) & 0x000000ff;
        // Each shift and mask picks out one 8-bit channel; alpha is dropped.
        int g = (color >> 8) & 0x000000ff;
        int r = (color >> 16) & 0x000000ff;

        // apply luminance to rgb values to calculate their amount to result
        double result = (0.587 * g) + (0.299 * r) + (0.114 * b);
        // The weighted sum is scaled to 0..1, and a value at or below 0.5 calls for a light
        // foreground. Pure red gives 0.299, so true; yellow gives 0.886, so false; grey 127 gives
        // true and grey 128 gives false.
        result /= 255;

        // the higher the brighter, use dark text if value is >threshold
        // threshold in the middle of the color range
        return result <= 0.5;
    }
}
