package at.calnoren.bssbase.data;

import android.os.AsyncTask;

import at.calnoren.bssbase.data.entities.BssAuthenticationType;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssDynamicBarcode;
import at.calnoren.bssbase.data.entities.BssDynamicBarcodeType;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssDisplayUtil;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * This class implements pluggable source code for the security extension with live barcodes.
 */
public class BssSecurityExtensionPlugin {

    /**
     * Delete all dynamic barcodes currently in the database.
     */
    public static void deleteAllDynamicBarcodes() {
        BssDatabase.getInstance().clearDynamicBarcodes();
    }

    /**
     * Update all dynamic barcodes currently in the database synchronously. Errors are logged and ignored.
     */
    public static void updateAllDynamicBarcodes() {
        // For every card with dynamic barcodes...
        for (BssCard card : BssDatabase.getInstance().getDynamicBarcodeCards()) {
            // Each card is updated in its own try, so one failing card is logged and the remaining
            // cards are still processed.
            try {
                updateBarcodesForCard(card);
            } catch (Exception ex) {
                BssLogUtils.logException(ex, true);
            }
        }
        // Deprecated barcodes are removed before looking for missing images, so no images are
        // downloaded for barcodes that are about to be deleted.
        BssDatabase.getInstance().deleteDeprecatedBarcodes();

        ArrayList<BssDynamicBarcode> dynamicBarcodes = BssDatabase.getInstance().getDynamicBarcodesWithoutImage();
        // With an empty list, both the download and the database write are skipped.
        if (dynamicBarcodes.size() > 0) {
            // Download the missing barcode images and store them
            fillBarcodeImagesSync(dynamicBarcodes);
            // Barcodes whose image download failed are written without an image and are picked up
            // again on the next call.
            BssDatabase.getInstance().createOrUpdateDynamicBarcodes(dynamicBarcodes);
        }
    }

    /**
     * Synchronously activate the card with the given credentials and store it in the database.
     * @param externalId the id of the card
     * @param password the password of the card
     * @return the new {@link BssCard}
     * @throws Exception an exception
     */
    public static BssCard activateCardSync(String externalId, String password) throws Exception {
        BssWebservice ws = BssWebservice.getInstance();
        BssCard card = ws.secureLoginSync(externalId, password);
        BssDatabase.getInstance().updateCard(card);
        return card;
    }

    /**
     * Asynchronously activate the card with the given credentials and update its dynamic barcodes.
     * @param externalId the id of the card
     * @param password the password of the card
     * @param handler the result handler
     */
    public static void activateCardAsync(final String externalId, String password, final BssResultHandler<Void> handler) {
        BssWebservice ws = BssWebservice.getInstance();
        ws.secureLoginAsync(externalId, password, new BssResultHandler<BssCard>() {
            @Override
            protected void onResult(BssCard data) {
                onCardLoaded(data);
            }

            protected void onCardLoaded(final BssCard card) {
                // The card must already be stored, because its stored order index is carried over
                // to the freshly loaded card.
                BssCard oldCard = BssDatabase.getInstance().getCard(externalId);
                card.setOrderIndex(oldCard.getOrderIndex());
                BssDatabase.getInstance().updateCard(card);
                // The barcode update does synchronous network calls, so it runs on the thread pool
                // executor rather than in this callback. The handler is only told of success after
                // the barcodes are stored.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {                    
                            updateBarcodesForCard(card);
                            handler.onServiceResult(null);
                        } catch (Exception ex) {
                            BssLogUtils.logException(ex, true);
                            handler.onServiceError(ex);
                        }

                        return null;
                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

            @Override
            protected void onError(Exception ex) {
                handler.onServiceError(ex);
            }
        });

    }

    /**
     * Update the card's dynamic barcodes.
     * @param externalId the id of the card
     * @throws Exception an exception
     */
    public static void updateBarcodesForCard(String externalId) throws Exception {
        updateBarcodesForCard(BssDatabase.getInstance().getCard(externalId));
    }

