/*
 * Two constants; NONE comes first, so its ordinal is 0.
 */
package at.calnoren.bssbase.data.entities;

/** Who makes a card's barcode: nobody (the card's own number) or the server (dynamic barcodes). */
public enum BssDynamicBarcodeType {
    NONE,
    SERVER
}
