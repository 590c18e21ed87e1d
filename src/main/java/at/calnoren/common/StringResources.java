/*
 * Copies int resource ids from the R.string class into same-named public static int fields of one
 * final holder class, so other code can read StringResources.name instead of R.string.name. The
 * class has no methods; all of its work is done by the field initializers, which the JVM runs
 * once, top to bottom, when any field is first read. After that the fields are the only shared
 * state. They are not final, so any code may overwrite one, and every later reader in the same
 * class loader then gets the new value while R.string itself stays unchanged.
 */
package at.calnoren.common;

/**
 * The class is final, so it cannot be subclassed. No constructor is declared, so the compiler adds
 * a public no-argument one and instances can still be made, though they carry nothing because
 * every member is static. R is used unqualified and nothing is imported, so by Java's name rules
 * it resolves to a class R in at.calnoren.common itself. Moving this file to another package
 * without importing that R stops every initializer from compiling.
 */
public final class StringResources {

    /**
     * None of these fields is final, so none is a constant variable. A field cannot be a switch
     * case label or an annotation value, and callers read it at run time rather than having the
     * number inlined. The first read of any single field, for example app_name, initializes the
     * class and runs every initializer here, copying all ids at once. Only code running during
     * that initialization, such as a forward read written as StringResources.name, could see the
     * int default 0.
     */
    public static int accessibility_add_card = R.string.accessibility_add_card;
    /**
     * Checked down the whole list, every field has exactly the name of the R.string member it
     * copies. That match is what lets a reader replace R.string.x with StringResources.x without
     * any lookup table. Adding a field whose R.string member does not exist fails to compile. So
     * does deleting a resource whose name a field here still uses.
     */
    public static int accessibility_choose_back_image = R.string.accessibility_choose_back_image;
    public static int accessibility_choose_front_image = R.string.accessibility_choose_front_image;
    public static int accessibility_front_image = R.string.accessibility_front_image;
    public static int accessibility_home_tab_selected = R.string.accessibility_home_tab_selected;
    /**
     * Declaration order has no effect on the values. Each initializer reads only R.string and
     * never another field of this class, so moving a line changes nothing. This one, for instance,
     * sits between the home tab and open_back lines rather than in name order.
     */
    public static int accessibility_back_image = R.string.accessibility_back_image;
    public static int accessibility_open_back_image = R.string.accessibility_open_back_image;
    public static int accessibility_open_barcode = R.string.accessibility_open_barcode;
    public static int accessibility_open_front_image = R.string.accessibility_open_front_image;
    public static int accessibility_payment_tab_selected = R.string.accessibility_payment_tab_selected;
    /**
     * Class initialization runs once under the JVM's initialization lock, so every thread that
     * reads a field afterwards sees the copied ids. An assignment made later is a plain write to a
     * non-volatile static. Another thread is guaranteed to see it only if some other
     * happens-before link, such as a shared lock, orders the write before the read.
     */
    public static int accessibility_signup_card = R.string.accessibility_signup_card;

    /**
     * Fields are grouped by a shared name prefix, with blank lines between groups, but the
     * grouping is only layout. The class exposes no list or array of its fields and nothing here
     * walks them in order. A new id can therefore go into any group without affecting the others.
     */
    public static int account_alert_change_pw_success = R.string.account_alert_change_pw_success;
    public static int account_alert_forgot_pw_descr = R.string.account_alert_forgot_pw_descr;
    public static int account_alert_logout_descr = R.string.account_alert_logout_descr;
    public static int account_alert_pw_minchar_error = R.string.account_alert_pw_minchar_error;
    public static int account_alert_pw_not_equal = R.string.account_alert_pw_not_equal;
    public static int account_alert_pw_sent = R.string.account_alert_pw_sent;
    public static int account_alert_reminder_descr = R.string.account_alert_reminder_descr;
    public static int account_alert_reminder_ok = R.string.account_alert_reminder_ok;
    public static int account_alert_reminder_title = R.string.account_alert_reminder_title;
    /**
     * The names line up per sign-in option across the account_, account_choose_button_ and
     * account_login_error_ rows, but the class enforces no such pairing. A new option has to be
     * added to each row by hand. As listed, the mp button id has no account_ or
     * account_login_error_ counterpart.
     */
    public static int account_apple = R.string.account_apple;
    public static int account_backup_sync = R.string.account_backup_sync;
    public static int account_change_pw_new = R.string.account_change_pw_new;
    public static int account_change_pw_old = R.string.account_change_pw_old;
    public static int account_change_pw_title = R.string.account_change_pw_title;
    public static int account_choose_button_apple = R.string.account_choose_button_apple;
    public static int account_choose_button_facebook = R.string.account_choose_button_facebook;
    public static int account_choose_button_google = R.string.account_choose_button_google;
    public static int account_choose_button_mp = R.string.account_choose_button_mp;
    public static int account_choose_descr = R.string.account_choose_descr;
    public static int account_choose_title = R.string.account_choose_title;
    public static int account_details_apple_username = R.string.account_details_apple_username;
    public static int account_details_delete = R.string.account_details_delete;
    public static int account_details_last_sync = R.string.account_details_last_sync;
    public static int account_details_logout = R.string.account_details_logout;
    public static int account_details_num_of_cards = R.string.account_details_num_of_cards;
    public static int account_details_title = R.string.account_details_title;
    public static int account_facebook = R.string.account_facebook;
    public static int account_google = R.string.account_google;
    public static int account_invalidated = R.string.account_invalidated;
    public static int account_login_error_apple = R.string.account_login_error_apple;
    public static int account_login_error_facebook = R.string.account_login_error_facebook;
    public static int account_login_error_google = R.string.account_login_error_google;
    public static int account_login_forgot_pw = R.string.account_login_forgot_pw;
    public static int account_login_register = R.string.account_login_register;
    public static int account_password = R.string.account_password;
    public static int account_registration_reenter_pw = R.string.account_registration_reenter_pw;
    public static int account_removed = R.string.account_removed;
    public static int account_title = R.string.account_title;
    public static int account_username = R.string.account_username;

