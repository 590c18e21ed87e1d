/*
 * Immutable value object that holds the horizontal and vertical quiet-zone sizes for a barcode
 * image, with field-based equality, hashing and a readable string form.
 */
package at.calnoren.mpccore.barcode;

public final class BarcodeImageConfig {
    public final int quietZoneHorizontal;
    public final int quietZoneVertical;

    public BarcodeImageConfig() {
        // Mask 3 has its lowest bit set, so the horizontal size becomes 0, and the three-argument
        // path always gives vertical 0, so this produces (0, 0).
        this(0, 3, 0);
    }

    public BarcodeImageConfig(int quietZoneHorizontal, int quietZoneVertical) {
        this.quietZoneHorizontal = quietZoneHorizontal;
        this.quietZoneVertical = quietZoneVertical;
    }

    // Defaults constructor: bit 1 of defaultMask selects the default horizontal quiet zone
    public BarcodeImageConfig(int quietZoneHorizontal, int defaultMask, int unused) {
        // Vertical is always 0 on this path: with horizontal 5 and mask 2 the result is (5, 0),
        // and with mask 1 or 3 it is (0, 0).
        this((defaultMask & 1) != 0 ? 0 : quietZoneHorizontal, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BarcodeImageConfig) {
                BarcodeImageConfig barcodeImageConfig = (BarcodeImageConfig) obj;
                if (this.quietZoneHorizontal == barcodeImageConfig.quietZoneHorizontal && this.quietZoneVertical == barcodeImageConfig.quietZoneVertical) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * horizontal + vertical, so (2, 1) hashes to 63; configs that are equal
        // always share a hash.
        return Integer.hashCode(this.quietZoneVertical) + (Integer.hashCode(this.quietZoneHorizontal) * 31);
    }

    @Override
    public final String toString() {
        return "MPCBarcodeImageConfig(quietZoneHorizontal=" + this.quietZoneHorizontal + ", quietZoneVertical=" + this.quietZoneVertical + ")";
    }
}
