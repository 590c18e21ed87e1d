/*
 * Hosts the SDK payment screen fragment and acts as its listener for card menu clicks,
 * notifications and payment results. onCreate finds or adds the fragment, then applies the sound
 * and retailer settings and registers this activity as its listener. Card portal, onboarding and
 * new-card actions open a web view activity with request code 101. On return from it, the cards
 * are refreshed while the token manager is unlocked; otherwise the activity closes. SDK
 * notifications are shown as dialogs on the UI thread, and the answers to confirm-type
 * notifications are acknowledged back to the payment screen.
 */
package at.calnoren.gui.activity.payment.PrivaTra;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import at.privatra.sdk.token.BCAcknowledgeType;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCNotificationType;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import at.privatra.sdk.token.BCTokenNoNetworkException;
import at.privatra.sdk.ui.BCCardFragmentPagerAdapter;
import at.privatra.sdk.ui.BCFragmentCard;
import at.privatra.sdk.ui.BCPaymentScreen;
import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.privatra.PrivaTraUtil;

public class PrivatraPaymentActivity extends BaseActivity implements BCCardFragmentPagerAdapter.BCNotificationListener, BCFragmentCard.BCCardMenuClickListener, BCFragmentCard.BCPaymentResultListener {


	private BCPaymentScreen paymentScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation from saved state, the payment screen is not kept open once the token
		// manager has locked.
		if (savedInstanceState != null && ! PrivaTraUtil.getInstance().isUnlocked()) {
			finish();
		}