    /**
     * A field holds an id, not text, so it reads the same number whatever language the device
     * uses. Only resolving the id through the platform's resources yields language-specific text,
     * which is why this class never needs re-initializing after a configuration change.
     */
    public static int alert_app_start_internet_required_button_again = R.string.alert_app_start_internet_required_button_again;
    public static int alert_app_start_internet_required_msg = R.string.alert_app_start_internet_required_msg;
    public static int alert_no_autofocus_msg = R.string.alert_no_autofocus_msg;
    public static int alert_no_camera_permission_msg = R.string.alert_no_camera_permission_msg;
    public static int alert_no_location_permission_msg = R.string.alert_no_location_permission_msg;
    public static int app_name = R.string.app_name;

    /**
     * The availability ids come in one, few, many and none forms, and the missing-points ids come
     * in point and points forms. This class keeps each form as a separate id and chooses between
     * none of them. A caller must pick the form from its own count, for example the none form for
     * 0 and the one form for 1.
     */
    public static int article_voucher_checked_available_few = R.string.article_voucher_checked_available_few;
    public static int article_voucher_checked_available_many = R.string.article_voucher_checked_available_many;
    public static int article_voucher_checked_available_one = R.string.article_voucher_checked_available_one;
    public static int article_voucher_checked_available_none = R.string.article_voucher_checked_available_none;
    public static int article_voucher_checked_redeemed = R.string.article_voucher_checked_redeemed;
    public static int article_voucher_checking = R.string.article_voucher_checking;
    public static int article_voucher_checking_failed = R.string.article_voucher_checking_failed;
    public static int article_voucher_not_redeemable = R.string.article_voucher_not_redeemable;
    public static int article_voucher_point_missing = R.string.article_voucher_point_missing;
    public static int article_voucher_points_missing = R.string.article_voucher_points_missing;
    public static int article_voucher_redeem = R.string.article_voucher_redeem;
    public static int article_voucher_redeem_descr = R.string.article_voucher_redeem_descr;
    public static int article_voucher_redeem_title = R.string.article_voucher_redeem_title;
    public static int article_voucher_redeemable = R.string.article_voucher_redeemable;
    public static int article_voucher_redeemed_title = R.string.article_voucher_redeemed_title;
    public static int article_voucher_redemption_failed = R.string.article_voucher_redemption_failed;
    /**
     * The validity ids are likewise split into today, another day, x days and until. The x is only
     * part of a field name here. No number for it is stored in this class, so any value that fills
     * it must be supplied when the text is resolved.
     */
    public static int article_voucher_valid_for_another_day = R.string.article_voucher_valid_for_another_day;
    public static int article_voucher_valid_for_today = R.string.article_voucher_valid_for_today;
    public static int article_voucher_valid_for_x_days = R.string.article_voucher_valid_for_x_days;
    public static int article_voucher_valid_until = R.string.article_voucher_valid_until;

    /**
     * The privatra_ fields form their own prefix group. The card_details_privatra_ ids further
     * down sit under a different prefix and are separate fields, so editing one group leaves the
     * other untouched.
     */
    public static int privatra_discovery_description = R.string.privatra_discovery_description;
    public static int privatra_discovery_title = R.string.privatra_discovery_title;
    public static int privatra_payment_title = R.string.privatra_payment_title;

    /**
     * bss_common_button_ok and the common_button_ fields are distinct R.string members and
     * therefore distinct fields. Sharing part of a name does not make them share an id. Swapping
     * one for the other changes which resource a caller gets, even where the two look
     * interchangeable.
     */
    public static int bss_common_button_ok = R.string.bss_common_button_ok;
    public static int bss_common_error = R.string.bss_common_error;
    public static int bss_common_internet_error_msg = R.string.bss_common_internet_error_msg;
    public static int bss_common_server_maintenance_msg = R.string.bss_common_server_maintenance_msg;

