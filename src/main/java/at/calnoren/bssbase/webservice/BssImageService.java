/*
 * Supplies lazily created Glide request managers bound to the application context and loads images
 * through them or through the REST layer. Bitmap loads of http or https URLs go through the
 * manager that uses BssModelLoader, any other string goes through the plain manager, and both skip
 * disk and memory caching. loadImage instead fetches raw bytes with BssRestService.exec, and
 * clearGlideCache empties Glide's disk cache.
 */
package at.calnoren.bssbase.webservice;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.glide.BssModelLoader;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.type.TypeReference;

public class BssImageService {

    private static RequestManager.ImageModelRequest<String> bssGlide;
    private static RequestManager glide;

    public static RequestManager.ImageModelRequest<String> getGlideForBss() {
        if (bssGlide == null) {
            bssGlide = Glide.with(BssBundleSettings.getApplicationContext()).using(new BssModelLoader(BssBundleSettings.getApplicationContext()));
        }
        return bssGlide;
    }

    public static RequestManager getGlide() {
        if (glide == null) {
            glide = Glide.with(BssBundleSettings.getApplicationContext());
        }
        return glide;
    }

    public static void clearGlideCache() {
        // Glide's disk cache must not be cleared on the main thread, so the work is handed to
        // AsyncTask's shared executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(BssBundleSettings.getApplicationContext()).clearDiskCache();
            }
        });
    }

    public static byte[] loadImage(String path) {
        byte[] result;
        try {
            // exec is called directly, so the path must already be a full URL and no auth or
            // content-type headers are sent; any failure is reported and yields null.
            result = BssRestService.getInstance().exec(BssRestService.RestMethod.GET, path, null, null, new TypeReference<byte[]>() {});
        } catch (Exception e) {
            result = null;
            BssLogUtils.logException(e, true);
        }
        return result;
    }

    public static BitmapRequestBuilder<String, Bitmap> loadBitmapWithGlide(String url) {
        BitmapRequestBuilder<String, Bitmap> result = null;
        if (url != null && url.startsWith("http")) {
            result = BssImageService.getGlideForBss()
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        } else {
            result = BssImageService.getGlide()
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        }
        return result;
    }

}
