package at.calnoren.bssbase.data.entities;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * BssCardInfo represents basic information about a card.
 */
public class BssCardInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Bitmap is not Serializable, so Java serialization of this object only succeeds while image
     * is null.
     */
    private Bitmap image;

    /**
     * Constructs a new BssCardInfo.
     * @param id card id
     * @param name card name
     * @param image card image
     */
    public BssCardInfo(final String id, final String name, final Bitmap image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    /**
     * Leaves id, name and image all null.
     */
    public BssCardInfo() {
        this(null, null, null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