    /**
     * The missing_ ids below mirror input names listed in this group: name, card number, barcode
     * number and type, and front and back image. Nothing in the class links an input field to its
     * missing_ message, so renaming one side leaves the other as it was.
     */
    public static int card_creation_alert_fill_all_mandatory_fields_msg = R.string.card_creation_alert_fill_all_mandatory_fields_msg;
    public static int card_creation_barcode_delete = R.string.card_creation_barcode_delete;
    public static int card_creation_barcode_delete_message = R.string.card_creation_barcode_delete_message;
    public static int card_creation_barcode_headline = R.string.card_creation_barcode_headline;
    public static int card_creation_barcode_not_matching = R.string.card_creation_barcode_not_matching;
    public static int card_creation_barcode_not_supported = R.string.card_creation_barcode_not_supported;
    public static int card_creation_barcode_number = R.string.card_creation_barcode_number;
    public static int card_creation_barcode_scan_description = R.string.card_creation_barcode_scan_description;
    public static int card_creation_barcode_type = R.string.card_creation_barcode_type;
    public static int card_creation_button_manual_entry = R.string.card_creation_button_manual_entry;
    public static int card_creation_button_open_scanner = R.string.card_creation_button_open_scanner;
    public static int card_creation_card_info_headline = R.string.card_creation_card_info_headline;
    public static int card_creation_card_info_title = R.string.card_creation_card_info_title;
    public static int card_creation_card_name = R.string.card_creation_card_name;
    public static int card_creation_card_number = R.string.card_creation_card_number;
    public static int card_creation_error_image = R.string.card_creation_error_image;
    public static int card_creation_image_back = R.string.card_creation_image_back;
    public static int card_creation_image_front = R.string.card_creation_image_front;
    public static int card_creation_missing_barcode_number = R.string.card_creation_missing_barcode_number;
    public static int card_creation_missing_barcode_type = R.string.card_creation_missing_barcode_type;
    public static int card_creation_missing_card_number = R.string.card_creation_missing_card_number;
    public static int card_creation_missing_image_back = R.string.card_creation_missing_image_back;
    public static int card_creation_missing_image_front = R.string.card_creation_missing_image_front;
    public static int card_creation_missing_name = R.string.card_creation_missing_name;
    public static int card_creation_no_cardtypes = R.string.card_creation_no_cardtypes;
    public static int card_creation_notes = R.string.card_creation_notes;
    public static int card_creation_scan_barcode_msg = R.string.card_creation_scan_barcode_msg;
    /**
     * Mixed-case names such as sectionTitle_cardTypes are copied exactly. A field initializer
     * compiles only when the R.string member name matches character for character, case included.
     */
    public static int card_creation_sectionTitle_cardTypes = R.string.card_creation_sectionTitle_cardTypes;
    public static int card_creation_sectionTitle_mostPopular = R.string.card_creation_sectionTitle_mostPopular;
    public static int card_creation_source_camera = R.string.card_creation_source_camera;
    public static int card_creation_source_gallery = R.string.card_creation_source_gallery;
    public static int card_creation_title = R.string.card_creation_title;

    public static int card_details_privatra_installation_msg_play_store = R.string.card_details_privatra_installation_msg_play_store;
    public static int card_details_privatra_to_play_store = R.string.card_details_privatra_to_play_store;
    public static int card_details_error_deleted = R.string.card_details_error_deleted;
    public static int card_details_event = R.string.card_details_event;
    public static int card_details_goodie = R.string.card_details_goodie;
    public static int card_details_info = R.string.card_details_info;
    public static int card_details_offer = R.string.card_details_offer;
    public static int card_details_other = R.string.card_details_other;
    public static int card_details_show_bonus = R.string.card_details_show_bonus;
    public static int card_details_status_header_locked = R.string.card_details_status_header_locked;
    public static int card_details_ticket = R.string.card_details_ticket;
    public static int card_details_voucher = R.string.card_details_voucher;

    /**
     * The bonus-point ids again split singular from plural (for_one_point, for_x_points). The
     * choice for a given count, say 1 against 5, is made by whoever reads these fields, not here.
     */
    public static int card_extension_bonuspoints = R.string.card_extension_bonuspoints;
    public static int card_extension_bonuspoints_for_one_point = R.string.card_extension_bonuspoints_for_one_point;
    public static int card_extension_bonuspoints_for_x_points = R.string.card_extension_bonuspoints_for_x_points;
    public static int card_extension_bonuspoints_how_to_details_description = R.string.card_extension_bonuspoints_how_to_details_description;
    public static int card_extension_bonuspoints_how_to_details_headline = R.string.card_extension_bonuspoints_how_to_details_headline;
    public static int card_extension_bonuspoints_last_updated = R.string.card_extension_bonuspoints_last_updated;

