/*
 * Pairs a display name with a Bitmap for one list entry. The constructor and setters store
 * whatever they receive, including null.
 */
package at.calnoren.data.imagepicker;

import android.graphics.Bitmap;

public class BsImageContactListItem {
    private String name;
    private Bitmap image;

    public BsImageContactListItem(String name, Bitmap img) {
        this.name = name;
        this.image = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getImg() {
        return image;
    }

    public void setImg(Bitmap img) {
        this.image = img;
    }
}
