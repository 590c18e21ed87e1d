package at.privatra.sdk.ui;

/**
 * The screen that holds the cards and their barcodes: it hears when a card's barcode expires.
 */
public interface CardSelectHost extends BCBarcodeTimeoutTimer.BCBarcodeTimeoutListener {
}