    public static int card_extension_bonuspoints_transactionhistory = R.string.card_extension_bonuspoints_transactionhistory;
    public static int card_extension_bonuspoints_transactionhistory_empty = R.string.card_extension_bonuspoints_transactionhistory_empty;
    public static int card_extension_bonuspoints_transactionhistory_error_description = R.string.card_extension_bonuspoints_transactionhistory_error_description;
    public static int card_extension_bonuspoints_transactionhistory_error_title = R.string.card_extension_bonuspoints_transactionhistory_error_title;
    public static int card_extension_bonuspoints_transactions_purchase = R.string.card_extension_bonuspoints_transactions_purchase;
    public static int card_extension_bonuspoints_transactions_redemption = R.string.card_extension_bonuspoints_transactions_redemption;

    public static int card_info_discovery_description = R.string.card_info_discovery_description;
    public static int card_info_title = R.string.card_info_title;

    public static int card_retailer_detail_contact = R.string.card_retailer_detail_contact;
    public static int card_retailer_detail_email = R.string.card_retailer_detail_email;
    public static int card_retailer_detail_fax = R.string.card_retailer_detail_fax;
    public static int card_retailer_detail_no_stores = R.string.card_retailer_detail_no_stores;
    public static int card_retailer_detail_opening_hrs = R.string.card_retailer_detail_opening_hrs;
    public static int card_retailer_detail_phone = R.string.card_retailer_detail_phone;
    public static int card_retailer_detail_show_route = R.string.card_retailer_detail_show_route;
    public static int card_retailer_detail_storefinder = R.string.card_retailer_detail_storefinder;
    /**
     * Distance has one id per unit, km and m, and the class does no unit choice or conversion. A
     * caller that shows, say, 850 metres under the m id and 1.2 kilometres under the km id sets
     * its own cutoff between them, since none is defined in this class.
     */
    public static int card_retailer_detail_storefinder_distance_km = R.string.card_retailer_detail_storefinder_distance_km;
    public static int card_retailer_detail_storefinder_distance_m = R.string.card_retailer_detail_storefinder_distance_m;
    public static int card_retailer_detail_web = R.string.card_retailer_detail_web;

    public static int card_scanToCollect_buttontext = R.string.card_scanToCollect_buttontext;

    public static int card_status_deactivated_default_msg = R.string.card_status_deactivated_default_msg;
    public static int card_status_locked_default_msg = R.string.card_status_locked_default_msg;

    public static int cards_add_another_card = R.string.cards_add_another_card;
    public static int cards_add_discovery_description = R.string.cards_add_discovery_description;
    public static int cards_add_discovery_title = R.string.cards_add_discovery_title;
    public static int cards_alert_card_expired_msg = R.string.cards_alert_card_expired_msg;
    public static int cards_alert_delete_card_msg = R.string.cards_alert_delete_card_msg;

    public static int cards_offline_empty_state_description = R.string.cards_offline_empty_state_description;
    public static int cards_offline_empty_state_refresh = R.string.cards_offline_empty_state_refresh;
    public static int cards_offline_empty_state_title = R.string.cards_offline_empty_state_title;

    public static int cards_searchmode_button_title = R.string.cards_searchmode_button_title;
    public static int cards_searchmode_title_card_not_found = R.string.cards_searchmode_title_card_not_found;
    public static int cards_top_cards_info = R.string.cards_top_cards_info;

    /**
     * Most shared button and field ids collect under common_. Because every field is public and
     * mutable, one assignment to a common_ field changes the id for every reader that runs after
     * it, not only for one screen.
     */
    public static int common_alert_gps_error_msg = R.string.common_alert_gps_error_msg;
    public static int common_attention = R.string.common_attention;
    public static int common_button_accept = R.string.common_button_accept;
    public static int common_button_cancel = R.string.common_button_cancel;
    public static int common_button_choose = R.string.common_button_choose;
    public static int common_button_close = R.string.common_button_close;
    public static int common_button_decline = R.string.common_button_decline;
    public static int common_button_delete = R.string.common_button_delete;
    public static int common_button_done = R.string.common_button_done;
    public static int common_button_revoke = R.string.common_button_revoke;
    public static int common_button_send = R.string.common_button_send;
    public static int common_button_settings = R.string.common_button_settings;
    public static int common_button_skip = R.string.common_button_skip;
    public static int common_button_sort = R.string.common_button_sort;
    public static int common_camera = R.string.common_camera;
    public static int common_edit = R.string.common_edit;
    public static int common_email_format_incorrect = R.string.common_email_format_incorrect;
    public static int common_email_phone_number_deprecated = R.string.common_email_phone_number_deprecated;
    public static int common_error_not_valid = R.string.common_error_not_valid;
    public static int common_error_required = R.string.common_error_required;
    public static int common_female = R.string.common_female;
    public static int common_find_us_on_facebook = R.string.common_find_us_on_facebook;
    public static int common_follow_us_on_twitter = R.string.common_follow_us_on_twitter;

    public static int common_help = R.string.common_help;
    public static int common_image = R.string.common_image;
    public static int common_info = R.string.common_info;
    public static int common_loading = R.string.common_loading;
    public static int common_location_background = R.string.common_location_background;
    public static int common_location = R.string.common_location;
    public static int common_location_unavailable = R.string.common_location_unavailable;

