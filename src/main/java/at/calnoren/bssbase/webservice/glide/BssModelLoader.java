/*
 * Glide stream loader that turns a URL string into a fetcher; the fetcher reads the whole image
 * into memory through BssImageService.loadImage and wraps the bytes in a stream.
 */
package at.calnoren.bssbase.webservice.glide;

import android.content.Context;

import at.calnoren.bssbase.webservice.BssImageService;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Glide loader for the backend's image URLs: it fetches them through BssRestService, with the
 * backend's headers.
 */
public class BssModelLoader implements StreamModelLoader<String> {

    /**
     * The context is not kept.
     */
    public BssModelLoader(Context context) {
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) {
                byte[] bytes = BssImageService.loadImage(url);
                // Null bytes give a null stream instead of an exception.
                return bytes == null ? null : new ByteArrayInputStream(bytes);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The URL serves as the fetcher's id in Glide's cache keys.
                return url;
            }

            @Override
            public void cancel() {
            }
        };
    }
}
