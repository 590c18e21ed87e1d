/*
 * Hosts a single web view fragment for the URL given in EXTRA_URL, with a slide-down exit
 * animation when EXTRA_ANIMATION is true. While the fragment is attached, back presses go to it;
 * its listener removes it and calls onBackPressed again, which now finds the field null and
 * finishes.
 */
package at.calnoren.gui.activity.payment.PrivaTra;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mobilepocket.R;

public class PrivatraWebviewActivity extends BaseActivity {

    PrivatraWebviewFragment webviewFragment;
    String url;

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_ANIMATION = "EXTRA_ANIMATION";
    boolean animate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(R.layout.activity_privatra_webview, "Menü", true);

        initialize();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Setting the transition in onPause applies the exit animation as the activity leaves.
        if(animate){
            overridePendingTransition(R.anim.privatra_anim_hold, R.anim.privatra_anim_bottom_down);
        }
    }

    @Override
    public void onBackPressed() {

        if(webviewFragment != null) {
            webviewFragment.onBackPressed();
        } else {
            finish();
        }
    }

    protected void initialize() {

        if(getIntent().hasExtra(EXTRA_URL)) {
            url = getIntent().getStringExtra(EXTRA_URL);
        }

        if(getIntent().hasExtra(EXTRA_ANIMATION)) {
            animate = getIntent().getBooleanExtra(EXTRA_ANIMATION,false);
        }

        addWebviewFragment(url);
    }

    private void addWebviewFragment(String url) {

        // Only one fragment is created; replace swaps out whatever the container held.
        if (webviewFragment == null) {
            webviewFragment = new PrivatraWebviewFragment();
            webviewFragment.setUrl(url);
            webviewFragment.setListener(new PrivatraWebviewFragment.WebViewListener() {
                @Override
                public void onBackPressed() {
                    PrivatraWebviewActivity.this.removeWebviewFragment();
                    PrivatraWebviewActivity.this.onBackPressed();
                }
            });

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_webview_container, webviewFragment);

            transaction.commit();
        }
    }

    private void removeWebviewFragment() {

        if (webviewFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(webviewFragment);
            transaction.commit();
            // Clearing the field makes the next onBackPressed finish the activity instead of
            // forwarding.
            webviewFragment = null;

        }
    }
}