    public static int common_male = R.string.common_male;
    public static int common_not_selected = R.string.common_not_selected;
    public static int common_notifications = R.string.common_notifications;
    public static int common_optional = R.string.common_optional;
    public static int common_other = R.string.common_other;
    public static int common_placeholder_search = R.string.common_placeholder_search;
    public static int common_select = R.string.common_select;
    public static int common_select_image = R.string.common_select_image;
    public static int common_selected = R.string.common_selected;
    public static int common_share = R.string.common_share;
    public static int common_sign_in = R.string.common_sign_in;
    public static int common_sign_up = R.string.common_sign_up;
    public static int common_support = R.string.common_support;
    public static int common_try_again_later = R.string.common_try_again_later;
    public static int common_unknown_error_msg = R.string.common_unknown_error_msg;

    public static int common_update_location = R.string.common_update_location;

    public static int contact_person_email = R.string.contact_person_email;
    public static int contact_person_header = R.string.contact_person_header;
    public static int contact_person_name = R.string.contact_person_name;
    public static int contact_person_phone = R.string.contact_person_phone;

    public static int countries_choose_country = R.string.countries_choose_country;
    public static int countries_description = R.string.countries_description;
    public static int countries_minimum_countries = R.string.countries_minimum_countries;
    public static int countries_no_countries = R.string.countries_no_countries;

    /**
     * Renaming a field here breaks every class that reads it by name. Changing the resource text
     * behind an unchanged R.string name needs no edit in this file at all.
     */
    public static int delete_account_button_primary = R.string.delete_account_button_primary;
    public static int delete_account_button_secondary = R.string.delete_account_button_secondary;

    public static int delete_account_description = R.string.delete_account_description;
    public static int delete_account_lose_cards = R.string.delete_account_lose_cards;
    public static int delete_account_no_undoing = R.string.delete_account_no_undoing;
    public static int delete_account_reset_synced_accounts = R.string.delete_account_reset_synced_accounts;
    public static int delete_account_title = R.string.delete_account_title;
    public static int error_article_not_available = R.string.error_article_not_available;
    public static int error_card_not_found = R.string.error_card_not_found;

    public static int error_insurance_not_found = R.string.error_insurance_not_found;
    public static int error_openapp = R.string.error_openapp;
    public static int error_openoffers_card_not_found = R.string.error_openoffers_card_not_found;
    public static int error_payment_not_available = R.string.error_payment_not_available;

    public static int goodie_button_received = R.string.goodie_button_received;
    public static int goodie_redeem_date = R.string.goodie_redeem_date;
    public static int goodie_redeem_dialog_description = R.string.goodie_redeem_dialog_description;
    public static int goodie_redeem_dialog_title = R.string.goodie_redeem_dialog_title;
    public static int goodie_redeem_error_message = R.string.goodie_redeem_error_message;
    public static int goodie_redeem_error_title = R.string.goodie_redeem_error_title;
    public static int goodie_redeem_info = R.string.goodie_redeem_info;

    public static int in_app_updates_dialog_message = R.string.in_app_updates_dialog_message;

    /**
     * insurance_creation_ follows the card_creation_ pattern of input ids next to missing_ ids.
     * Only kind and name have missing_ partners in this list, though; number, notes, claims
     * hotline and the headline have none.
     */
    public static int insurance_alert_delete_insurance_msg = R.string.insurance_alert_delete_insurance_msg;
    public static int insurance_creation_claims_hotline = R.string.insurance_creation_claims_hotline;
    public static int insurance_creation_insurance_info_headline = R.string.insurance_creation_insurance_info_headline;
    public static int insurance_creation_kind = R.string.insurance_creation_kind;
    public static int insurance_creation_missing_kind = R.string.insurance_creation_missing_kind;
    public static int insurance_creation_missing_name = R.string.insurance_creation_missing_name;
    public static int insurance_creation_name = R.string.insurance_creation_name;
    public static int insurance_creation_notes = R.string.insurance_creation_notes;
    public static int insurance_creation_number = R.string.insurance_creation_number;

    public static int insurance_details_online_claims_service = R.string.insurance_details_online_claims_service;

    /**
     * Each insurance kind has its own field, and there is no array or map of them. Code that
     * offers every kind must list the fields itself, and a new kind needs a new resource, a new
     * field here and a new entry in any such list.
     */
    public static int insurance_kind_accident = R.string.insurance_kind_accident;
    public static int insurance_kind_bike = R.string.insurance_kind_bike;
    public static int insurance_kind_car = R.string.insurance_kind_car;
    public static int insurance_kind_cat = R.string.insurance_kind_cat;
    public static int insurance_kind_dog = R.string.insurance_kind_dog;
    public static int insurance_kind_ebike = R.string.insurance_kind_ebike;
    public static int insurance_kind_health = R.string.insurance_kind_health;
    public static int insurance_kind_home = R.string.insurance_kind_home;
    public static int insurance_kind_household = R.string.insurance_kind_household;
    public static int insurance_kind_legal_protection = R.string.insurance_kind_legal_protection;
    public static int insurance_kind_life = R.string.insurance_kind_life;
    public static int insurance_kind_motorbike = R.string.insurance_kind_motorbike;
    public static int insurance_kind_others = R.string.insurance_kind_others;
    public static int insurance_kind_travel = R.string.insurance_kind_travel;
    public static int insurance_kind_personal_liability = R.string.insurance_kind_personal_liability;