    /**
     * Update the card's dynamic barcodes.
     * @param card the {@link BssCard}
     * @throws Exception an exception
     */
    public static void updateBarcodesForCard(BssCard card) throws Exception {
        // Cards without security extension info are left untouched. A null description does not
        // cause a skip; only NONE auth or barcode type does, or needsRefresh returning false.
        BssSecurityExtensionDescription description = card.getCardType().getSecurityExtensionDescription();
        if (card.getSecurityExtensionInfo() != null) {
            if ((description != null && (description.getAuthType() == BssAuthenticationType.NONE || description.getDynamicBarcodeType() == BssDynamicBarcodeType.NONE)) || !needsRefresh(card))
                return;

            BssWebservice ws = BssWebservice.getInstance();
            ArrayList<BssDynamicBarcode> bcs;
            try {
                bcs = ws.getDynamicBarcodesSync(card.getId());
            } catch (Exception ex) {
                Throwable cause = ex.getCause();
                // Only an exact BssRestException cause with error code 2000 is handled here;
                // subclasses do not match. The card is reloaded from the server. If that also
                // fails, the card is stored without its security extension info. In every case the
                // original exception is rethrown.
                if (cause != null && cause.getClass() == BssRestException.class && ((BssRestException) cause).getErrorCode() == 2000) {
                    try {
                        card = ws.getCardSync(card.getId());
                    } catch (Exception ex2) {
                        card.setSecurityExtensionInfo(null);
                    }
                    BssDatabase.getInstance().updateCard(card);
                }
                throw ex;
            }
            // Images are filled before the old barcodes are cleared, because fillBarcodeImagesSync
            // reuses stored images found by image URL. Clearing first would force every image to
            // be downloaded again.
            fillBarcodeImagesSync(bcs);
            BssDatabase.getInstance().clearDynamicBarcodesById(card.getId());
            BssDatabase.getInstance().createOrUpdateDynamicBarcodes(bcs);
        }
    }

    /**
     * Currently answers true for every card, so updateBarcodesForCard never skips on this check.
     */
    public static boolean needsRefresh(BssCard card) {
        return true;
    }
    
    /**
     * Currently answers true for every card.
     */
    public static boolean needToShowOverlay(BssCard card) {
        return true;
    }

    /**
     * Failures are logged per barcode, and that barcode keeps no image. Without an image URL, the
     * image is fetched by image id at display height. Otherwise a stored image for the same card
     * and URL is reused before asking the webservice.
     */
    public static void fillBarcodeImagesSync(ArrayList<BssDynamicBarcode> bcs) {
        for (BssDynamicBarcode bc : bcs) {
            try {
                if (bc.getImageUrl() == null) {
                    bc.setBarcodeImage(downloadBytes(BssImageUtil.getUrlForImage(bc.getImageId(), BssDisplayUtil.getDisplayHeight(), 0, true)));
                } else {
                    BssDynamicBarcode dynamicBarcode = BssDatabase.getInstance().getDynamicBarcodeByImageUrl(bc.getCardId(), bc.getImageUrl());
                    if (dynamicBarcode != null && dynamicBarcode.getBarcodeImage() != null) {
                        bc.setBarcodeImage(dynamicBarcode.getBarcodeImage()); // Reuse previously downloaded barcode image
                    } else {
                        bc.setBarcodeImage(BssWebservice.getInstance().getBarcodeImageWithUriSync(bc.getImageUrl()));
                    }
                }
            } catch (Exception e) {
                BssLogUtils.logException(e, true);
            }
        }
    }

    /**
     * Reads the whole response into memory in 1024-byte chunks.
     */
    private static byte[] downloadBytes(String uri) throws Exception
    {
        byte[] buffer = new byte[1024];
        
        // Setup URL connection
        URL url = new URL(uri);
        URLConnection urlConnection = url.openConnection();

        // Retrieve input stream
        InputStream in = urlConnection.getInputStream();
        
        // Read input stream to buffer
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        int count;
        while ((count = in.read(buffer, 0, buffer.length)) != -1) {
            byteOut.write(buffer, 0, count);
        }
        in.close();
        return byteOut.toByteArray();
    }
}
