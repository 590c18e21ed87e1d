/*
 * Carries a Bitmap result along with the image URL it belongs to and whether the image came from
 * the cache or online. Both fields are mutable; by default the URL is empty and the source is
 * Cache until a setter changes them.
 */
package at.calnoren.data.entities;

import android.graphics.Bitmap;

import at.calnoren.bssbase.webservice.BssResultHandler;

public class ImageResultHandler extends BssResultHandler<Bitmap> {

    public enum BssImageSource {
        Cache,
        Online
    }

    private String imageUrl = "";
    private BssImageSource imageSource = BssImageSource.Cache;

    public ImageResultHandler() {
        super();
    }

    public ImageResultHandler(String imageUrl) {
        this();
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BssImageSource getImageSource() {
        return imageSource;
    }

    public void setImageSource(BssImageSource source) {
        this.imageSource = source;
    }
}