    public static int menu_about_title = R.string.menu_about_title;
    public static int menu_cards_title = R.string.menu_cards_title;
    public static int menu_header_register_info = R.string.menu_header_register_info;
    public static int menu_home_title = R.string.menu_home_title;
    public static int menu_payment_title = R.string.menu_payment_title;
    public static int menu_settings_title = R.string.menu_settings_title;
    public static int merge_login_request_error_descr = R.string.merge_login_request_error_descr;
    public static int merge_login_request_error_try_again = R.string.merge_login_request_error_try_again;
    public static int merge_login_request_link_account_descr = R.string.merge_login_request_link_account_descr;
    public static int merge_login_request_link_account_title = R.string.merge_login_request_link_account_title;
    public static int merge_login_request_link_now = R.string.merge_login_request_link_now;

    /**
     * The notification channel entries are plain string resource ids copied like the rest. Nothing
     * in this class creates or registers a channel.
     */
    public static int notification_channel_helpshift = R.string.notification_channel_helpshift;
    public static int notification_channel_mp_general = R.string.notification_channel_mp_general;
    public static int notification_channel_pushwoosh = R.string.notification_channel_pushwoosh;

    public static int offers_no_offers = R.string.offers_no_offers;
    public static int offers_widget_title = R.string.offers_widget_title;

    /**
     * passcode_wrong_input and passcode_wrong_inputs differ only in a final s and are separate
     * resources. Picking the wrong one when reading a field yields the other message with no
     * compile error, because both exist.
     */
    public static int passcode_change_code = R.string.passcode_change_code;
    public static int passcode_code_wrong_data_deleted = R.string.passcode_code_wrong_data_deleted;
    public static int passcode_codes_unequal = R.string.passcode_codes_unequal;
    public static int passcode_delete_data_long = R.string.passcode_delete_data_long;
    public static int passcode_delete_data_short = R.string.passcode_delete_data_short;
    public static int passcode_enter_code = R.string.passcode_enter_code;
    public static int passcode_enter_code_again = R.string.passcode_enter_code_again;
    public static int passcode_enter_new_code = R.string.passcode_enter_new_code;
    public static int passcode_enter_old_code = R.string.passcode_enter_old_code;
    public static int passcode_fingerprint_description = R.string.passcode_fingerprint_description;
    public static int passcode_fingerprint_not_recognized = R.string.passcode_fingerprint_not_recognized;
    public static int passcode_fingerprint_recognized = R.string.passcode_fingerprint_recognized;
    public static int passcode_fingerprint_touch = R.string.passcode_fingerprint_touch;
    public static int passcode_passcode = R.string.passcode_passcode;
    public static int passcode_use_fingerprint = R.string.passcode_use_fingerprint;
    public static int passcode_use_pin = R.string.passcode_use_pin;
    public static int passcode_wrong_input = R.string.passcode_wrong_input;
    public static int passcode_wrong_inputs = R.string.passcode_wrong_inputs;

    public static int permission_cam_info = R.string.permission_cam_info;
    public static int permission_location_background_info = R.string.permission_location_background_info;
    public static int permission_location_general_info = R.string.permission_location_general_info;
    /**
     * The _android_10 suffix is only part of the field name. The class makes no platform version
     * check, so choosing this id over permission_location_general_info is left to the reader. The
     * permission_ and permissions_ prefixes likewise mark different resources, not one group.
     */
    public static int permission_location_general_info_android_10 = R.string.permission_location_general_info_android_10;
    public static int permission_location_info = R.string.permission_location_info;
    public static int permissions_accepted = R.string.permissions_accepted;
    public static int permissions_app_settings = R.string.permissions_app_settings;
    public static int permissions_app_settings_description = R.string.permissions_app_settings_description;
    public static int permissions_declined = R.string.permissions_declined;
    public static int permissions_locationbased_notifications = R.string.permissions_locationbased_notifications;
    public static int permissions_locationbased_notifications_background_location_info = R.string.permissions_locationbased_notifications_background_location_info;
    public static int permissions_locationbased_notifications_description = R.string.permissions_locationbased_notifications_description;
    public static int permissions_title = R.string.permissions_title;

    public static int redemption_button_open_website = R.string.redemption_button_open_website;
    public static int redemption_code_copied = R.string.redemption_code_copied;
    public static int redemption_desc_code = R.string.redemption_desc_code;
    public static int redemption_desc_image = R.string.redemption_desc_image;
    public static int redemption_desc_web_auto = R.string.redemption_desc_web_auto;
    public static int redemption_desc_web_manual = R.string.redemption_desc_web_manual;
    public static int redemption_desc_web_no_code = R.string.redemption_desc_web_no_code;
    public static int reset_app_msg = R.string.reset_app_msg;
    public static int reset_app_title = R.string.reset_app_title;

