/*
 * Keeps server-provided key/value configurations in the local database and announces changes. Both
 * update entry points run refreshConfigurations. Under a lock, it decides whether to fetch from
 * the webservice and stamps the update time. Then it replaces the stored list and sends one
 * broadcast per new or changed key, on the action from getConfigurationFilter, with the value in
 * BSS_CONFIG_VALUE. getValue and its helpers read the stored list directly.
 */
package at.calnoren.bssbase.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssConfiguration;
import at.calnoren.bssbase.webservice.BssWebservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BssConfigurationUtil
{
    public static final String BSS_BEACONS_ENABLED = "beacons_enabled";
    public static final String BSS_MELTEREL_ENABLED = "melterel_enabled";
    public static final String BSS_OFFERS_SECTION_ENABLED = "offers_section_enabled";
    public static final String BSS_PAY_WITH_BOON_ENABLED = "pay_with_boon_enabled";
    public static final String BSS_LOC_BASED_OFFERS_ENABLED = "loc_based_offers_enabled";
    public static final String BSS_PRIVATRA_ENABLED = "privatra_enabled";

    public static final String BSS_CONFIG_VALUE = "BSS_CONFIG_VALUE";

    /**
     * Forces the first refresh past the three-hour throttle; it is cleared only after a successful
     * fetch, so a failed first attempt keeps forcing.
     */
    public static boolean isFirstAppStartUpdate = true;
    /**
     * Serializes the throttle check, fetch and timestamp update, so a caller waiting here sees the
     * timestamp set by the one before it.
     */
    private static final Object syncLock = new Object();

    public static String getConfigurationFilter(String key)
    {
        return "bss_config_" + key;
    }

    /**
     * Fire-and-forget: the task returns null and has no completion callback, so callers learn of
     * changes only through the broadcasts.
     */
    @MainThread
    public static void updateConfigurationsAsync(final boolean forceUpdate)
    {
        //update the configurations on a background thread
        new AsyncTask<Void, Void, ArrayList<BssConfiguration>>()
        {
            @Override
            @SuppressWarnings("WrongThread")
            protected ArrayList<BssConfiguration> doInBackground(Void... strings)
            {
                refreshConfigurations(forceUpdate);

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @WorkerThread
    public static void updateConfigurationsSync(final boolean forceUpdate)
    {
        // sync the configurations
        refreshConfigurations(forceUpdate);
    }

    private static void refreshConfigurations(boolean forceUpdate)
    {
        ArrayList<BssConfiguration> newConfigurations;
        synchronized (syncLock)
        {
            //check if allowed to update it
            Date now = new Date();
            // Example: last update two hours ago, not first start, not forced, returns without
            // fetching; four hours ago, or forced, fetches.
            if (now.getTime() - BssBundleSettings.getLastUpdateConfigurationTime() < TimeUnit.HOURS.toMillis(3)
                    && !isFirstAppStartUpdate
                    && !forceUpdate)
                return;

            try
            {
                // get the configurations from webservice
                newConfigurations = BssWebservice.getInstance().getConfigurationsSync();
            }
            catch (Exception e)
            {
                BssLogUtils.logException(e, true);
                // On failure neither the flag nor the timestamp changes, so the next call tries
                // again.
                return;
            }

            isFirstAppStartUpdate = false;
            BssBundleSettings.updateLastClientConfigurationTime();
        }


        // Old values are captured before the stored list is replaced, because the comparison below
        // needs them.
        HashMap<String, String> configurationHashMap = new HashMap<>();

        // copy all old configurations into the hash map
        ArrayList<BssConfiguration> oldConfigurations = BssDatabase.getInstance().getConfigurations();
        for(BssConfiguration configuration : oldConfigurations)
            configurationHashMap.put(configuration.getKey(), configuration.getValue());

        // replace the stored configurations
        BssDatabase.getInstance().setConfigurations(newConfigurations);

        // iterate over every configuration and if the configuration has changed broadcast it in an intent
        for(BssConfiguration configuration : newConfigurations)
        {
            String oldValue = configurationHashMap.get(configuration.getKey());
            // A key absent before counts as changed; keys dropped by the new list send no
            // broadcast.
            if(oldValue == null || !oldValue.equals(configuration.getValue()))
            {
                Intent configurationIntent = new Intent(getConfigurationFilter(configuration.getKey()));
                configurationIntent.putExtra(BSS_CONFIG_VALUE, configuration.getValue());
                BssBundleSettings.getApplicationContext().sendBroadcast(configurationIntent);
            }
        }
    }

    /**
     * Scans the stored list on every call; the first matching key wins, and null means no match.
     */
    public static String getValue(String key)
    {
        ArrayList<BssConfiguration> bssConfigurations = BssDatabase.getInstance().getConfigurations();
        for (BssConfiguration configuration : bssConfigurations)
            if (configuration.getKey().equals(key))
                return configuration.getValue();

        return null;
    }

    /**
     * Boolean.valueOf gives true only for "true", ignoring case; any other stored text, such as
     * "yes", yields false rather than the default.
     */
    public static boolean getBooleanValue(String key, boolean defaultValue)
    {
        String value = getValue(key);
        if (value != null)
            return Boolean.valueOf(value);
        else
            return defaultValue;
    }

    public static boolean isConfigurationSet(String key)
    {
        return getValue(key) != null;
    }
}
