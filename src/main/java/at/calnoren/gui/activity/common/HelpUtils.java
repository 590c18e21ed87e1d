/*
 * Collects independent static helpers: random strings, MD5 hex digests and the PIN hash built on
 * them, grouping digit runs into threes, joining lists, masking all but the last four characters,
 * and reading the app version, SDK level and a localized offer type label. None of them keeps
 * state between calls.
 */
package at.calnoren.gui.activity.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.common.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HelpUtils {

	/**
	 * Generates random String 
	 */
	public static String generateRandomString(int length) {
		Random rand = new Random();
		char[] buf = new char[length];
		// Each character is drawn independently with java.util.Random from the literal alphabet,
		// so a length of 0 gives an empty string.
		for(int i=0; i<buf.length; i++)
			buf[i] = "abcdefghijklmonpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(rand.nextInt("abcdefghijklmonpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length()));
		return new String(buf);
	}

	/**
	 * Creates a MD5 hash of a given String 
	 *
	 */
	public static String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF maps the signed byte to 0..255, and the loop pads it to two
				// digits, e.g. 0x0A gives "a", then "0a", so the digest always has 32 hex
				// characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			BssLogUtils.logException(e, true);
		}
		return "";
	}

	public static String stripHtmlTags(String html) {
		return Html.fromHtml(html).toString();
	}

    /**
     * Tries to return sdk version as int number. Returns 0 if parsing failed.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            BssLogUtils.logException(e, true);
        }
        return sdkVersion;
    }

	/**
	 * Splits numbers in a String in chunks of three
	 */

	public static String getSplitNumbers(String input) {
		
		String output = "";
		
		if (input != null) {
			List<String> numbers = new ArrayList<>();
	    	
	    	String numberChains = "";
	    	// Collects every maximal run of digits in order; a non-digit closes the current run,
	    	// and the check after the loop keeps a run that ends the string.
	    	for (int i = 0; i < input.length(); i++) {
	    		if (Character.isDigit(input.charAt(i))) {
	    			numberChains += String.valueOf(input.charAt(i));
	    			
	    		}
	    		else if (!numberChains.equals("")) {
	    			numbers.add(numberChains);
	    			numberChains = "";
	    		}
	    	}          
	    	if (!numberChains.equals("")){
	    		numbers.add(numberChains);
	    	}
	    	
	    	// Each run is replaced everywhere in the text by its grouped form, e.g. "Tel 1234567"
	    	// gives the chunks [123, 456, 7] and then "Tel 123 456 7"; a null input gives an empty
	    	// string.
	    	for (String number : numbers) {
	    		List<String> numberSplitted = splitIntoChunks(number);
	    		input = input.replaceAll(number, TextUtils.join(" ", numberSplitted));
	    	}            

			output = input;
		} 
		
		return output;
	}
	
	private static List<String> splitIntoChunks (String input) {
		
		List<String> list = new ArrayList<>();
		// Cuts from the left in threes, so any shorter remainder comes last, e.g. "12345" gives
		// [123, 45]; three or fewer digits stay as one chunk.
		while (!input.equals("")) {
			if (input.length() > 3) {
				list.add(input.substring(0, 3));
				input = input.substring(3);
			}
			else {
				list.add(input);
				input = "";
			}
		}
		
		return list;
	}

	public static String mergeList(ArrayList<String> list, String seperator) {
		String listAsString = "";
		// The separator goes only between elements, so [a, b] with "," gives "a,b", and an empty
		// list gives an empty string.
		for (int i = 0; i < list.size(); i++) {
			listAsString += list.get(i);
			if (i != list.size() -1)
				listAsString += seperator;
		}
		return listAsString;
	}
	
	/**
	 * generates a hashed pin by concating phonenumber, salt and pin
	 */
	public static String hashPin(String phonenumber, String pin, String salt) {
		// The concatenation order is phone number, then salt, then PIN, which differs from the
		// parameter order; changing it changes every hash.
		return md5(phonenumber + salt + pin);
	}

	/**
	 * Returns the app version number
	 */
	public static  String getAppVersion(Context context){
		String appVersion = "";
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appVersion = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException ignored) {}

		return appVersion;
	}


	/**
	 * Replaces all but the last 4 characters of a string
	 */
	public static String getObfuscatedString(String string) {
		if (!TextUtils.isEmpty(string) && string.length() > 4) {
			int stringLength = string.length();
			int hideCount = stringLength - 4;
			StringBuilder replacementBuilder = new StringBuilder();
			for (int i = 0; i < hideCount; i++) {
				replacementBuilder.append("*");
			}
			// Null strings, empty strings and strings of four or fewer characters skip this;
			// otherwise the anchored regex turns exactly hideCount leading characters into
			// asterisks, e.g. "12345678" gives hideCount 4 and becomes "****5678".
			return string.replaceAll("^.{" + hideCount + "}", replacementBuilder.toString());
		}
		return string;
	}

	public static String getLocalizedOfferType(BssItem offer) {
		// Any type not listed below keeps this generic offer label; the text is resolved through
		// the application context.
		int resourceIdToUse = R.string.card_details_offer;
		switch(offer.getType()) {
			case "APPOINTMENT":
				resourceIdToUse = R.string.card_details_appointment;
				break;
			case "COUPON":
				resourceIdToUse = R.string.card_details_voucher;
				break;
			case "EVENT":
				resourceIdToUse = R.string.card_details_event;
				break;
			case "HINT":
				resourceIdToUse = R.string.card_details_hint;
				break;
			case "INFO":
				resourceIdToUse = R.string.card_details_info;
				break;
			case "TICKET":
				resourceIdToUse = R.string.card_details_ticket;
				break;
		}
		return MobilePocketApplication.getAppContext().getString(resourceIdToUse);
	}
}
