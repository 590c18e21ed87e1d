/*
 * Maps each string name to an int through a non-final public static field read by name, for
 * example StringIds.google_app_id. Each field holds only an int, so no text, key or token that a
 * name mentions is stored in this class. The class has no methods and no state beyond these
 * fields, and any code may reassign one, which every later read then sees.
 */
package at.calnoren.mobilepocket;

public final class StringIds {
    /**
     * Like every field here, not final, so it is not a compile-time constant and cannot be a
     * switch case label.
     */
    public static int adjust_app_token = 2131951693;
    public static int apple_client_id = 2131951705;
    public static int apple_redirect_url = 2131951706;
    public static int bss_apptype = 2131951752;
    public static int bss_salt = 2131951757;
    public static int bss_version = 2131951758;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951855;
    public static int default_web_client_id = 2131951956;
    /**
     * The event_ fields from here to event_url_scheme_specials_overview take 32 consecutive
     * values, 2131951974 to 2131952005, in declaration order.
     */
    public static int event_card_detail = 2131951974;
    public static int event_card_overview = 2131951975;
    public static int event_card_save = 2131951976;
    public static int event_card_specials_detail = 2131951977;
    public static int event_card_specials_overview = 2131951978;
    public static int event_home_offers_end = 2131951979;
    public static int event_home_offers_start = 2131951980;
    public static int event_locationbased_notifications_disabled = 2131951981;
    public static int event_locationbased_notifications_enabled = 2131951982;
    public static int event_open_app = 2131951983;
    public static int event_options_account = 2131951984;
    public static int event_options_help = 2131951985;
    public static int event_options_passcode = 2131951986;
    public static int event_options_recommend = 2131951987;
    public static int event_specials_offer_detail = 2131951988;
    public static int event_url_scheme_account = 2131951989;
    public static int event_url_scheme_add_insurance = 2131951990;
    public static int event_url_scheme_card_create = 2131951991;
    public static int event_url_scheme_help = 2131951992;
    public static int event_url_scheme_open_app = 2131951993;
    public static int event_url_scheme_open_card = 2131951994;
    public static int event_url_scheme_open_card_offers = 2131951995;
    public static int event_url_scheme_open_catalog_element_types = 2131951996;
    public static int event_url_scheme_open_insurance = 2131951997;
    public static int event_url_scheme_open_payment_non_registered = 2131951998;
    public static int event_url_scheme_open_payment_registered = 2131951999;
    public static int event_url_scheme_open_permissions = 2131952000;
    public static int event_url_scheme_open_share = 2131952001;
    public static int event_url_scheme_open_signup_card = 2131952002;
    public static int event_url_scheme_open_website = 2131952003;
    public static int event_url_scheme_recommend = 2131952004;
    public static int event_url_scheme_specials_overview = 2131952005;
    public static int fb_client_token = 2131952012;
    public static int fb_tracking_id = 2131952013;
    /**
     * fcm_sender_id (2131952015) and gcm_defaultSenderId (2131952024) are separate fields with
     * different values, so reading one never returns the other's id.
     */
    public static int fcm_sender_id = 2131952015;
    public static int firebase_database_url = 2131952023;
    public static int gcm_defaultSenderId = 2131952024;
    public static int google_api_key = 2131952038;
    public static int google_app_id = 2131952039;
    public static int google_client_id_gms_auth = 2131952040;
    public static int google_client_id_oauth = 2131952041;
    public static int google_crash_reporting_api_key = 2131952042;
    public static int google_storage_bucket = 2131952043;
    public static int mp_default_notification_channel_id = 2131952191;
    public static int package_name_google_play = 2131952261;
    public static int project_id = 2131952298;
    public static int pushwoosh_api_token = 2131952299;
    public static int pushwoosh_app_id = 2131952300;
    public static int pushwoosh_test_scheme = 2131952301;
    /**
     * Holds an int, not a pattern string, so it cannot be passed where expression text is
     * expected.
     */
    public static int share_catalogelements_url_regex = 2131952364;
    /**
     * Last and highest value in the class, 2131952427; values rise in declaration order
     * throughout.
     */
    public static int update_items = 2131952427;
}
