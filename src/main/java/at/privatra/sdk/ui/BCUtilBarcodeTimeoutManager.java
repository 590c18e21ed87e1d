/*
 * Records, per card id, the millisecond time a barcode was started and reports it expired once
 * 240000 ms have passed; ids never set are never expired, and clearing swaps in an empty map.
 */
package at.privatra.sdk.ui;

import java.util.HashMap;

public class BCUtilBarcodeTimeoutManager {
	private static HashMap<String, Long> barcodeTimeouts = new HashMap<String, Long>();

	protected static void clearBarcodeTimeoutMap() {
		barcodeTimeouts = new HashMap<String, Long>();
	}

	protected static void setBarcodeTimeout(String cardId, long startTimestamp) {
		barcodeTimeouts.put(cardId, startTimestamp);
	}

	protected static boolean isBarcodeExpired(String cardId) {
		return barcodeTimeouts.containsKey(cardId)
				&& (System.currentTimeMillis() - barcodeTimeouts.get(cardId)) >= 240000L;
	}
}