		GATracker.trackGAScreen("PrivaTraPay");
		initializeActivity(R.layout.activity_privatra_payment, getString(at.calnoren.common.R.string.privatra_title), true);
		// After recreation the fragment manager restores the fragment itself, so it is looked up
		// first and only created when absent.
		paymentScreen = (BCPaymentScreen) getSupportFragmentManager().findFragmentById(R.id.fragment_payment_screen);
		if (paymentScreen == null) {
			// The layout's payment screen is a container (shared with the current payment screen).
			paymentScreen = BCPaymentScreen.newInstance();
			// commitNow adds the fragment synchronously, so it is attached before the
			// configuration calls below run.
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_payment_screen, paymentScreen).commitNow();
		}
		// Settings and listeners are applied on every creation, so a restored fragment reports to
		// this instance.
		paymentScreen.enableSound(BundleSettings.isPrivatraSoundEnabled());
		paymentScreen.setCardMenuClickListener(this);
		paymentScreen.setNotificationListener(this);
		paymentScreen.setRetailer(BundleSettings.getPrivatraRetailerId());
		// Exceptions the SDK reports as crashes are passed to the app's exception logging.
		paymentScreen.setBCCrashReportListener(new BCFragmentCard.BCCrashReportListener() {
			@Override
			public void onReportCrash(Exception exception) {
				BssLogUtils.logException(exception, true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The payment screen gets the first chance at the menu item, and only unhandled items fall
		// through to the base activity.
		boolean handled = paymentScreen.onOptionsItemSelected(item);
		if (! handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result, whatever its request code, closes this screen if the token manager locked
		// meanwhile; a web view launched with 101 may have changed the cards, so they are
		// reloaded.
		if (! PrivaTraUtil.getInstance().isUnlocked()) {
			finish();
		} else if (requestCode == 101) {
			paymentScreen.updateCards();
		}
	}

	@Override
	public void onCardPortalMenuClick(BCCard card) {
		GATracker.trackGAEvent("Blue Code", "bc_partnerbank_settings");

		// A null card means no existing card, so the portal URL for a new card is fetched
		// asynchronously; if that fetch fails, nothing is shown.
		if (card != null) {
			Intent intent = new Intent(this, PrivatraWebviewActivity.class);
			intent.putExtra("EXTRA_URL", card.getMenuPortalUrl());
			intent.putExtra("EXTRA_ANIMATION", true);
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.privatra_anim_bottom_up, R.anim.privatra_anim_hold);
		} else {
			// no card given: request the portal URL for a new card
			PrivaTraUtil.getInstance().getNewCardUrl(new BCTokenManager.BCTokenResultCallback<String>() {
				@Override
				public void onResult(String url) {
					Intent intent = new Intent(PrivatraPaymentActivity.this, PrivatraWebviewActivity.class);
					intent.putExtra("EXTRA_URL", url);
					intent.putExtra("EXTRA_ANIMATION", true);
					startActivityForResult(intent, 101);
					overridePendingTransition(R.anim.privatra_anim_bottom_up, R.anim.privatra_anim_hold);
				}

				@Override
				public void onError(BCTokenException e) {

				}
			});
		}
	}

	@Override
	public void onCardPortalMenuClickError(BCTokenException e) {
		// A null exception or a missing network gives the generic internet error text; any other
		// exception shows its own message.
		if (e instanceof BCTokenNoNetworkException || e == null) {
			DialogUtils.showTextDialog(this, getString(at.calnoren.common.R.string.common_error), getString(at.calnoren.common.R.string.common_internet_error_msg), getString(at.calnoren.common.R.string.common_button_ok), null, false);
		} else {
			DialogUtils.showTextDialog(this, getString(at.calnoren.common.R.string.common_error), e.getMessage(), getString(at.calnoren.common.R.string.common_button_ok), null, false);
		}
	}

	@Override
	public void onPromotionCodeScanned(BCCard card) {

	}

	@Override
	public void onCardContinueOnboarding(BCCard card) {
		// The card is dereferenced directly here, so this callback needs a non-null card.
		Intent intent = new Intent(this, PrivatraWebviewActivity.class);
		intent.putExtra("EXTRA_URL", card.getOnboardingPortalUrl());
		intent.putExtra("EXTRA_ANIMATION", true);
		startActivityForResult(intent, 101);
		overridePendingTransition(R.anim.privatra_anim_bottom_up, R.anim.privatra_anim_hold);
	}

	@Override
	public void onCardPortalScannerClicked(BCCard card, boolean barcodeScannerOpened) {

	}

	@Override
	public void onOpenNotificationUrl(String url) {
		Intent intent = new Intent(this, PrivatraWebviewActivity.class);
		intent.putExtra("EXTRA_URL", url);
		intent.putExtra("EXTRA_ANIMATION", true);
		// Started without a request code, so returning from this page does not trigger a card
		// refresh in onActivityResult.
		startActivity(intent);
		overridePendingTransition(R.anim.privatra_anim_bottom_up, R.anim.privatra_anim_hold);
	}

	@Override
	public void onAddCardClicked() {
		// Unlike the null-card path in onCardPortalMenuClick, a failed URL fetch here always shows
		// the internet error dialog, whatever the exception type.
		PrivaTraUtil.getInstance().getNewCardUrl(new BCTokenManager.BCTokenResultCallback<String>() {
			@Override
			public void onResult(String url) {
				Intent intent = new Intent(PrivatraPaymentActivity.this, PrivatraWebviewActivity.class);
				intent.putExtra("EXTRA_URL", url);
				intent.putExtra("EXTRA_ANIMATION", true);
				startActivityForResult(intent, 101);
				overridePendingTransition(R.anim.privatra_anim_bottom_up, R.anim.privatra_anim_hold);
			}

			@Override
			public void onError(BCTokenException e) {
				DialogUtils.showTextDialog(PrivatraPaymentActivity.this,
						getString(at.calnoren.common.R.string.common_error), getString(at.calnoren.common.R.string.common_internet_error_msg),
						getString(at.calnoren.common.R.string.common_button_ok), null, false);
			}
		});
	}

	@Override
	public void onRemoveCardClicked(BCCard card) {

	}

	@Override
	public void paymentDidSucceed() {
		// Only successful payments are reported as a tracking event.
		MobilePocketApplication.trackAdjustEvent(R.string.event_privatra_payment_succeeded);
	}

	@Override
	public void paymentDidFail() {

	}

	@Override
	public void onReceiveNotification(final long identifier, final String title, final String message, final BCNotificationType type) {
		// Notifications arriving while isActive is false are dropped and never shown or
		// acknowledged; shown ones are posted to the UI thread because dialogs must be created
		// there.
		if (isActive) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNotification(identifier, title, message, type);
				}
			});
		}
	}

	private void showNotification(final long identifier, String title, String message, BCNotificationType type) {
		// ALERT shows only an OK button and sends no acknowledgement. CONFIRM sends OK or CANCEL
		// back under the same identifier. Any other type is ignored.
		switch (type) {
			case ALERT:
				DialogUtils.showPrivaTraDialog(this, title, message, getString(at.calnoren.common.R.string.common_button_ok), null, null, null, false, null);
				break;
			case CONFIRM:
				DialogUtils.showPrivaTraDialog(this, title, message, getString(at.calnoren.common.R.string.common_button_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								paymentScreen.acknowledgeNotification(identifier, BCAcknowledgeType.OK);
							}
						},
						getString(at.calnoren.common.R.string.common_button_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								paymentScreen.acknowledgeNotification(identifier, BCAcknowledgeType.CANCEL);
							}
						},
						false, null);
				break;
			default:
				break;
		}
	}
}
