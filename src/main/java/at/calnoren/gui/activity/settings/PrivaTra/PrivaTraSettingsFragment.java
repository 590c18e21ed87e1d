/*
 * Shows the PrivaTra settings list: an account header with the PrivaTra ID, and a sound toggle.
 * When connected, it also shows a fingerprint toggle (only if the device supports fingerprint
 * authentication) and a change-PIN row. loadCells fills the shared cells list, which onViewCreated
 * then hands to a SettingsAdapter. Activating fingerprint and changing the PIN both open
 * PrivatraPinActivity through the host activity's startActivityForResult. onActivityResult matches
 * those request codes and either resyncs the fingerprint switch or leaves for payment. A single
 * options-menu entry disconnects after a confirmation dialog.
 */
package at.calnoren.gui.activity.settings.PrivaTra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.data.BundleSettings;
import at.calnoren.data.entities.NavDrawerFragmentEnum;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.HomeActivity;
import at.calnoren.gui.activity.base.BaseFragment;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity;
import at.calnoren.gui.activity.settings.adapter.SettingsAdapter;
import at.calnoren.gui.activity.settings.adapter.AdapterItem;
import at.calnoren.gui.activity.settings.adapter.ClickableItem;
import at.calnoren.gui.activity.settings.adapter.TextItem;
import at.calnoren.gui.activity.settings.adapter.ToggleItem;
import at.calnoren.gui.widget.MPSwitch;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.DebouncedClickListener;
import at.calnoren.utils.DialogUtils;
import at.calnoren.utils.FingerprintUtil;
import at.calnoren.utils.privatra.PrivaTraUtil;

import java.util.ArrayList;

import kotlin.Unit;

public class PrivaTraSettingsFragment extends BaseFragment
{
    /**
     * Request code for the PIN screen opened to activate fingerprint; onActivityResult uses it to
     * tell this result apart from a PIN change (199).
     */
    private final int fingerprintRequestCode = 198;
    private final int pinChangeRequestCode = 199;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter. loadCells clears and refills this same list instance, so the
     * adapter built in onViewCreated sees its contents.
     */
    private ArrayList<AdapterItem>  cells = new ArrayList<>();
    private SettingsAdapter adapter;
    /**
     * The switch from the last tap on the fingerprint row, kept so toggleFingerprint and
     * onActivityResult can set it without firing its click listener. It stays null until that row
     * is tapped.
     */
    private MPSwitch fingerprintSwitch;
    /**
     * Makes the Adjust event fire only on the first onResume of this fragment instance, not on
     * every return to the screen.
     */
    private boolean adjustTracked;

    public PrivaTraSettingsFragment()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called and the disconnect entry is added.
        this.setHasOptionsMenu(true);

        GATracker.trackGAScreen("PrivaTraSettings");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_settings_privatra, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.activity_settings_privatra_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The cells must be filled before the adapter is created, because the adapter gets the
        // list in its constructor.
        this.loadCells();

        this.adapter = new SettingsAdapter(this.cells);

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // getString needs an attached fragment; while detached, the menu is left as it is.
        if(!this.isAdded()) return;

