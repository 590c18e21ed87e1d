/*
 * Holds one card's fields in a plain mutable bean that Java serialization can write and read.
 * Every field starts at its default, zero or null, until a setter fills it, and no setter checks
 * its input.
 */
package at.calnoren.model;

import java.io.Serializable;

/**
 * A card as the watch keeps it: what the phone sent under /mobilePocket/card and
 * /mobilePocket/barcode.
 */
public class Card implements Serializable {
    /**
     * Fixing the version keeps Java serialization from deriving one from the class shape, so
     * adding fields does not by itself make earlier serialized cards unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private byte[] logo;
    private int orderIndex;
    private byte[] barcodeImage;
    private String barcodeNumber;
    private String securityExtension;
    private float[] barcodeScaleFactor;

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

    /**
     * Returns the stored array itself, not a copy, so a caller's changes reach the card; the same
     * holds for the other array getters and setters.
     */
    public byte[] getLogo() {
        return logo;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public byte[] getBarcodeImage() {
        return barcodeImage;
    }

    public void setBarcodeImage(byte[] barcodeImage) {
        this.barcodeImage = barcodeImage;
    }

    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    public void setBarcodeNumber(String barcodeNumber) {
        this.barcodeNumber = barcodeNumber;
    }

    public String getSecurityExtension() {
        return securityExtension;
    }

    public void setSecurityExtension(String securityExtension) {
        this.securityExtension = securityExtension;
    }

    public float[] getBarcodeScaleFactor() {
        return barcodeScaleFactor;
    }

    public void setBarcodeScaleFactor(float[] barcodeScaleFactor) {
        this.barcodeScaleFactor = barcodeScaleFactor;
    }
}
