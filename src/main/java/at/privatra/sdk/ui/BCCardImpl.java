/*
 * Wraps one BCCard with the barcode shown for it: a long code string, the bitmap drawn from it,
 * the backend barcode object and a loading flag. requestBarcode fills these from an offline code
 * returned at once and from a later asynchronous result, renders the code as a screen-wide Code
 * 128 bitmap, and tells a listener when loading ends. A timeout timer keyed by the card id is
 * restarted whenever a code or an error arrives.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import at.privatra.sdk.network.BCNetworkUtil;
import at.privatra.sdk.token.BCBarcode;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCCardState;
import at.privatra.sdk.token.BCLog;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.TimerTask;

public class BCCardImpl {
    private Context context;
	@NonNull private BCCard card;
	private String offlineLongCode;
	private BCBarcode barcode;
	private Bitmap barCodeBitmap;
	/**
	 * Set by a result, an error or the loading fallback; the adapter waits on it before refreshing
	 * the pager.
	 */
	private boolean barcodeReceived = false;
	private boolean reserved = false;
	private boolean barcodeExpirationAlreadyShown;

	/**
	 * Delay before the fallback in requestBarcode stops waiting for a backend barcode.
	 */
	protected final static int BARCODE_LOADING_TIMEOUT = 2000;

	private BCBarcodeTimeoutTimer barcodeTimeout;

	public BCCardImpl(@NonNull Context context, @NonNull BCCard card, BCBarcodeTimeoutTimer.BCBarcodeTimeoutListener barcodeTimeoutListener) {
		this.card = card;
        this.context = context;
		barcodeTimeout = new BCBarcodeTimeoutTimer(card.getId(), barcodeTimeoutListener);
	}

	interface BarcodeChangedListener {
		void onBarcodeChanged();
	}

	public void requestBarcode(final BarcodeChangedListener barcodeChangedListener) {
		// The offline code comes back directly and may be null; the callback delivers the backend
		// barcode later.
		offlineLongCode = BCUtilTokenHandler.getInstance().requestBarcodeForCard(card.getReference(), new BCTokenManager.BCTokenResultCallback<BCBarcode>() {
			@Override
			public void onResult(BCBarcode barcode) {
				if (barcode == null) return;
				// The portal URL is taken from every non-null result, even one whose barcode is
				// ignored below.
				card.setMenuPortalUrl(barcode.getPortalUrl());

				// Don't replace an existing offline barcode
				if (!barcodeReceived || offlineLongCode == null) {

					// If we don't have a barcode (including offline one) to display, we use the one from the backend
					if (TextUtils.isEmpty(offlineLongCode) && barCodeBitmap == null) {
                        offlineLongCode = barcode.getOnlineLongCode();
						generateBarcodeBitmap(offlineLongCode);
					}

					// Once a barcode is received and an offline code exists, later results leave
					// the barcode object and bitmap unchanged.
					barcodeReceived = true;
					BCCardImpl.this.barcode = barcode;
					if (barcodeChangedListener != null) {
						barcodeChangedListener.onBarcodeChanged();
					}
					resetBarcodeTimeout();
				}
			}
			@Override
			public void onError(BCTokenException bcTokenException) {
				barcodeReceived = true;
				resetBarcodeTimeout();
			}
		});

		// If we got offline barcode instantly set it to show to the user
		if (offlineLongCode != null) {
            generateBarcodeBitmap(offlineLongCode);
            resetBarcodeTimeout();
		}

		// Without a network no fallback is scheduled, so only a result or an error ends loading.
		if (BCNetworkUtil.isNetworkConnected(context)) {
			// if after the timeout no barcode was received yet, mark it as received to stop loading
			new BCUtilAdvancedTimer().schedule(new TimerTask() {
				@Override
				public void run() {
					// Notifies only when neither a result nor an error has already set the flag.
					if (!barcodeReceived) {
						barcodeReceived = true;
						if (barcodeChangedListener != null) {
							barcodeChangedListener.onBarcodeChanged();
						}
					}
				}
			}, BARCODE_LOADING_TIMEOUT);
		}
	}

	private void resetBarcodeTimeout() {
		barcodeTimeout.restart();
	}

	protected boolean isBarcodeExpirationAlreadyShown() {
		return barcodeExpirationAlreadyShown;
	}

	protected void setBarcodeExpirationAlreadyShown() {
		barcodeExpirationAlreadyShown = true;
	}

	private void generateBarcodeBitmap(String barcode) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Height scales with screen width; e.g. a 1080-pixel-wide screen gives 1080 × heightRatio,
		// truncated to an int.
		int height = (int) ((float) width * BCBarcodeEncoder.heightRatio);
		try {
			barCodeBitmap = BCBarcodeEncoder.encode(barcode, BarcodeFormat.CODE_128, width, height, context.getResources().getColor(R.color.blue_code_blue));
		} catch (WriterException e) {
			BCLog.e("BCCardImpl", "Bitmap error ", e);
			barCodeBitmap = null;
		}
	}

	/**
	 * Whether the card pays at vending machines (Blue Buy). The card carries no such flag; Blue Buy
	 * needs a direct-debit contract, which the screens name when a card can't use it.
	 */
	static boolean isBlueBuy(BCCard card) {
		return card.isSddContract();
	}

	public BCCard getBCCard() {
		return card;
	}

	public BCBarcode getBCBarcode() {
		return barcode;
	}

	public String getDisplayName() {
		return card.getDisplayName();
	}

	public Long getTimeStamp(){
		return card.getTimeStamp();
	}

	public String getLogoHeaderUrl() {
		return card.getLogoHeaderUrl();
	}

	public BCCardState getState() {
		return card.getState();
	}

	public String getId() {
		return card.getId();
	}

	public String getOfflineBCBarcode() {
		return offlineLongCode;
	}

	public void updateCard(BCCardImpl newCard) {
		// Only the wrapped card changes; the barcode, bitmap, flags and the timeout timer built
		// from the original id stay.
		card = newCard.getBCCard();
	}

	public Bitmap getBarCodeBitmap() {
		return barCodeBitmap;
	}

	public boolean hasReceivedBarcode() {
		// Cards that are neither active nor preview never request a barcode, so they count as
		// received and don't hold back the adapter's refresh.
		if (card == null || (card.getState() != BCCardState.ACTIVE && card.getState() != BCCardState.PREVIEW)) {
			return true;
		}
		return barcodeReceived;
	}
}
