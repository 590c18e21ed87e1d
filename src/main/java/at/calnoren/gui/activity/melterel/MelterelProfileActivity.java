/*
 * Shows the current user's account profile page in a MelterelWebView. onCreate binds the view to
 * the session and service factory from a MelterelUtils instance, then loads the profile URL that
 * the authentication service builds for that session. The back key steps through the web history
 * and closes the activity once none is left.
 */
package at.calnoren.gui.activity.melterel;

import android.os.Bundle;
import android.view.MenuItem;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;
import at.calnoren.utils.MelterelUtils;

import de.melterel.framework.services.AuthentificationService;
import de.melterel.framework.utils.MelterelWebView;

/**
 * Shows the user's account profile in a MelterelWebView bound to the current session.
 */
public class MelterelProfileActivity extends BaseActivity{

    private MelterelWebView profileWebView;
    private MelterelUtils melterelUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(R.layout.activity_melterel_profile, getString(at.calnoren.common.R.string.melterel_account), true);

        profileWebView = (MelterelWebView) findViewById(R.id.activity_melterel_profile_webview);
        // initialize melterel account webview with the current session
        melterelUtils = new MelterelUtils();
        // init must run before loadUrl so the view carries the session when the profile page
        // loads.
        profileWebView.init(this, melterelUtils.getMelterelSession(this), melterelUtils.getServiceFactory(this));
        profileWebView.getSettings().setJavaScriptEnabled(true);
        profileWebView.loadUrl(getAuthService().getUserProfileUrl(melterelUtils.getMelterelSession(this)));
    }

    private AuthentificationService getAuthService() {
        // A new authentication service is created from the service factory on each call.
        return melterelUtils.getServiceFactory(this).createAuthentificationService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (profileWebView.canGoBack()) {
            profileWebView.goBack();
        } else {
            // Calls finish directly instead of the base back handling.
            finish();
        }
    }
}
