/*
 * Runnable that removes keys from the additional help-center JSON object stored in app settings
 * under "additional_hc_data". The incoming data is a JSON object whose "data" array lists the keys
 * to drop. The stored object is parsed, pruned and written back whole, and any parse failure is
 * logged without changing the stored value.
 */
package com.helpshift.faq;

import com.dynatrace.agent.api.DynatraceApiHelper;

import com.helpshift.storage.AppSettings;
import com.helpshift.util.JsonUtils;
import com.helpshift.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeleteAdditionalDataTask implements Runnable {

    public final FaqManager faqManager;

    public final String data;

    public DeleteAdditionalDataTask(FaqManager faqManager, String data) {
        this.faqManager = faqManager;
        this.data = data;
    }

    @Override
    public final void run() {
        AppSettings appSettings = faqManager.storage.appSettings;
        removeAdditionalHelpCenterData(appSettings);
    }

    private void removeAdditionalHelpCenterData(AppSettings appSettings) {
        // Empty input or input that fails the JSON-object check does nothing.
        if (StringUtils.isEmpty(data) || !JsonUtils.isJsonObject(data)) {
            return;
        }
        String existingData = appSettings.keyValueStore.getString("additional_hc_data");
        // If nothing is stored, there is nothing to delete, so no write happens.
        if (!StringUtils.isEmpty(existingData)) {
            try {
                // A missing "data" array throws here and ends in the catch, with nothing written.
                JSONArray keysToDelete = new JSONObject(data).getJSONArray("data");
                JSONObject existingDataJson = new JSONObject(existingData);
                for (int i=0; i<keysToDelete.length();i++) {
                    String key = keysToDelete.getString(i);
                    // Keys that the stored object lacks are skipped; e.g. stored {"a":1,"b":2}
                    // with data {"data":["a","c"]} saves {"b":2}.
                    if (existingDataJson.has(key)) {
                        existingDataJson.remove(key);
                    }
                }
                appSettings.put("additional_hc_data", existingDataJson.toString());
            } catch (Exception e) {
                DynatraceApiHelper.logError("ConfigMangr", "error in deleting helpcenter data", e);
            }
        }
    }
}
