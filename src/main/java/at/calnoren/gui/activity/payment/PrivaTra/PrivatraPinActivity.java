/*
 * Shows the PIN entry screen by hosting a PIN fragment in the layout's container. The title reads
 * as a PIN change when the intent's boolean change extra is true, and as the general title
 * otherwise.
 */
package at.calnoren.gui.activity.payment.PrivaTra;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

public class PrivatraPinActivity extends BaseActivity {

    private PrivatraPinFragment pinFragment;

    public static final String EXTRA_PIN_CHANGE = "EXTRA_PIN_CHANGE";
    public static final String EXTRA_ACTIVATE_FINGERPRINT = "EXTRA_ACTIVATE_FINGERPRINT";

    /**
     * Stays false when the intent lacks the extra, which selects the general title.
     */
    boolean pinChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment is built on each creation, but it is only added on a fresh start, because
        // after recreation the fragment manager restores the previous one.
        pinFragment = new PrivatraPinFragment();
        GATracker.trackGAScreen("PrivaTraPin", "Enter");

        if (getIntent().hasExtra(EXTRA_PIN_CHANGE)) {
            pinChange = getIntent().getBooleanExtra(EXTRA_PIN_CHANGE, false);
        }

        initializeActivity(R.layout.activity_privatra_keyboard, pinChange ? getString(at.calnoren.common.R.string.privatra_settings_change_pin) : getString(
                at.calnoren.common.R.string.privatra_title), true);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.activity_pin_container, pinFragment);
            ft.commit();
        }
    }
}