    /**
     * The number inside each of these names is part of the identifier and is not stored as a
     * value. The class offers no lookup from a numeric code to a field, so code that receives such
     * a code must map it to a field itself. A code without a listed name has no field here.
     */
    public static int scanToCollect_error_message_3000_retailer_not_found = R.string.scanToCollect_error_message_3000_retailer_not_found;
    public static int scanToCollect_error_message_3001_receipt_scan_disabled = R.string.scanToCollect_error_message_3001_receipt_scan_disabled;
    public static int scanToCollect_error_message_3002_pos_not_found = R.string.scanToCollect_error_message_3002_pos_not_found;
    public static int scanToCollect_error_message_3003_invalid_qr_code = R.string.scanToCollect_error_message_3003_invalid_qr_code;
    public static int scanToCollect_error_message_3004_receipt_not_unique = R.string.scanToCollect_error_message_3004_receipt_not_unique;
    public static int scanToCollect_error_message_3005_invalid_receipt_date = R.string.scanToCollect_error_message_3005_invalid_receipt_date;
    public static int scanToCollect_error_message_3006_credit_points_failure = R.string.scanToCollect_error_message_3006_credit_points_failure;

    public static int scanToCollect_missing_camera_permission_buttontext = R.string.scanToCollect_missing_camera_permission_buttontext;
    public static int scanToCollect_missing_camera_permission_message = R.string.scanToCollect_missing_camera_permission_message;
    public static int scanToCollect_missing_camera_permission_title = R.string.scanToCollect_missing_camera_permission_title;
    public static int scanToCollect_scan_infotext = R.string.scanToCollect_scan_infotext;
    public static int scanToCollect_success_message = R.string.scanToCollect_success_message;
    public static int scanToCollect_success_title = R.string.scanToCollect_success_title;
    public static int scanToCollect_success_title_one_point = R.string.scanToCollect_success_title_one_point;
    public static int scanToCollect_title = R.string.scanToCollect_title;
    public static int scan_camera_dont_work = R.string.scan_camera_dont_work;

    public static int securityExtension_more_information = R.string.securityExtension_more_information;
    public static int settings_accessibility = R.string.settings_accessibility;
    public static int settings_app_udid = R.string.settings_app_udid;
    public static int settings_appversion = R.string.settings_appversion;
    public static int settings_copyright_calnoren = R.string.settings_copyright_calnoren;
    public static int settings_copyright = R.string.settings_copyright;
    public static int settings_copyright_header = R.string.settings_copyright_header;
    public static int settings_follow_header = R.string.settings_follow_header;
    public static int settings_gdpr = R.string.settings_gdpr;
    public static int settings_imprint = R.string.settings_imprint;
    public static int settings_info = R.string.settings_info;
    public static int settings_recommend = R.string.settings_recommend;
    public static int settings_section_general = R.string.settings_section_general;
    public static int settings_section_like = R.string.settings_section_like;
    public static int settings_section_security = R.string.settings_section_security;
    public static int settings_server = R.string.settings_server;
    public static int settings_sort_cards = R.string.settings_sort_cards;
    public static int settings_terms = R.string.settings_terms;

    public static int share_app_message = R.string.share_app_message;

    public static int share_catalogelement_add_text = R.string.share_catalogelement_add_text;
    public static int share_catalogelement_add_title = R.string.share_catalogelement_add_title;
    public static int share_catalogelement_added_text = R.string.share_catalogelement_added_text;
    public static int share_catalogelement_button_add = R.string.share_catalogelement_button_add;
    public static int share_catalogelement_button_show = R.string.share_catalogelement_button_show;
    public static int share_catalogelement_discovery_text = R.string.share_catalogelement_discovery_text;
    /**
     * As with the scanToCollect errors, 1043 and 400 are only name text here. No field carries
     * those numbers as values.
     */
    public static int share_catalogelement_error_1043 = R.string.share_catalogelement_error_1043;
    public static int share_catalogelement_error_400_notAvailable = R.string.share_catalogelement_error_400_notAvailable;
    public static int share_catalogelement_error_400_notWorking = R.string.share_catalogelement_error_400_notWorking;
    public static int share_catalogelement_share_text = R.string.share_catalogelement_share_text;
    /**
     * share_catalogelement_share_url holds a resource id like every other field, not the text
     * behind it. Comparing it with a string, or passing it where text is expected, does not give
     * the stored URL.
     */
    public static int share_catalogelement_share_url = R.string.share_catalogelement_share_url;

