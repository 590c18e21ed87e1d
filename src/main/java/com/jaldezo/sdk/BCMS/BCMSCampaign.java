/*
 * Holds one campaign's settings as strings; filling them from parsed map data and validating them
 * are delegated to BCMSSDK.
 */
package com.jaldezo.sdk.BCMS;

import com.google.gson.internal.LinkedTreeMap;

public class BCMSCampaign {

    static final String kCampaignType = "Campaign";
    public String _nid = "";
    public String _active = "";
    public String _title = "";
    public String _description = "";
    public String _metadataLink = "";
    public String _beacon = "";
    public String _enableSchedule = "";
    public String _monthlyCalendar = "";
    public String _calendar = "";
    public String _betweenTheHoursOf = "";
    public String _triggerType = "";
    public String _after = "";
    public String _frequencyType = "";
    public String _frequencyUnit = "";
    /**
     * Unlike most fields, _every and _timingUnit start as null rather than "".
     */
    public String _every;
    public String _profile = "";
    public String _timingCalendar = "";
    public String _timingType = "";
    public String _timingUnit;
    public String _monday = "";
    public String _tuesday = "";
    public String _wednesday = "";
    public String _thursday = "";
    public String _friday = "";
    public String _saturday = "";
    public String _sunday = "";

    // internal
    private final String _accountProximityUUIDs = BCMSSDK.sharedManager().getDefaultUUID();

    public void fillData(LinkedTreeMap campaignData) {

        BCMSSDK.sharedManager().fillCampaignData(this, campaignData);
    }

    /**
     * Package-private, so only code in this package can ask whether a campaign is valid.
     */
    boolean validateData() {

        return BCMSSDK.sharedManager().validateCampaign(this);
    }
}
