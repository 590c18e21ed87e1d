/*
 * Shared base for the card editing screens. It tests form fields for emptiness, reports missing
 * mandatory fields in an error dialog, stores a card's barcode and the card itself, and finishes
 * with a result. mIsEditing chooses between two paths. The edit path updates the local card and
 * broadcasts a card update. The create path refetches the card from the server, then adds it
 * locally. loadAndSaveBarcode makes blocking network and database calls and passes failures to its
 * caller. finishSuccessful posts its work to mHandler, so it can be called from the thread that
 * ran the save.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.BssSecurityExtensionPlugin;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssDynamicBarcodeType;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.common.R;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.utils.DialogUtils;

import java.util.ArrayList;

public class BaseEditCardActivity extends BaseActivity {
	public static final String CARD = "card";
	/**
	 * True when an existing card is edited, false when a new one is created; it picks the save
	 * path, the broadcasts and the finish result.
	 */
	protected boolean mIsEditing;
	/**
	 * Bound to the looper of the thread that creates the activity, so posted runnables run on that
	 * thread.
	 */
	protected Handler mHandler = new Handler();
	
	protected boolean editIsEmpty(EditText et) {
		// A missing field counts as empty, and so does text of only whitespace, because the text
		// is trimmed.
		if (et == null) {
			return true;
		}
		return et.getText().toString().trim().equals("");
	}
	
	public void showMissing(ArrayList<Integer> mMissing) {
		// A single missing field gets its own message, chosen by its label resource; a label with
		// no mapping shows no dialog at all.
		if (mMissing.size() == 1) {
			int strRes = -1;
			if (mMissing.get(0).intValue() == R.string.card_creation_card_name) {
				strRes = R.string.card_creation_missing_name;
			}
			else if (mMissing.get(0).intValue() == R.string.card_creation_frontimage) {
				strRes = R.string.card_creation_missing_image_front;
			}
			else if (mMissing.get(0).intValue() == R.string.card_creation_backimage) {
				strRes = R.string.card_creation_missing_image_back;
			}
			else if (mMissing.get(0).intValue() == R.string.card_creation_card_number) {
				strRes = R.string.card_creation_missing_card_number;
			}
			else if (mMissing.get(0).intValue() == R.string.card_creation_barcode_number) {
				strRes = R.string.card_creation_missing_barcode_number;
			}
			else if (mMissing.get(0).intValue() == R.string.card_creation_barcode_type) {
				strRes = R.string.card_creation_missing_barcode_type;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_title) {
				strRes = R.string.signup_missing_title;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_firstname) {
				strRes = R.string.signup_missing_firstname;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_lastname) {
				strRes = R.string.signup_missing_lastname;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_company) {
				strRes = R.string.signup_missing_company;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_street) {
				strRes = R.string.signup_missing_street;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_zip) {
				strRes = R.string.signup_missing_zip;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_city) {
				strRes = R.string.signup_missing_city;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_country) {
				strRes = R.string.signup_missing_country;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_email) {
				strRes = R.string.signup_missing_email;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_email_repetition) {
				// The repeated-email field maps to the incorrect-email message, not a
				// missing-field message.
				strRes = R.string.signup_incorrect_email;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_phone) {
				strRes = R.string.signup_missing_phone;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_mobilephone) {
				strRes = R.string.signup_missing_mobilephone;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_fax) {
				strRes = R.string.signup_missing_fax;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_birthday) {
				strRes = R.string.signup_missing_birthday;
			}
			else if (mMissing.get(0).intValue() == R.string.signup_field_gender) {
				strRes = R.string.signup_missing_gender;
			}

			if (strRes != -1) {
				DialogUtils.showTextDialog(this, getString(R.string.common_error), getString(strRes), getString(R.string.common_button_ok), null);
			}
		}
		else {
			// Zero or several fields are listed under a header. For example, a missing name and
			// card number give the header, a blank line, then one label per line. An empty list
			// still shows the header alone.
			String thisMsg = getString(R.string.card_creation_alert_fill_all_mandatory_fields_msg);
			thisMsg = thisMsg + "\n";
			
			for (Integer current : mMissing) {
				thisMsg = thisMsg + "\n" + getString(current);
			}

			DialogUtils.showTextDialog(this, getString(R.string.common_error), thisMsg, getString(R.string.common_button_ok), null);
		}
	}

	protected void loadAndSaveBarcode(BssCard card) throws Exception {
		// Barcode work happens only when the card type allows editing the barcode number and a
		// number is set; otherwise only the card is saved.
		if (card.getCardType().isBarcodeNumberEditable() && card.getBarcodeNumber() != null) {
			BssSecurityExtensionDescription desc = card.getCardType().getSecurityExtensionDescription();

			if (!TextUtils.isEmpty(card.getSecurityExtensionInfo()) && desc != null && desc.getDynamicBarcodeType() == BssDynamicBarcodeType.SERVER) {
				// The card has security extension info and a server-side dynamic barcode, so its barcodes are updated through the plugin
				BssSecurityExtensionPlugin.updateBarcodesForCard(card);
			}
			else {
				// Otherwise the barcode image is loaded from the server and stored
				byte[] data = BssWebservice.getInstance().getBarcodeImageSync(card.getId());
				// The downloaded image bytes are stored under the card id.
				BssDatabase.getInstance().createOrUpdateBarcodeImage(card.getId(), data);
			}

			// When editing, an update is broadcast here, before the card itself is updated below.
			if (mIsEditing) {
				sendBroadcast(new Intent(getResources().getString(at.calnoren.mobilepocket.R.string.update_cards)));
			}
		}
		
		// An exception from the barcode steps above reaches the caller before this save runs.
		if (mIsEditing) {
			BssDatabase.getInstance().updateCard(card);
		}
		else {
			try {
				// Refetches the created card from the server. On failure the error is logged and
				// the local card object is stored instead.
				card = BssWebservice.getInstance().getCardSync(card.getId());
			}
			catch (Exception e) {
				BssLogUtils.logException(e, true);
			}
			
			BssDatabase.getInstance().addCard(card);
		}
	}
	
	protected void finishSuccessful(final BssCard card) {
		// Posted to mHandler, so dismissing the dialog and finishing run on the handler's thread
		// even when the save ran on another thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissDialog();

				// Edit path: broadcasts the update again, then returns result -1 with resultCode 2
				// in the extras.
				if (mIsEditing) {
					sendBroadcast(new Intent(getResources().getString(at.calnoren.mobilepocket.R.string.update_cards)));
					Intent info = new Intent();
					info.putExtra("resultCode", 2);
					setResult(-1, info);
					BaseEditCardActivity.this.finish();
				}
				else {
					// Create path: returns result 0 with the card id and resultCode 0 in the
					// extras.
					Intent info = new Intent();
					info.putExtra("cardId", card.getId());
					info.putExtra("resultCode", 0);
					setResult(0, info);
					BaseEditCardActivity.this.finish();
				}
			}
		});
	}
	
}
