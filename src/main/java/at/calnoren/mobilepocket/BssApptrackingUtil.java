/*
 * Checks on a background thread whether three fixed package IDs are installed and reports the
 * result as one analytics event. trackInstalledReweAppsAsync is the entry point. It runs
 * trackReweAppInstallation off the main thread, which asks isAppInstalled about each ID. The three
 * booleans and the mobile client ID are then joined into one semicolon-separated event label.
 */
package at.calnoren.mobilepocket;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;

import java.util.ArrayList;
import java.util.HashMap;

public class BssApptrackingUtil {
    public static void trackInstalledReweAppsAsync(final Context context) {
        // THREAD_POOL_EXECUTOR lets this run in parallel with other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                trackReweAppInstallation(context);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void trackReweAppInstallation(Context context) {
        final ArrayList<String> reweAppIds = new ArrayList<>();
        reweAppIds.add("at.billa.service");
        reweAppIds.add("at.bipa.bipaapp");
        reweAppIds.add("at.merkurmarkt.merkurapp");
        final HashMap<String, Boolean> reweAppInstallationStatus = new HashMap<>();
        for (String reweAppId : reweAppIds) {
            reweAppInstallationStatus.put(reweAppId, isAppInstalled(context, reweAppId));
        }
        // The label order is fixed as billa, bipa, merkur, then the client ID, e.g.
        // true;false;true; followed by the client ID.
        GATracker.trackGAEvent(
                "Rewe",
                "check_rewe_app_installation",
                reweAppInstallationStatus.get("at.billa.service") + ";"
                        + reweAppInstallationStatus.get("at.bipa.bipaapp") + ";"
                        + reweAppInstallationStatus.get("at.merkurmarkt.merkurapp") + ";"
                        + BundleSettings.getMobileClientId()
        );
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        boolean appIsInstalled;
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // returned info is not used, only whether the call succeeds.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appIsInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appIsInstalled = false;
        }
        return appIsInstalled;
    }
}