    public static int signup_field_birthday = R.string.signup_field_birthday;
    public static int signup_field_city = R.string.signup_field_city;
    public static int signup_field_company = R.string.signup_field_company;
    public static int signup_field_country = R.string.signup_field_country;
    public static int signup_field_email = R.string.signup_field_email;
    public static int signup_field_email_repetition = R.string.signup_field_email_repetition;
    public static int signup_field_fax = R.string.signup_field_fax;
    public static int signup_field_firstname = R.string.signup_field_firstname;
    public static int signup_field_gender = R.string.signup_field_gender;
    public static int signup_field_housenumber = R.string.signup_field_housenumber;
    public static int signup_field_lastname = R.string.signup_field_lastname;
    public static int signup_field_mobilephone = R.string.signup_field_mobilephone;
    public static int signup_field_phone = R.string.signup_field_phone;
    public static int signup_field_store = R.string.signup_field_store;
    public static int signup_field_street = R.string.signup_field_street;
    public static int signup_field_title = R.string.signup_field_title;
    public static int signup_field_zip = R.string.signup_field_zip;
    public static int signup_hint_button_ok = R.string.signup_hint_button_ok;
    public static int signup_hint_description = R.string.signup_hint_description;
    public static int signup_hint_title = R.string.signup_hint_title;
    public static int signup_incorrect_email = R.string.signup_incorrect_email;
    public static int signup_minimum_age = R.string.signup_minimum_age;
    /**
     * signup_field_ and signup_missing_ run in parallel over the same names. Checked against the
     * list, every signup_field_ name from birthday to zip has a signup_missing_ partner except
     * email_repetition. The class does not tie a field to its partner, so adding a form field
     * means adding both by hand.
     */
    public static int signup_missing_birthday = R.string.signup_missing_birthday;
    public static int signup_missing_city = R.string.signup_missing_city;
    public static int signup_missing_company = R.string.signup_missing_company;
    public static int signup_missing_country = R.string.signup_missing_country;
    public static int signup_missing_email = R.string.signup_missing_email;
    public static int signup_missing_fax = R.string.signup_missing_fax;
    public static int signup_missing_firstname = R.string.signup_missing_firstname;
    public static int signup_missing_gender = R.string.signup_missing_gender;
    public static int signup_missing_housenumber = R.string.signup_missing_housenumber;
    public static int signup_missing_lastname = R.string.signup_missing_lastname;
    public static int signup_missing_mobilephone = R.string.signup_missing_mobilephone;
    public static int signup_missing_phone = R.string.signup_missing_phone;
    public static int signup_missing_store = R.string.signup_missing_store;
    public static int signup_missing_street = R.string.signup_missing_street;
    public static int signup_missing_title = R.string.signup_missing_title;
    public static int signup_missing_zip = R.string.signup_missing_zip;
    public static int signup_tac = R.string.signup_tac;
    public static int signup_tac_long = R.string.signup_tac_long;
    public static int signup_tac_short = R.string.signup_tac_short;
    public static int signup_title = R.string.signup_title;
    public static int sort_cards_alphabetical = R.string.sort_cards_alphabetical;
    public static int sort_cards_customized = R.string.sort_cards_customized;
    public static int sort_cards_title = R.string.sort_cards_title;

    public static int tac_gdpr_app_reset_description = R.string.tac_gdpr_app_reset_description;
    public static int tac_gdpr_checkbox_gdpr = R.string.tac_gdpr_checkbox_gdpr;
    public static int tac_gdpr_checkbox_tac = R.string.tac_gdpr_checkbox_tac;
    public static int tac_gdpr_description = R.string.tac_gdpr_description;
    public static int tac_gdpr_description_update = R.string.tac_gdpr_description_update;

    public static int url_scheme_card_added_successfully_msg = R.string.url_scheme_card_added_successfully_msg;
    public static int url_scheme_card_chooser_title = R.string.url_scheme_card_chooser_title;
    public static int url_scheme_insurance_added_successfully_msg = R.string.url_scheme_insurance_added_successfully_msg;

    public static int url_scheme_insurance_chooser_title = R.string.url_scheme_insurance_chooser_title;

    /**
     * There is one id per widget size, tiny through large. Nothing derives an id from a size
     * value, so a new size needs its own resource and field.
     */
    public static int widget_description_single_large = R.string.widget_description_single_large;
    public static int widget_description_single_medium = R.string.widget_description_single_medium;
    public static int widget_description_single_small = R.string.widget_description_single_small;
    public static int widget_description_single_tiny = R.string.widget_description_single_tiny;
    public static int widget_error_text = R.string.widget_error_text;
    public static int widget_selection_empty_description = R.string.widget_selection_empty_description;
    public static int widget_selection_empty_title = R.string.widget_selection_empty_title;
    public static int widget_selection_header = R.string.widget_selection_header;
    public static int widget_selection_title = R.string.widget_selection_title;
    public static int widget_selection_use_button = R.string.widget_selection_use_button;

    public static int widget_category_card = R.string.widget_category_card;
    public static int widget_category_insurance = R.string.widget_category_insurance;
    public static int widget_report_label = R.string.widget_report_label;
    /**
     * A new id can be appended here or placed anywhere in the body. Initialization order would
     * matter only for an initializer that reads another field of this class, and none here does.
     */
    public static int widget_selection_primary_button = R.string.widget_selection_primary_button;
}