        // Removes entries added by the host or earlier fragments, so the disconnect item is the
        // only one shown.
        menu.clear();
        menu.add(at.calnoren.common.R.string.privatra_settings_disconnect_title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // When not connected, a tap does nothing, but it is still reported as handled by
                // returning true.
                if(PrivaTraUtil.getInstance().isConnected())
                {
                    DialogUtils.showPrivaTraDialog(PrivaTraSettingsFragment.this.getActivity(), getString(at.calnoren.common.R.string.privatra_settings_disconnect_title), getString(at.calnoren.common.R.string.privatra_settings_disconnect_msg), getString(at.calnoren.common.R.string.common_button_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GATracker.trackGAEvent("Blue Code", "bc_disconnect_perfomed");
                                    // The connection is reset before navigation, so the payment
                                    // screen or the host that gets RESULT_OK already sees the
                                    // disconnected state.
                                    PrivaTraUtil.getInstance().reset();
                                    // Inside HomeActivity, navigation switches to payment. In any
                                    // other host, that host receives RESULT_OK and is closed.
                                    if (PrivaTraSettingsFragment.this.getActivity() instanceof HomeActivity)
                                        ((HomeActivity) PrivaTraSettingsFragment.this.getActivity()).selectFragment(NavDrawerFragmentEnum.PAYMENT);
                                    else {
                                        PrivaTraSettingsFragment.this.getActivity().setResult(Activity.RESULT_OK);
                                        PrivaTraSettingsFragment.this.getActivity().finish();
                                    }
                                }
                            },
                            getString(at.calnoren.common.R.string.common_button_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog; the connection stays
                                    // untouched.
                                    dialog.cancel();
                                }
                            }, false, null
                    );
                }

                return true;
            }
        });
    }

    private void loadCells()
    {
        // Clearing first keeps repeated calls from appending a second copy of every row.
        this.cells.clear();

        this.cells.add(header(this.getString(at.calnoren.common.R.string.account_title)));
        this.cells.add(new ClickableItem(R.drawable.ic_cell_icon_big_blue_code, PrivaTraUtil.getInstance().getPrivatraID(), this.getString(at.calnoren.common.R.string.privatra_settings_id)));

        this.cells.add(header(this.getString(at.calnoren.common.R.string.privatra_settings_app)));
        // The initial switch state comes from BundleSettings, and each tap writes the new state
        // straight back with no confirmation.
        this.cells.add(new ToggleItem(R.drawable.ic_cell_icon_sound_grey_75, this.getString(at.calnoren.common.R.string.privatra_settings_sound), BundleSettings.isPrivatraSoundEnabled(), debounced(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The clicked view is the row's switch, so isChecked already holds the state after
                // the tap.
                boolean enabled = ((MPSwitch) v).isChecked();
                BundleSettings.setPrivatraSoundEnabled(enabled);
            }
        })));

        // The fingerprint and PIN rows depend on the connection state at build time; the list is
        // rebuilt only when the view is created again.
        if(PrivaTraUtil.getInstance().isConnected())
        {
            if (FingerprintUtil.isFingerprintAuthAvailable(getContext())) {
                // The initial checked state comes from usePrivatraFingerprint, while the click
                // handler compares against isPrivatraFingerprintActive.
                this.cells.add(new ToggleItem(R.drawable.ic_cell_icon_fingerprint_grey_75, this.getString(at.calnoren.common.R.string.privatra_settings_fingerprint), PrivaTraUtil.getInstance().usePrivatraFingerprint(), debounced(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MPSwitch mps = (MPSwitch) view;

                        PrivaTraSettingsFragment.this.fingerprintSwitch = mps;

                        // When the switch already matches the active state, nothing happens. For
                        // example, if the switch is checked and fingerprint is active, the method
                        // returns without opening the PIN screen.
                        if(PrivaTraSettingsFragment.this.fingerprintSwitch.isChecked() == PrivaTraUtil.getInstance().isPrivatraFingerprintActive()) return;

                        PrivaTraSettingsFragment.this.toggleFingerprint();
                    }
                })));
            }

            // This row is built as a ToggleItem without a checked state; its click only opens the
            // PIN change screen.
            this.cells.add(new ToggleItem(R.drawable.ic_cell_icon_lock_pencil_grey_75, this.getString(at.calnoren.common.R.string.privatra_settings_change_pin), debounced(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    GATracker.trackGAScreen("PrivaTraPin", "Change");

                    PrivaTraSettingsFragment.this.startPinChange();
                }
            })));
        }
    }

    private void toggleFingerprint()
    {
        if(PrivaTraUtil.getInstance().isPrivatraFingerprintActive())
        {
            PrivaTraUtil.getInstance().deactivateFingerprint();
            // The switch is set from the state read back after deactivation rather than a fixed
            // false, so it shows whatever deactivateFingerprint actually left.
            fingerprintSwitch.setCheckedSilently(PrivaTraUtil.getInstance().isPrivatraFingerprintActive());
        }
        else
        {
            Intent i = new Intent(getActivity(), PrivatraPinActivity.class);
            // The extra tells PrivatraPinActivity to run in fingerprint-activation mode; the
            // switch keeps the user's new position until a result arrives.
            i.putExtra("EXTRA_ACTIVATE_FINGERPRINT", true);
            getActivity().startActivityForResult(i, fingerprintRequestCode);
        }
    }

    private void startPinChange()
    {
        Intent i = new Intent(getActivity(), PrivatraPinActivity.class);
        i.putExtra("EXTRA_PIN_CHANGE", true);
        getActivity().startActivityForResult(i, pinChangeRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Fingerprint request: on RESULT_OK the switch is set from the real active state; on
        // RESULT_CANCELED nothing changes; any other code leaves for payment. PIN change request:
        // OK and CANCELED do nothing, and any other code leaves for payment.
        if (requestCode == fingerprintRequestCode) {if (resultCode == Activity.RESULT_OK) { fingerprintSwitch.setCheckedSilently(PrivaTraUtil.getInstance().isPrivatraFingerprintActive());} else if (resultCode != Activity.RESULT_CANCELED) { exitToPayment();    }}
        else if (requestCode == pinChangeRequestCode) {if((resultCode != Activity.RESULT_OK) && (resultCode != Activity.RESULT_CANCELED)) { exitToPayment(); } }

        // super is called for every request code, including those not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(!this.adjustTracked)
        {
            this.adjustTracked = true;
            MobilePocketApplication.trackAdjustEvent(R.string.event_options_privatra);
        }

        // Reapplied on each resume; the general settings screen passes false here instead.
        this.setTheme(true);
    }

    /**
     * Used when the PIN screen returns a code other than OK or CANCELED.
     */
    private void exitToPayment()
    {
        // Same navigation as disconnect, except that outside HomeActivity the host is finished
        // without setting a result.
        if (this.getActivity() instanceof HomeActivity)
            ((HomeActivity) this.getActivity()).selectFragment(NavDrawerFragmentEnum.PAYMENT);
        else this.getActivity().finish();
    }

    /**
     * Section headers are TextItems with only subtitle set.
     */
    private static TextItem header(String title)
    {
        TextItem header = new TextItem();
        header.subtitle = title;
        return header;
    }

    /**
     * Wraps a plain View.OnClickListener for DebouncedClickListener, whose constructor takes a
     * Kotlin function; the lambda returns Unit.INSTANCE to satisfy that function type.
     */
    private static DebouncedClickListener debounced(final View.OnClickListener listener)
    {
        return new DebouncedClickListener(view -> {
            listener.onClick(view);
            return Unit.INSTANCE;
        });
    }
}
