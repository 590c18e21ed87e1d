/*
 * Runnable that merges an incoming JSON object into the additional help-center data stored in app
 * settings under "additional_hc_data". When something is already stored, both are parsed and the
 * incoming keys are copied over the stored ones. Otherwise the incoming string is stored exactly
 * as given. Any exception is logged, and no write happens.
 */
package com.helpshift.faq;

import com.dynatrace.agent.api.DynatraceApiHelper;

import com.helpshift.storage.AppSettings;
import com.helpshift.util.JsonUtils;
import com.helpshift.util.StringUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class MergeAdditionalDataTask implements Runnable {

    public final FaqManager faqManager;

    public final String data;

    public MergeAdditionalDataTask(FaqManager faqManager, String data) {
        this.faqManager = faqManager;
        this.data = data;
    }

    @Override
    public final void run() {
        AppSettings appSettings = faqManager.storage.appSettings;
        storeAdditionalHelpCenterData(appSettings);
    }

    private void storeAdditionalHelpCenterData(AppSettings appSettings) {
        // Empty input or input that fails the JSON-object check leaves the stored value as it is.
        if (StringUtils.isEmpty(data) || !JsonUtils.isJsonObject(data)) {
            return;
        }
        try {
            String existingData = appSettings.keyValueStore.getString("additional_hc_data");
            if (StringUtils.isNotEmpty(existingData)) {
                JSONObject existingDataJson;
                JSONObject newDataJson = new JSONObject(data);
                existingDataJson = new JSONObject(existingData);
                Iterator<String> itr = newDataJson.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    // Incoming values win when keys clash: stored {"a":1,"b":2} merged with
                    // {"a":3,"c":4} saves {"a":3,"b":2,"c":4}.
                    existingDataJson.put(key, newDataJson.get(key));
                }
                appSettings.put("additional_hc_data", existingDataJson.toString());
            } else {
                appSettings.put("additional_hc_data", data);
            }
        } catch (Exception e) {
            DynatraceApiHelper.logError("ConfigMangr", "error in storing additional Helpcenter data", e);
        }
    }

}
