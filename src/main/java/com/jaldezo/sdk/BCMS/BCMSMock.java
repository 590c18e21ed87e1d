/*
 * Builds fixed BCMSResolveResponse values for testing without server data. Each response holds one
 * instant action of type 1 for a single beacon identifier under one UUID, with subject, body and
 * url as its content.
 */
package com.jaldezo.sdk.BCMS;

import com.google.gson.JsonObject;
import com.jaldezo.sdk.BCMS.server.BCMSResolveAction;
import com.jaldezo.sdk.BCMS.server.BCMSResolveResponse;

import java.util.Arrays;

class BCMSMock {

    public static BCMSResolveResponse beacon13453() {
        JsonObject properties = new JsonObject();
        properties.addProperty("subject", "TITLE");
        properties.addProperty("body", "CONTENT");
        properties.addProperty("url", "http://www.shop.example/test");

        return new BCMSResolveResponse.Builder()
            .withInstantActions(Arrays.asList(
                new BCMSResolveAction.Builder()
                    .withBeacons(Arrays.asList("699ebc80e1f311e39a0f0cf3ee3bc0120000113453"))
                    .withType(1)
                    .withUuid("699ebc80e1f311e39a0f0cf3ee3bc012")
                    .withContent(properties)
                    .build()
            ))
        .build();
    }

    /**
     * Same shape as beacon13453 but with different content and a delay of 60;
     * translateCampaignData uses this response in place of built campaign data when mocking is
     * enabled.
     */
    public static BCMSResolveResponse beacon13114_trigger_always() {
        JsonObject properties = new JsonObject();
        properties.addProperty("subject", "MOCK TITLE");
        properties.addProperty("body", "MOCK CONTENT");
        properties.addProperty("url", "demoapp://metadata");

        return new BCMSResolveResponse.Builder()
            .withInstantActions(Arrays.asList(
                new BCMSResolveAction.Builder()
                .withBeacons(Arrays.asList("699ebc80e1f311e39a0f0cf3ee3bc0120000113114"))
                .withType(1)
                .withUuid("699ebc80e1f311e39a0f0cf3ee3bc012")
                .withContent(properties)
                .withDelay(60L)
                .build()
            ))
        .build();
    }
}
