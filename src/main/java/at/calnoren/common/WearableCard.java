/*
 * Mutable data carrier with one getter and one setter per field, and no checks or derived values;
 * each setter stores exactly what it gets, including null.
 */
package at.calnoren.common;

/**
 * A card as the phone sends it to the watch: name, images, barcode and how far the barcode may be
 * scaled on the watch's display.
 */
public class WearableCard {
    /**
     * Fields stay at 0, null or false until a setter runs.
     */
    private int id;
    private String name;
    private String barcodeNumber;
    /**
     * orderIndex is only stored; this class never sorts by it.
     */
    private int orderIndex;
    /**
     * Byte arrays are stored and returned by reference, so changing an array after setCardImage or
     * getCardImage changes this card's image.
     */
    private byte[] cardImage;
    private byte[] barcode;
    /**
     * Kept as an opaque string.
     */
    private String securityExtension;
    private boolean is2DBarcode;
    /**
     * The array length is not checked, so callers decide how many factors it holds.
     */
    private float[] scaleFactor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public byte[] getCardImage() {
        return cardImage;
    }

    public void setCardImage(byte[] cardImage) {
        this.cardImage = cardImage;
    }

    public byte[] getBarcode() {
        return barcode;
    }

    public void setBarcode(byte[] barcode) {
        this.barcode = barcode;
    }

    public String getSecurityExtension() {
        return securityExtension;
    }

    public void setSecurityExtension(String securityExtension) {
        this.securityExtension = securityExtension;
    }

    public boolean is2DBarcode() {
        return is2DBarcode;
    }

    public void setIs2DBarcode(boolean is2DBarcode) {
        this.is2DBarcode = is2DBarcode;
    }

    public float[] getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float[] scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
