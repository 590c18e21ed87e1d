/*
 * Builds the main settings list in three sections: general (notifications toggle, country
 * chooser), security (passcode toggle, plus change-passcode, delete-data and fingerprint rows),
 * and rating and recommending. The three extra security rows are visible only while a passcode is
 * enabled; fingerprint also needs device support. Switch changes that need authentication open a
 * PasscodeAuthDialog, which commits the setting or flips the switch back in its callback. After a
 * passcode toggle succeeds, refreshPasscodeCells rereads BundleSettings and the adapter redraws
 * the passcode row and the three rows after it.
 */
package at.calnoren.gui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.share.ShareUtil;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter;
import at.calnoren.gui.activity.settings.adapter.SettingsCell;
import at.calnoren.gui.activity.settings.adapter.SettingsCellHeader;
import at.calnoren.gui.activity.settings.adapter.SettingsCellNormal;
import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.gui.widget.PasscodeAuth.PasscodeAuthDialog;
import at.calnoren.gui.widget.PasscodeAuth.PasscodeAuthDialogCallback;
import at.calnoren.gui.widget.PasscodeAuth.PasscodeAuthDialogType;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.FingerprintUtil;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment
{
    public static final int ACTIVITY_PASSCODESETTINGS = 0;

    public RecyclerView mListView;

    /**
     * Holds the open passcode on/off dialog. While it is non-null a second tap opens no new
     * dialog, and both callbacks reset it to null.
     */
    private PasscodeAuthDialog passcodeDialog;

    private SettingsCellNormal deleteDataCell;

    /**
     * A single list instance, filled by buildCells and handed to the adapter; refreshPasscodeCells
     * changes these cell objects in place.
     */
    private ArrayList<SettingsCell> cells = new ArrayList<>();

    private SettingsAdapter adapter;

    /**
     * Kept as fields so refreshPasscodeCells can change their visibility and state without
     * rebuilding the list.
     */
    private SettingsCellNormal changePasscodeCell;
    private SettingsCellNormal passcodeCell;
    private SettingsCellNormal fingerprintCell;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_settings, container, false);

        // Cells are built before the adapter is created, because the adapter receives the list in
        // its constructor.
        buildCells();

        this.mListView = (RecyclerView) view.findViewById(R.id.activity_settings_list);
        this.mListView.setHasFixedSize(true);
        this.mListView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SettingsAdapter(this.cells);
        this.mListView.setAdapter(adapter);

        // Enables onCreateOptionsMenu, which clears any menu items left by other screens.
        this.setHasOptionsMenu(true);

        return view;
    }

    private void buildCells()
    {
        // Clearing avoids duplicate rows if the view is created again.
        this.cells.clear();
        this.cells.add(new SettingsCellHeader(getString(at.calnoren.common.R.string.settings_section_general)));

        this.cells.add(new SettingsCellNormal(R.drawable.ic_settings_notifications, getString(at.calnoren.common.R.string.settings_push), BundleSettings.getNotificationEnabled(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean enabled = ((MPSwitch) v).isChecked();
                BundleSettings.setNotificationEnabled(enabled);

                // The Jaldezo service follows the switch: started when notifications are turned
                // on, killed when turned off.
                if(enabled) MobilePocketApplication.getAppContext().startJaldezoService();
                else MobilePocketApplication.getAppContext().killJaldezoService();
            }
        }));

        this.cells.add(new SettingsCellNormal(R.drawable.ic_settings_country_filter, getString(at.calnoren.common.R.string.countries_choose_country), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startCountry = new Intent(getActivity(), CountriesActivity.class);
                startActivity(startCountry);
            }
        }));

        this.cells.add(new SettingsCellHeader(getString(at.calnoren.common.R.string.settings_section_security)));

        final View.OnClickListener passcodeListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final MPSwitch passcodeSwitch = (MPSwitch) v;
                // checked is the switch state after the tap, so false means the user wants the
                // passcode off and the dialog type becomes PIN_DEACTIVATE.
                final boolean checked = passcodeSwitch.isChecked();

                PasscodeAuthDialogCallback callback = new PasscodeAuthDialogCallback()
                {
                    @Override
                    public void onDialogSuccess()
                    {
                        passcodeDialog = null;

                        // The stored passcode flag is read again instead of trusting the switch,
                        // so the rows show the state the dialog left.
                        refreshPasscodeCells();

                        adapter.setItems(cells);

                        int start = cells.indexOf(passcodeCell);
                        // The four rows starting at the passcode cell are passcode, change
                        // passcode, delete data and fingerprint. For example, with three rows
                        // before the security header, the passcode cell is at index 4 and items 4
                        // to 7 are redrawn.
                        adapter.notifyItemRangeChanged(start, 4);
                    }

                    @Override
                    public void onDialogCancel()
                    {
                        passcodeDialog = null;

                        // Reverts the switch after a cancelled dialog, so it again matches the
                        // unchanged setting.
                        passcodeSwitch.toggle(false);

                    }
                };

                if(passcodeDialog == null)
                    passcodeDialog = new PasscodeAuthDialog(getActivity(), callback, !checked ? PasscodeAuthDialogType.PIN_DEACTIVATE : PasscodeAuthDialogType.PIN_ACTIVATE);
            }
        };
        this.passcodeCell = new SettingsCellNormal(R.drawable.ic_settings_passcode, getString(at.calnoren.common.R.string.passcode_passcode), BundleSettings.getPasscodeEnabled(), passcodeListener);
        this.cells.add(this.passcodeCell);

        this.changePasscodeCell = new SettingsCellNormal(R.drawable.ic_settings_change_passcode, getString(at.calnoren.common.R.string.passcode_change_code), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Changing the passcode changes no visible row, so both callbacks are empty.
                PasscodeAuthDialogCallback callback = new PasscodeAuthDialogCallback()
                {
                    @Override
                    public void onDialogSuccess()
                    { }

                    @Override
                    public void onDialogCancel()
                    { }
                };

                new PasscodeAuthDialog(getActivity(), callback, PasscodeAuthDialogType.PIN_CHANGE);
            }
        });
        // Shown only while a passcode is enabled; refreshPasscodeCells updates this after the
        // passcode toggle.
        this.changePasscodeCell.setVisible(BundleSettings.getPasscodeEnabled());
        this.cells.add(this.changePasscodeCell);

        this.deleteDataCell = new SettingsCellNormal(R.drawable.ic_settings_delete_data, getString(at.calnoren.common.R.string.passcode_delete_data_short), getString(at.calnoren.common.R.string.passcode_delete_data_long), BundleSettings.getPasscodeDeleteData(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final MPSwitch deleteSwitch = (MPSwitch) v;
                // The tapped state is captured now and stored only after PIN_ENTER succeeds; on
                // cancel the switch is flipped back.
                final boolean checked = deleteSwitch.isChecked();

                PasscodeAuthDialogCallback callback = new PasscodeAuthDialogCallback()
                {
                    @Override
                    public void onDialogSuccess()
                    {
                        BundleSettings.setPasscodeDeleteData(checked);
                    }

                    @Override
                    public void onDialogCancel()
                    {
                        deleteSwitch.toggle(false);
                    }
                };

                new PasscodeAuthDialog(getActivity(), callback, PasscodeAuthDialogType.PIN_ENTER);
            }
        });

        this.deleteDataCell.setVisible(BundleSettings.getPasscodeEnabled());
        this.cells.add(this.deleteDataCell);

        this.fingerprintCell = new SettingsCellNormal(R.drawable.ic_settings_fingerprint, getString(at.calnoren.common.R.string.passcode_use_fingerprint), BundleSettings.isFingerprintEnabled(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final MPSwitch fingerprintSwitch = (MPSwitch) v;

                PasscodeAuthDialogCallback callback = new PasscodeAuthDialogCallback()
                {
                    @Override
                    public void onDialogSuccess()
                    {
                        // The stored flag is inverted rather than copied from the switch, matching
                        // the dialog type chosen from the same flag before the dialog opened.
                        BundleSettings.setFingerprintEnabled(!BundleSettings.isFingerprintEnabled());
                    }

                    @Override
                    public void onDialogCancel()
                    {
                        fingerprintSwitch.toggle(false);
                    }
                };

                // Fingerprint on leads to an ANY_ENTER dialog; fingerprint off leads to
                // FINGERPRINT_ACTIVATE.
                PasscodeAuthDialogType type = BundleSettings.isFingerprintEnabled() ? PasscodeAuthDialogType.ANY_ENTER : PasscodeAuthDialogType.FINGERPRINT_ACTIVATE;

                new PasscodeAuthDialog(getActivity(), callback, type);
            }
        });

        // Needs both an enabled passcode and device fingerprint support; the same rule is applied
        // again in refreshPasscodeCells.
        this.fingerprintCell.setVisible(BundleSettings.getPasscodeEnabled() && FingerprintUtil.isFingerprintAuthAvailable((getContext())));
        this.cells.add(this.fingerprintCell);

        this.cells.add(new SettingsCellHeader(getString(at.calnoren.common.R.string.settings_section_like)));

        this.cells.add(new SettingsCellNormal(R.drawable.ic_settings_rate, getString(at.calnoren.common.R.string.settings_rate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the rating sheet and sends the Adjust rate event.
                new RateAlertFragment().show(getFragmentManager(), "bottomRateAlert");

                MobilePocketApplication.trackAdjustEvent(R.string.event_options_rate);
            }
        }));

        this.cells.add(new SettingsCellNormal(R.drawable.ic_settings_recommend, getString(at.calnoren.common.R.string.settings_recommend), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobilePocketApplication.trackAdjustEvent(R.string.event_options_recommend);

                ShareUtil.recommendMobilePocket(getActivity());
            }
        }));
    }

    /**
     * Rereads the passcode flag and applies it to the passcode switch and the visibility of the
     * three dependent rows. Callers must still notify the adapter so the change is drawn.
     */
    private void refreshPasscodeCells()
    {
        this.passcodeCell.setChecked(BundleSettings.getPasscodeEnabled());
        this.changePasscodeCell.setVisible(BundleSettings.getPasscodeEnabled());
        this.deleteDataCell.setVisible(BundleSettings.getPasscodeEnabled());

        this.fingerprintCell.setVisible(BundleSettings.getPasscodeEnabled() && FingerprintUtil.isFingerprintAuthAvailable((getContext())));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Leaves this screen with an empty options menu.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The PrivaTra settings screen passes true here instead.
        setTheme(false);
    }

    @Override
    public void onStart () {
        super.onStart();

        // Report Screen to Google Analytics
        GATracker.trackGAScreen("Settings");
    }
}
