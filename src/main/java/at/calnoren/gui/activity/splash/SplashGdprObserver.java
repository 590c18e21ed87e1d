/*
 * On each change, starts TacGdprConsentActivity through the splash activity's result launcher,
 * telling it whether the view model flagged a terms and consent upgrade.
 */
package at.calnoren.gui.activity.splash;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import at.calnoren.gui.activity.settings.TacGdprConsentActivity;

public final class SplashGdprObserver implements Observer {
    public final SplashActivity activity;
    public final SplashViewModel viewModel;

    public SplashGdprObserver(SplashActivity activity, SplashViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        Intent intent = new Intent(activity, TacGdprConsentActivity.class);
        // The extra uses tacGdprUpgrade as it is at the moment of the change, not when the
        // observer was created.
        intent.putExtra("TACGDPR_UPGRADE", viewModel.tacGdprUpgrade);
        ActivityResultLauncher<Intent> launcher = activity.permissionLauncher;
        // With a null launcher the change is dropped and no screen opens.
        if (launcher != null) {
            launcher.launch(intent);
        }
    }
}
