package at.calnoren.data.imagepicker;

/**
 * Entity for one entry of the list dialog for choosing an image source.
 * Provides the content (name and image) of the entry
 */
public class BsImageSourceListItem {
    /**
     * Android resource ids, not text or images. Resolve them through a Context before display.
     */
    private int stringRes;
    private int imgRes;

    public BsImageSourceListItem(int stringRes, int imgRes) {
        this.stringRes = stringRes;
        this.imgRes = imgRes;
    }

    public int getStringRes() {
        return stringRes;
    }

    public void setStringRes(int stringRes) {
        this.stringRes = stringRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
