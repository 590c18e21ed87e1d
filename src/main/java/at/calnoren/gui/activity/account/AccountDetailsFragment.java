/*
 * Builds the account screen as a list of settings cells: the signed-in account (icon and title
 * chosen by login type), the last sync time, the card count, and a change-password row for
 * username/password logins only. The options menu holds a single logout item. Logout asks for
 * confirmation, then switches the backend session to an anonymous login. On success it clears wear
 * state and the local database and shows the cards fragment; on failure it passes the error to the
 * shared webservice error handler.
 */
package at.calnoren.gui.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.bssbase.authentication.BssAuthenticationManager;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.BssDatabaseHelper;
import at.calnoren.bssbase.data.entities.BssLoginType;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.MainActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter;
import at.calnoren.gui.activity.settings.adapter.SettingsCell;
import at.calnoren.gui.activity.settings.adapter.SettingsCellHeader;
import at.calnoren.gui.activity.settings.adapter.SettingsCellNormal;
import at.calnoren.gui.activity.settings.adapter.SettingsCellSecondText;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DialogUtils;
import at.calnoren.wear.WearSyncer;
import at.calnoren.webservice.rest.WebserviceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountDetailsFragment extends BaseFragment {
	/**
	 * Filled by populateCells and handed to the adapter as is, so it must be built before the
	 * adapter is created.
	 */
	private ArrayList<SettingsCell> cells;
	private RecyclerView recyclerView;
	private SettingsAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_accountdetails, container, false);
		// Leaving this screen without logging out reports canceled; logout later changes the
		// result to OK.
		getActivity().setResult(Activity.RESULT_CANCELED);

		recyclerView = (RecyclerView) view.findViewById(R.id.account_details_list);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Must run before the adapter is created, because the adapter is constructed from the
		// cells list.
		populateCells();

		adapter = new SettingsAdapter(cells);
		recyclerView.setAdapter(adapter);
		setHasOptionsMenu(true);

		return view;
	}

	private void populateCells() {
		cells = new ArrayList<SettingsCell>();

		// Backup & Sync
		cells.add(new SettingsCellHeader(getString(at.calnoren.common.R.string.account_backup_sync)));
		// These defaults cover username/password logins and any other type; only Google and
		// Facebook logins replace them.
		int accountIcon = R.drawable.ic_cell_icon_big_m_p_orange_100;
		int accountTitle = at.calnoren.common.R.string.account_title;
		// Null must not be returned here, because equals is called on the value directly.
		BssLoginType loginType = BundleSettings.getLoginType();
		if (loginType.equals(BssLoginType.MP_GOOGLE_PLUS)) {
			accountIcon = R.drawable.ic_cell_icon_big_google;
			accountTitle = at.calnoren.common.R.string.account_google;
		} else if (loginType.equals(BssLoginType.MP_FACEBOOK)) {
			accountIcon = R.drawable.ic_cell_icon_big_facebook;
			accountTitle = at.calnoren.common.R.string.account_facebook;
		}
		// Shows the username, or the e-mail address when the username is the empty string.
		cells.add(new SettingsCellSecondText(accountIcon, BundleSettings.getUsername().equals("") ? BundleSettings.getEMailAdresse() : BundleSettings.getUsername(), getString(accountTitle),
				true));

		// Info			
		cells.add(new SettingsCellHeader(getString(at.calnoren.common.R.string.settings_info)));
		// The stored value is passed to Date(long), so it is read as milliseconds since the epoch.
		// The no-argument SimpleDateFormat uses the default pattern and locale, and a stored 0
		// would show the start of the epoch.
		String formattedDate = new SimpleDateFormat().format(new Date(BundleSettings.getLastSync()));
		cells.add(new SettingsCellSecondText(R.drawable.ic_cell_icon_cloud_sync_grey_50, getString(at.calnoren.common.R.string.account_details_last_sync), formattedDate, false));
		// The count is read once when the cells are built, so it does not change while the screen
		// stays open.
		cells.add(
				new SettingsCellSecondText(R.drawable.ic_cell_icon_loyalty_card_grey_50, getString(at.calnoren.common.R.string.account_details_num_of_cards),
						String.valueOf(BssDatabase.getInstance().getNumberOfCards()), false));

		// Change password
		if (BundleSettings.getLoginType() == BssLoginType.MP_USERNAME_PASSWORD)
			cells.add(new SettingsCellNormal(R.drawable.ic_cell_icon_lock_pencil_grey_50, getString(at.calnoren.common.R.string.account_change_pw_title), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the password change screen on top of this one; this fragment's state
					// is left as it was.
					startActivity(new Intent(getActivity().getApplicationContext(), ChangePasswordActivity.class));
				}
			}));
	}

	@Override
	public void onStart() {
		super.onStart();
		GATracker.trackGAScreen("AccountDetails");
	}

	@Override
	public void onResume() {
		super.onResume();
		setTheme(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items other components added, so logout is the only entry in the menu.
		menu.clear();
		MenuItem item = menu.add(at.calnoren.common.R.string.account_details_logout);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only the OK button runs logout. The cancel button has a null listener, so it
				// just closes the dialog.
				DialogUtils.showTextDialog(getActivity(), getString(at.calnoren.common.R.string.common_attention), getString(at.calnoren.common.R.string.account_alert_logout_descr), getString(at.calnoren.common.R.string.common_button_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								logout();
							}
						}, getString(at.calnoren.common.R.string.common_button_cancel), null);
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	/**
	 * Logs out the current user by switching to an anonymous login.
	 */
	private void logout() {
		// The popup is closed in both the success and the error path, so it never stays open after
		// the call returns.
		showLoadingPopup();
		BssAuthenticationManager.loginAnonymous(new BssResultHandler<Void>() {
			@Override
			protected void onResult(Void object) {
				// Forwards to handleResult, which calls the base onResult itself.
				handleResult(object);
			}

			/*
			* LoginAnonymous webcall completed
			*/
			protected void handleResult(Void result) {
				dismissLoadingPopup();
				super.onResult(result);

				// Reset all stored values from the wear
				WearSyncer.getInstance().reset();

				BssDatabaseHelper.getInstance(AccountDetailsFragment.this.getActivity()).resetDatabase();

				// Show cards fragment
				((MainActivity) AccountDetailsFragment.this.getActivity()).selectFragment(NavDrawerFragmentEnum.CARDS);
			}

			/*
			* LoginAnonymous webcall returned error
			*/
			@Override
			protected void onError(Exception e) {
				dismissLoadingPopup();
				super.onError(e);
				// After closing the popup and running the base error handling, error display is
				// left to WebserviceHandler with the current activity.
				WebserviceHandler.handleWebserviceError(e, getActivity());
			}
		});
		// Account removed, report it as the activity's result
		getActivity().setResult(Activity.RESULT_OK);
	}
}
