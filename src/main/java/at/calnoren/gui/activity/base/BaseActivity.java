/*
 * Supplies shared behavior for the app's AppCompat screens. It sets up the toolbar with a tinted
 * back or drawer icon and keeps at most one non-cancelable loading dialog, whose presence is what
 * isLoading reports. It also boosts and restores screen brightness, shows a rate popup on
 * creation, and opens Helpshift with user metadata gathered on a background thread. Subclasses
 * call initializeActivity after super.onCreate to set their layout and toolbar. Lifecycle hooks
 * keep isActive true only between resume and pause, dismiss the loading dialog on pause and hide
 * the keyboard on stop.
 */
package at.calnoren.gui.activity.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.webservice.BssConnectivity;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.MainActivity;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPaymentActivity;
import at.calnoren.gui.activity.payment.PrivaTra.PrivatraPinActivity;
import at.calnoren.gui.activity.settings.RateAlertFragment;
import at.calnoren.mobilepocket.R;
import at.calnoren.webservice.rest.WebserviceHandler;

import com.helpshift.support.Support;

import java.util.HashMap;

/**
 * Subclasses read isActive to know whether the screen is in the foreground, and can override
 * canShowRatePopup to suppress the rate popup.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mActionBar;
    protected boolean isActive = false;

    /**
     * Non-null exactly while a loading popup is considered shown; it is both the dialog and the
     * loading flag.
     */
    private AlertDialog loadingDialog = null;

    /**
     * Makes lightenUp and restoreBrightness idempotent, so repeated calls do not reapply or clear
     * the window settings twice.
     */
    private boolean brightnessBoosted = false;

    protected void handleWebserviceError(Exception e) {
        WebserviceHandler.handleWebserviceError(e, this);
    }

    protected boolean checkInternetConnection() {
        return BssConnectivity.isConnected(getApplicationContext());
    }

    /**
     * A second call while a dialog exists does nothing, so nested callers share one popup.
     * Inflation or show failures are swallowed.
     */
    public void showLoadingPopup() {
        if (loadingDialog == null) {
            try {
                LayoutInflater inflater = getLayoutInflater();
                View v = inflater.inflate(R.layout.dialog_circular_progress, null);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                dialogBuilder.setView(v);
                dialogBuilder.setCancelable(false);

                loadingDialog = dialogBuilder.create();
                loadingDialog.show();
            } catch(Exception e) {
            }
        }
    }

    /**
     * The reference is cleared even if dismiss throws, so a later showLoadingPopup builds a fresh
     * dialog.
     */
    public void dismissLoadingPopup() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch(Exception e) {
            }

            loadingDialog = null;
        }
    }

    protected boolean isLoading() {
        return loadingDialog != null;
    }

    /**
     * A null title keeps the current one. The up indicator is the back arrow or the drawer icon,
     * tinted with the toolbar foreground color. Nothing happens if no support action bar is
     * attached yet.
     */
    private void configureActionBar(String title, boolean displayHomeAsUpEnabled, boolean isHomeBackButton) {
        ActionBar mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            if (title != null) {
                mActionBar.setTitle(title);
            }

            mActionBar.setDisplayShowCustomEnabled(false);
            mActionBar.setHomeButtonEnabled(displayHomeAsUpEnabled);
            mActionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setHomeAsUpIndicator(getTintedDrawable(getResources(), isHomeBackButton ? R.drawable.ic_actionbar_back : R.drawable.ic_actionbar_drawer, R.color.colorToolbarForeground));
        }
    }

    /**
     * Uses one flag both to enable the up button and to pick the back-arrow icon.
     */
    private void configureActionBarHome(String title, boolean isHomeBackButton) {
        configureActionBar(title, isHomeBackButton, isHomeBackButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // At this point no subclass layout is set, so this only takes effect if a support action
        // bar already exists; initializeActivity configures the toolbar again later.
        configureActionBarHome(null, true);

        // The rate popup never appears on the main screen or the Privatra payment and PIN screens.
        // Other subclasses can opt out by overriding canShowRatePopup.
        if (!(this instanceof MainActivity) &&
                !(this instanceof PrivatraPaymentActivity) &&
                !(this instanceof PrivatraPinActivity) &&
                canShowRatePopup() &&
                RateAlertFragment.shouldRatePopupBeShown()) {
            new RateAlertFragment().show(getSupportFragmentManager(), "bottomRateAlert");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

        isActive = false;

        // Dismissed on pause so the dialog does not outlive the visible screen.
        if (loadingDialog != null) dismissLoadingPopup();
    }

    @Override
    protected void onStop() {
        super.onStop();

        hideKeyboard();
    }

    protected void lightenUp() {
        if (!brightnessBoosted) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // 1F is full brightness for this window only; keeping the screen on is added with it
            // and removed together in restoreBrightness.
            layoutParams.screenBrightness = 1F;
            getWindow().setAttributes(layoutParams);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            brightnessBoosted = true;
        }
    }

    protected void restoreBrightness() {
        if (brightnessBoosted) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = -0.1F; // -0.1F -> brightness handled by system
            getWindow().setAttributes(layoutParams);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            brightnessBoosted = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        int id = item.getItemId();
        // The toolbar home button finishes this activity rather than navigating to a declared
        // parent.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        int keyCode = event.getKeyCode();
        int keyAction = event.getAction();

        // Only the release of the menu key is consumed, which keeps the options menu from opening;
        // its key-down event still goes to the default dispatch.
        if (((keyCode == KeyEvent.KEYCODE_MENU) && (keyAction == KeyEvent.ACTION_UP))) {
            // Activity menu key was hit!
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    protected boolean canShowRatePopup() {
        return true;
    }

    /**
     * Makes a synchronous webservice call and a database count, so it must run off the main
     * thread, as openHelpshift does. An empty or null username becomes "Undefined", and any
     * exception while fetching the user type also yields "Undefined".
     */
    protected HashMap<String, String> getHelpshiftMetadata() {
        HashMap<String, String> customMetaData = new HashMap<>();

        customMetaData.put("MobileClientId", BundleSettings.getMobileClientId());
        customMetaData.put("Username", !TextUtils.isEmpty(BundleSettings.getUsername()) ? BundleSettings.getUsername() : "Undefined");
        customMetaData.put("CardCount", String.valueOf(BssDatabase.getInstance().getCardCount()));

        try {
            String activityType = BssWebservice.getInstance().getCardUserSync().getActivityType();
            customMetaData.put("Usertype", activityType);
        } catch(Exception e) {
            customMetaData.put("Usertype", "Undefined");
        }

        return customMetaData;
    }

    /**
     * Tracks a "Help" screen, shows the loading popup, builds metadata in the background, then
     * opens either the conversation or the FAQ screen on the main thread and dismisses the popup.
     * The thread pool executor lets it run alongside other AsyncTasks instead of queuing behind
     * them.
     */
    protected void openHelpshift(final boolean showConversation) {
        GATracker.trackGAScreen("Help");

        showLoadingPopup();

        new AsyncTask<Void, Void, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                return loadHelpshiftMetadata();
            }

            @Override
            protected void onPostExecute(HashMap<String, String> customMetaData) {
                showHelpshift(customMetaData);
            }

            protected HashMap<String, String> loadHelpshiftMetadata() {
                return getHelpshiftMetadata();
            }

            protected void showHelpshift(HashMap<String, String> customMetaData) {
                super.onPostExecute(customMetaData);

                HashMap hsConfig = new HashMap();
                hsConfig.put("hs-custom-metadata", customMetaData);

                if (showConversation) {
                    Support.showConversation(BaseActivity.this, hsConfig);
                } else {
                    Support.showFAQs(BaseActivity.this, hsConfig);
                }

                dismissLoadingPopup();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The card-sync flag is stored before MainActivity starts. With CLEAR_TOP, an existing
     * MainActivity in the task is brought forward and the activities above it are finished;
     * without it a new instance is stacked. The passcode screen is always suppressed for this
     * navigation.
     */
    protected void returnToMainActivity(boolean needCardSync, boolean allowRestoringBackStack) {
        BundleSettings.setNeedCardSync(needCardSync);

        Intent mainIntent = new Intent(this, MainActivity.class);

        if (allowRestoringBackStack) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        mainIntent.putExtra("SHOW_PASSCODE_ACTIVITY", false);

        startActivity(mainIntent);
    }

    /**
     * Applies the given window flags, using the same value as mask, before the layout is set. In
     * debug builds FLAG_SECURE is cleared afterwards, so the clearing wins even if the flag
     * included it.
     */
    protected void initializeActivity(@LayoutRes int layout, String title, boolean displayHomeAsUpEnabled, int flag) {
        getWindow().setFlags(flag, flag);

        if (MobilePocketApplication.getAppContext().isDebug()) {
            // allow screenshots for debugging
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        initializeActivity(layout, title, displayHomeAsUpEnabled);
    }

    /**
     * Uses displayHomeAsUpEnabled also to choose the back-arrow icon over the drawer icon.
     */
    protected void initializeActivity(@LayoutRes int layout, String title, boolean displayHomeAsUpEnabled) {
        initializeActivity(layout, title, displayHomeAsUpEnabled, displayHomeAsUpEnabled);
    }

    protected void initializeActivity(@LayoutRes int layout, String title, boolean displayHomeAsUpEnabled, boolean isHomeBackButton) {
        setContentView(layout);

        // The toolbar is looked up by an id from the payment SDK's resources, so a layout must use
        // that id to get a configured toolbar.
        mActionBar = (Toolbar)findViewById(at.privatra.sdk.ui.R.id.toolbar);

        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
            configureActionBar(title, displayHomeAsUpEnabled, isHomeBackButton);
        }
    }

    /**
     * Returning false from onCreateActionMode keeps the text-selection action mode from starting,
     * so the search field never shows the copy/paste bar.
     */
    public void disableActionMode(SearchView searchView) {
        if (Build.VERSION.SDK_INT >= 11 && searchView != null) {
            EditText searchEditText = (EditText)searchView.findViewById(com.facebook.R.id.search_src_text);

            searchEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }
    }

    /**
     * Returns null when resources is null; otherwise the drawable is loaded through this
     * activity's context. SRC_IN keeps the icon's shape from its alpha and replaces its colors
     * with the tint.
     */
    public Drawable getTintedDrawable(Resources resources, @DrawableRes int drawable, @ColorRes int color) {
        Drawable d = null;

        if (resources != null) {
            d = DrawableCompat.wrap(ContextCompat.getDrawable(this, drawable));
            DrawableCompat.setTint(d, ContextCompat.getColor(this, color));
            DrawableCompat.setTintMode(d, PorterDuff.Mode.SRC_IN);
        }

        return d;
    }

    public void changeActivityColor(int titleColor, int statusBarColor) {
        // From Lollipop on, setting a status bar color requires clearing translucent status and
        // drawing the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }

        // Any failure here, such as no support action bar being attached, is ignored and leaves
        // the toolbar color unchanged.
        try{
            int primaryColor = ContextCompat.getColor(this, titleColor);
            ColorDrawable colorDrawable = new ColorDrawable(primaryColor);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        } catch(Exception ignored){ }
    }

    public void changeTheme(boolean isPrivaTraActive){
        // Forcing the style overrides attributes already set by the current theme; status bar and
        // toolbar colors are then set to match the chosen theme.
        getTheme().applyStyle(isPrivaTraActive ? R.style.PrivatraAppTheme : R.style.MobilePocketMainActivityTheme, true);
        changeActivityColor(isPrivaTraActive ? at.privatra.sdk.core.R.color.blue_code_blue : R.color.colorPrimary, isPrivaTraActive ? R.color.privatra_primary_color_dark : R.color.colorPrimaryDark);
    }

    protected void hideKeyboard() {
        View currentFocus = this.getCurrentFocus();

        if (currentFocus != null) {
            currentFocus.clearFocus();

            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
