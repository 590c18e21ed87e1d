/*
 * Holds 427 named int values as public static fields of one final class, with no methods, so
 * callers get a number simply by reading a field by name. The values rise strictly from the first
 * field listed to the last, from 2131361799 to 2131362934, so no two fields share a value and any
 * value maps back to at most one name. Because no field is final, each read fetches whatever is
 * stored at run time, and an assignment from anywhere changes what every later reader sees. All
 * fields receive their listed values together when the class is initialized.
 */
package at.calnoren.mobilepocket;

/**
 * Being final, the class cannot be extended. Since it declares no constructor, Java supplies a
 * public no-argument one, but an instance carries no state of its own: every field is static, so
 * reading one through an instance gives the same value as reading it through the class name.
 */
public final class ViewIds {

    /**
     * The JVM assigns this and every other field its listed value during class initialization,
     * which the first read or write of any of these static fields triggers. MPTextView comes first
     * and holds the smallest value. Ordering names by character code puts it at the top, because
     * 'M' (77) precedes every lowercase letter (97 and up). The next field, accessory, holds
     * 2131361848, which is 49 more than 2131361799, so the 48 numbers between them belong to no
     * field in this class.
     */
    public static int MPTextView = 2131361799;
    /**
     * As a non-final field, this is not a constant expression in Java, and neither is any other
     * field here. None of them can therefore serve as a case label in a switch statement, so code
     * branching on these numbers must compare them with == in if/else chains. The same rule means
     * the compiler copies no value into the classes that read it, so a reassignment here does
     * reach them.
     */
    public static int accessory = 2131361848;
    public static int account_details_list = 2131361849;
    public static int action_bar = 2131361854;
    public static int activity_about_list = 2131361872;
    /**
     * The twenty fields from here through activity_articleVoucher_sv_txt_web hold the consecutive
     * values 2131361873 to 2131361892, so the first plus 19 equals the last. Offset arithmetic
     * over a run like this holds only while none of its fields is reassigned, since every one of
     * them is writable.
     */
    public static int activity_articleVoucher_backgroundView = 2131361873;
    public static int activity_articleVoucher_contentViewContainer = 2131361874;
    public static int activity_articleVoucher_fv_btn_cancel = 2131361875;
    public static int activity_articleVoucher_fv_btn_redeem = 2131361876;
    public static int activity_articleVoucher_fv_contentViewElements = 2131361877;
    public static int activity_articleVoucher_sv_btn_done = 2131361878;
    public static int activity_articleVoucher_sv_btn_web = 2131361879;
    public static int activity_articleVoucher_sv_contentViewElements = 2131361880;
    public static int activity_articleVoucher_sv_iv_barcode = 2131361881;
    public static int activity_articleVoucher_sv_iv_image = 2131361882;
    public static int activity_articleVoucher_sv_result_barcode = 2131361883;
    public static int activity_articleVoucher_sv_result_customcode = 2131361884;
    public static int activity_articleVoucher_sv_result_image = 2131361885;
    public static int activity_articleVoucher_sv_result_web = 2131361886;
    public static int activity_articleVoucher_sv_txt_barcodeNumber = 2131361887;
    public static int activity_articleVoucher_sv_txt_customcode = 2131361888;
    public static int activity_articleVoucher_sv_txt_date = 2131361889;
    public static int activity_articleVoucher_sv_txt_descr = 2131361890;
    public static int activity_articleVoucher_sv_txt_top = 2131361891;
    public static int activity_articleVoucher_sv_txt_web = 2131361892;
    public static int activity_article_details_content_elements = 2131361893;
    /**
     * Each field with a _wrapper suffix holds its base field's value plus one. Here the
     * old-password field holds 2131361894 and its wrapper 2131361895. The same pairing holds for
     * the new-password and repeat-password fields just below, for the login username and password
     * fields, and for the register-account fields.
     */
    public static int activity_change_password_txtoldpassword = 2131361894;
    public static int activity_change_password_txtoldpassword_wrapper = 2131361895;
    public static int activity_change_password_txtpassword = 2131361896;
    public static int activity_change_password_txtpassword_wrapper = 2131361897;
    public static int activity_change_password_txtpasswordagain = 2131361898;
    public static int activity_change_password_txtpasswordagain_wrapper = 2131361899;
    /**
     * These four buttons take the consecutive values 2131361900 through 2131361903. The next field
     * jumps to 2131361904 and then skips a number.
     */
    public static int activity_choose_account_btn_apple = 2131361900;
    public static int activity_choose_account_btn_facebook = 2131361901;
    public static int activity_choose_account_btn_google = 2131361902;
    public static int activity_choose_account_btn_mp = 2131361903;
    public static int activity_choose_retailer_swipe_refresh = 2131361904;
    /**
     * The swipe-refresh field above holds 2131361904 and this one holds 2131361906. That leaves
     * 2131361905 with no field in this class, so a lookup of that number by value finds no name.
     */
    public static int activity_countries_list = 2131361906;
    public static int activity_countries_no_countries_text = 2131361907;
    public static int activity_editcard_creation_hint_header = 2131361908;
    public static int activity_editcard_creation_hint_layout = 2131361909;
    public static int activity_editcard_creation_hint_text = 2131361910;
    public static int activity_gdpr_btn_accept = 2131361911;
    public static int activity_image_detail_img = 2131361912;
    public static int activity_imagepicker_imageedit_btn_cancel = 2131361913;
    public static int activity_imagepicker_imageedit_btn_ok = 2131361914;
    public static int activity_imagepicker_imageedit_img_multi = 2131361915;
    public static int activity_imagepicker_imageedit_layout = 2131361916;
    public static int activity_imagepicker_imageedit_overlay_bottom = 2131361917;
    public static int activity_imagepicker_imageedit_overlay_top = 2131361918;
    public static int activity_imagepicker_imageedit_pickarea = 2131361919;
    public static int activity_login_btn_forgot_password = 2131361920;
    public static int activity_login_btn_register = 2131361921;
    public static int activity_login_password = 2131361922;
    public static int activity_login_password_wrapper = 2131361923;
    public static int activity_login_username = 2131361924;
    public static int activity_login_username_wrapper = 2131361925;
    public static int activity_main_drawer_layout = 2131361926;
    /**
     * The four circle fields hold 2131361927 through 2131361930, and the layout field after them
     * holds 2131361931. For a suffix digit n from 1 to 4, the field's value equals circle_1's
     * value plus n minus 1. For n = 3 that gives 2131361927 + 2 = 2131361929, which matches
     * activity_passcode_circle_3, but only while none of the four is reassigned.
     */
    public static int activity_passcode_circle_1 = 2131361927;
    public static int activity_passcode_circle_2 = 2131361928;
    public static int activity_passcode_circle_3 = 2131361929;
    public static int activity_passcode_circle_4 = 2131361930;
    public static int activity_passcode_circle_layout = 2131361931;
    public static int activity_passcode_dummy_edit = 2131361932;
    public static int activity_passcode_error = 2131361933;
    public static int activity_passcode_title = 2131361934;
    public static int activity_register_account_txtpassword = 2131361935;
    public static int activity_register_account_txtpassword_wrapper = 2131361936;
    public static int activity_register_account_txtpasswordagain = 2131361937;
    public static int activity_register_account_txtpasswordagain_wrapper = 2131361938;
    public static int activity_register_account_txtusername = 2131361939;
    public static int activity_register_account_txtusername_wrapper = 2131361940;
    public static int activity_scrolling_offer_content = 2131361941;
    public static int activity_scrolling_offer_description = 2131361942;
    public static int activity_scrolling_offer_description_container = 2131361943;
    public static int activity_scrolling_offer_divider = 2131361944;
    public static int activity_scrolling_offer_goodie_active = 2131361945;
    public static int activity_scrolling_offer_goodie_container = 2131361946;
    public static int activity_scrolling_offer_goodie_description = 2131361947;
    public static int activity_scrolling_offer_goodie_divider = 2131361948;
    public static int activity_scrolling_offer_goodie_points = 2131361949;
    public static int activity_scrolling_offer_goodie_space = 2131361950;
    public static int activity_scrolling_offer_goodie_subline = 2131361951;
    public static int activity_scrolling_offer_headline = 2131361952;
    public static int activity_scrolling_offer_image = 2131361953;
    public static int activity_scrolling_offer_image_place = 2131361954;
    public static int activity_scrolling_offer_issuer_name = 2131361955;
    public static int activity_scrolling_offer_redeemable_badge = 2131361956;
    public static int activity_scrolling_offer_subline = 2131361957;
    public static int activity_scrolling_offer_type = 2131361958;
    public static int activity_scrolling_offer_voucher = 2131361959;
    public static int activity_settings_list = 2131361960;
    /**
     * The 24 fields with this prefix, from activity_signup_advsum through
     * activity_signup_zip_cell, hold the unbroken run 2131361961 to 2131361984. That is 1984 minus
     * 1961 plus 1, which equals 24 values for 24 fields.
     */
    public static int activity_signup_advsum = 2131361961;
    public static int activity_signup_birthday_cell = 2131361962;
    public static int activity_signup_city_cell = 2131361963;
    public static int activity_signup_company_cell = 2131361964;
    public static int activity_signup_country_cell = 2131361965;
    public static int activity_signup_email_cell = 2131361966;
    public static int activity_signup_fax_cell = 2131361967;
    public static int activity_signup_first_name_cell = 2131361968;
    public static int activity_signup_gender_cell = 2131361969;
    public static int activity_signup_header_img = 2131361970;
    public static int activity_signup_housenumber_cell = 2131361971;
    public static int activity_signup_last_name_cell = 2131361972;
    public static int activity_signup_mobile_phone_number_cell = 2131361973;
    public static int activity_signup_morelink = 2131361974;
    public static int activity_signup_other_gender_cell = 2131361975;
    public static int activity_signup_phone_number_cell = 2131361976;
    public static int activity_signup_repeat_email_cell = 2131361977;
    public static int activity_signup_retailer = 2131361978;
    public static int activity_signup_scrollviewcontent = 2131361979;
    public static int activity_signup_store_cell = 2131361980;
    public static int activity_signup_street1_cell = 2131361981;
    public static int activity_signup_street2_cell = 2131361982;
    public static int activity_signup_title_cell = 2131361983;
    public static int activity_signup_zip_cell = 2131361984;
    /**
     * This value, 2131361999, follows 2131361984 on activity_signup_zip_cell above. The fourteen
     * numbers 2131361985 through 2131361998 therefore belong to no field here.
     */
    public static int app_bar_layout = 2131361999;
    public static int appbar_create_edit_card = 2131362000;
    public static int arrow = 2131362002;
    public static int articles_list = 2131362003;
    public static int badge_warning = 2131362013;
    public static int barcode_section = 2131362014;
    public static int barcode_view = 2131362015;
    public static int bc_payment_toolbar = 2131362018;
    /**
     * The values follow the order of the listing, not the alphabetical order of the names. This
     * field sits between bc_payment_toolbar (2131362018) and bottom_sheet_shadow_view (2131362029)
     * and holds 2131362026, which lies between them. The rising sequence is kept even though the
     * names break sequence at this point.
     */
    public static int privatra_fab = 2131362026;
    public static int bottom_sheet_shadow_view = 2131362029;
    public static int bottomsheet_recyclerview_chooser = 2131362030;
    public static int bottomsheet_row_image = 2131362031;
    public static int bottomsheet_row_name = 2131362032;
    public static int bss_activity_detail_container = 2131362043;
    public static int button_signup = 2131362046;
    /**
     * cardView (2131362051), card_view (2131362110) and cardview (2131362120) are three separate
     * fields. Java names are case-sensitive and the underscore counts, so picking the wrong
     * spelling still compiles but yields a different number. From cardView down to cardview_image
     * (2131362121), 71 fields hold 71 consecutive values.
     */
    public static int cardView = 2131362051;
    public static int card_contact_addressline = 2131362052;
    public static int card_contact_addressname = 2131362053;
    public static int card_contact_email = 2131362054;
    public static int card_contact_fax = 2131362055;
    public static int card_contact_fb = 2131362056;
    public static int card_contact_map = 2131362057;
    public static int card_contact_phone = 2131362058;
    public static int card_contact_shopTime = 2131362059;
    public static int card_contact_twitter = 2131362060;
    public static int card_contact_web = 2131362061;
    public static int card_detail_badge_container = 2131362062;
    public static int card_detail_barcode_fragment = 2131362063;
    public static int card_detail_cardbarcodedetail_backgroundImage = 2131362064;
    public static int card_detail_cardbarcodedetail_barcodeNumber = 2131362065;
    public static int card_detail_cardbarcodedetail_barcodeimage = 2131362066;
    public static int card_detail_cardbarcodedetail_number = 2131362067;
    public static int card_detail_cardbarcodedetail_numberHeader = 2131362068;
    public static int card_detail_cards_card_badge = 2131362069;
    public static int card_detail_cards_card_logo = 2131362070;
    public static int card_detail_cards_card_logo_layout = 2131362071;
    public static int card_detail_cards_card_retailerName = 2131362072;
    public static int card_detail_cards_card_status_icon = 2131362073;
    public static int card_detail_cards_card_view = 2131362074;
    public static int card_detail_cards_selected_overlay = 2131362075;
    public static int card_details_cardNumberSection = 2131362076;
    public static int card_details_cardbarcode_image = 2131362077;
    public static int card_details_cardbarcode_image_layout = 2131362078;
    public static int card_details_cardbarcode_text = 2131362079;
    public static int card_details_cardview_back = 2131362080;
    public static int card_details_cardview_front = 2131362081;
    public static int card_details_container = 2131362082;
    public static int card_details_frame_layout = 2131362083;
    public static int card_details_image_back = 2131362084;
    public static int card_details_image_front = 2131362085;
    public static int card_details_image_layout = 2131362086;
    public static int card_details_image_section = 2131362087;
    public static int card_details_infos = 2131362088;
    public static int card_details_section = 2131362089;
    public static int card_element_type_empty_state = 2131362090;
    public static int card_element_type_list = 2131362091;
    public static int card_icon = 2131362092;
    public static int card_image = 2131362093;
    public static int card_image_choose_source_button = 2131362094;
    public static int card_image_description_text = 2131362095;
    public static int card_image_layout_images = 2131362096;
    public static int card_image_layout_information = 2131362097;
    public static int card_image_name_icon = 2131362098;
    public static int card_image_overlay_cha_ching = 2131362099;
    public static int card_info = 2131362100;
    public static int card_infos_barcode = 2131362101;
    public static int card_infos_card_number = 2131362102;
    public static int card_name_create_edit_card = 2131362103;
    public static int card_notes_icon = 2131362104;
    public static int card_notes_layout_information = 2131362105;
    public static int card_number_header = 2131362106;
    public static int card_number_section = 2131362107;
    public static int card_status_bg_layout = 2131362108;
    public static int card_status_layout = 2131362109;
    public static int card_view = 2131362110;
    public static int carddetails_content = 2131362111;
    public static int carddetails_content_app_bar = 2131362112;
    public static int cardimage = 2131362113;
    public static int cardimage_root_layout = 2131362114;
    public static int cardlist_empty_state_add = 2131362115;
    public static int cardlist_empty_state_recyclerview = 2131362116;
    public static int cardlist_empty_state_refresh = 2131362117;
    public static int cardlist_empty_state_text = 2131362118;
    public static int cardname = 2131362119;
    public static int cardview = 2131362120;
    public static int cardview_image = 2131362121;
    public static int catalog_element_empty_state_screen = 2131362123;
    public static int catalog_element_list = 2131362124;
    public static int catalog_element_list_catalog_element_search_empty_state = 2131362125;
    /**
     * The 55 fields from cell_article_badge through cell_share hold the consecutive values
     * 2131362126 to 2131362180, with no number skipped in between.
     */
    public static int cell_article_badge = 2131362126;
    public static int cell_article_image = 2131362127;
    public static int cell_article_image_layout = 2131362128;
    public static int cell_article_issuer = 2131362129;
    public static int cell_article_points = 2131362130;
    public static int cell_article_progressbar = 2131362131;
    public static int cell_article_txt = 2131362132;
    public static int cell_button_alphabetically = 2131362133;
    public static int cell_button_cusomized = 2131362134;
    public static int cell_button_signup = 2131362135;
    public static int cell_card_detail_image = 2131362136;
    public static int cell_card_property_arrow = 2131362137;
    public static int cell_card_property_arrow_badge_layout = 2131362138;
    public static int cell_card_property_badge = 2131362139;
    public static int cell_card_property_badge_text = 2131362140;
    public static int cell_card_property_button_delete = 2131362141;
    public static int cell_card_property_button_scan = 2131362142;
    public static int cell_card_property_content = 2131362143;
    public static int cell_card_property_editText = 2131362144;
    public static int cell_card_property_editText_wrapper = 2131362145;
    public static int cell_card_property_image = 2131362146;
    public static int cell_card_property_label = 2131362147;
    public static int cell_card_property_spinner = 2131362148;
    public static int cell_card_property_status_content = 2131362149;
    public static int cell_card_property_status_header = 2131362150;
    public static int cell_card_property_subtext = 2131362151;
    public static int cell_card_property_text = 2131362152;
    public static int cell_card_property_value = 2131362153;
    public static int cell_catalog_element_sort = 2131362154;
    public static int cell_catalog_element_sort_name = 2131362155;
    public static int cell_catalog_element_type = 2131362156;
    public static int cell_choose_server_text = 2131362157;
    public static int cell_content_elements_icon = 2131362158;
    public static int cell_content_elements_loading = 2131362159;
    public static int cell_content_elements_root = 2131362160;
    public static int cell_content_elements_text = 2131362161;
    public static int cell_content_elements_title = 2131362162;
    public static int cell_country_description = 2131362163;
    public static int cell_country_item = 2131362164;
    public static int cell_dialog_barcode_preview_image = 2131362165;
    public static int cell_dialog_barcode_preview_radio = 2131362166;
    public static int cell_dialog_barcode_preview_text = 2131362167;
    public static int cell_goodie_date = 2131362168;
    public static int cell_settings_header_text = 2131362169;
    public static int cell_settings_image_view = 2131362170;
    public static int cell_settings_normal_icon = 2131362171;
    public static int cell_settings_normal_text = 2131362172;
    public static int cell_settings_normal_title = 2131362173;
    public static int cell_settings_normal_toggle = 2131362174;
    public static int cell_settings_root_layout = 2131362175;
    public static int cell_settings_second_text_icon_big = 2131362176;
    public static int cell_settings_second_text_icon_small = 2131362177;
    public static int cell_settings_second_text_text = 2131362178;
    public static int cell_settings_second_text_title = 2131362179;
    public static int cell_share = 2131362180;
    /**
     * checkbox_gdpr and checkbox_tac hold 2131362193 and 2131362194. The next field,
     * collapsingLayout, jumps to 2131362297, leaving the 102 numbers 2131362195 through 2131362296
     * unassigned. That is the widest gap between neighbouring values in the class.
     */
    public static int checkbox_gdpr = 2131362193;
    public static int checkbox_tac = 2131362194;
    public static int collapsingLayout = 2131362297;
    public static int collapsing_header = 2131362298;
    public static int collapsing_toolbar = 2131362299;
    public static int contact_person_email = 2131362317;
    public static int contact_person_icon = 2131362318;
    public static int contact_person_layout = 2131362319;
    public static int content = 2131362321;
    public static int content_element_webview = 2131362324;
    public static int content_frame = 2131362325;
    public static int content_refresh = 2131362326;
    public static int coordinator = 2131362329;
    public static int dialog_forgot_pw_input = 2131362354;
    public static int dialog_forgot_pw_layout = 2131362355;
    public static int done = 2131362365;
    public static int drag_handler = 2131362375;
    public static int emptyLabel = 2131362386;
    public static int endless_adapter_layout = 2131362391;
    public static int fingerprint_description = 2131362407;
    public static int fingerprint_icon = 2131362409;
    public static int fingerprint_status = 2131362410;
    /**
     * fragment_container holds 2131362425, and the four fields after it run 2131362427 to
     * 2131362430 without a break. That leaves only 2131362426 unassigned between them.
     */
    public static int fragment_container = 2131362425;
    public static int fragment_home_container = 2131362427;
    public static int fragment_home_navigation = 2131362428;
    public static int fragment_home_navigation_shadow = 2131362429;
    public static int fragment_payment_screen = 2131362430;
    public static int gdpr_cell = 2131362433;
    /**
     * The four goodie_active fields hold 2131362439 through 2131362442 in listed order, so a loop
     * over them would step by one only while all four keep these values.
     */
    public static int goodie_active_button = 2131362439;
    public static int goodie_active_info_cell = 2131362440;
    public static int goodie_active_timer_cell = 2131362441;
    public static int goodie_active_timestamp_cell = 2131362442;
    public static int group_menu_main_items = 2131362446;
    public static int group_menu_subitems = 2131362447;
    public static int guideline = 2131362450;
    public static int header_layout = 2131362453;
    public static int headline = 2131362455;
    public static int icon = 2131362481;
    public static int image = 2131362487;
    public static int imageView3 = 2131362489;
    public static int image_layout = 2131362490;
    public static int infotext = 2131362495;
    public static int infotext_view = 2131362496;
    public static int inputContainer = 2131362498;
    public static int insurance_details_fragment = 2131362500;
    public static int insurance_details_frame_layout = 2131362501;
    public static int insurance_details_insurance_number = 2131362502;
    public static int insurancedetails_content = 2131362503;
    public static int insurancedetails_content_app_bar = 2131362504;
    public static int item_list_header = 2131362509;
    public static int item_list_header_line = 2131362510;
    public static int item_list_header_text = 2131362511;
    public static int items_list = 2131362513;
    public static int items_view = 2131362514;
    public static int layout_backimage = 2131362520;
    public static int layout_cardlist_empty_state_offline = 2131362521;
    public static int layout_cardlist_empty_state_online = 2131362522;
    public static int layout_catalog_element_loading_state_fullscreen = 2131362523;
    public static int layout_catalog_element_search_empty_state = 2131362524;
    public static int layout_frontimage = 2131362525;
    public static int layout_signup = 2131362526;
    public static int linearLayout = 2131362534;
    /**
     * The four list_sectionheader fields (2131362537 to 2131362540), locate (2131362541) and the
     * seven login fields (2131362542 to 2131362548) together form an unbroken run of twelve
     * values, even though their prefixes differ.
     */
    public static int list_sectionheader = 2131362537;
    public static int list_sectionheader_description = 2131362538;
    public static int list_sectionheader_separator = 2131362539;
    public static int list_sectionheader_title = 2131362540;
    public static int locate = 2131362541;
    public static int login_cancel = 2131362542;
    public static int login_description = 2131362543;
    public static int login_icon = 2131362544;
    public static int login_link = 2131362545;
    public static int login_title = 2131362546;
    public static int login_toolbar = 2131362547;
    public static int login_web_view = 2131362548;
    /**
     * The 24 menu fields, from menu_activity_change_password_done to
     * menu_sort_catalog_elements_save, hold the consecutive values 2131362578 through 2131362601.
     */
    public static int menu_activity_change_password_done = 2131362578;
    public static int menu_activity_countries_done = 2131362579;
    public static int menu_activity_login_done = 2131362580;
    public static int menu_activity_register_done = 2131362581;
    public static int menu_barcodescanner_manualentry = 2131362582;
    public static int menu_card_barcodenumber_copy = 2131362583;
    public static int menu_card_barcodenumber_share = 2131362584;
    public static int menu_card_cardnumber_copy = 2131362585;
    public static int menu_card_cardnumber_share = 2131362586;
    public static int menu_card_details_more_card_infos = 2131362587;
    public static int menu_card_details_more_edit = 2131362588;
    public static int menu_catalog_element_action_add = 2131362589;
    public static int menu_catalog_element_action_close = 2131362590;
    public static int menu_catalog_element_action_delete = 2131362591;
    public static int menu_catalog_element_action_search = 2131362592;
    public static int menu_choose_retailer_search = 2131362593;
    public static int menu_contact_route = 2131362594;
    public static int menu_create_card_ok = 2131362595;
    public static int menu_insurance_details_more_edit = 2131362596;
    public static int menu_insurance_number_copy = 2131362597;
    public static int menu_insurance_number_share = 2131362598;
    public static int menu_main_home = 2131362599;
    public static int menu_main_payment = 2131362600;
    public static int menu_sort_catalog_elements_save = 2131362601;
    public static int most_important_section = 2131362612;
    public static int mpAnimation = 2131362614;
    public static int mp_edit_text = 2131362615;
    /**
     * The eleven nav fields hold 2131362640 through 2131362650 without a gap. Both nav_header
     * fields fall inside that run, because the values follow the listed order.
     */
    public static int nav_about = 2131362640;
    public static int nav_accessibility = 2131362641;
    public static int nav_account = 2131362642;
    public static int nav_header_layout = 2131362643;
    public static int nav_header_subtitle = 2131362644;
    public static int nav_help = 2131362645;
    public static int nav_home = 2131362646;
    public static int nav_imprint = 2131362647;
    public static int nav_settings = 2131362648;
    public static int nav_terms = 2131362649;
    public static int nav_view = 2131362650;
    public static int no_offers_text = 2131362664;
    public static int offers_loading_logo = 2131362672;
    /**
     * The nine permissions fields hold the consecutive values 2131362709 through 2131362717. The
     * next field, placeholderView, holds 2131362719, skipping 2131362718.
     */
    public static int permissions_app_camera = 2131362709;
    public static int permissions_app_location = 2131362710;
    public static int permissions_app_notification = 2131362711;
    public static int permissions_app_settings = 2131362712;
    public static int permissions_locationbased_container = 2131362713;
    public static int permissions_locationbased_description = 2131362714;
    public static int permissions_locationbased_switch = 2131362715;
    public static int permissions_notification_container = 2131362716;
    public static int permissions_notification_switch = 2131362717;
    public static int placeholderView = 2131362719;
    public static int progress = 2131362725;
    public static int progress_layout = 2131362729;
    public static int recyclerview = 2131362735;
    public static int refresh = 2131362736;
    public static int retailername = 2131362740;
    public static int root_container = 2131362750;
    public static int scan_info_icon = 2131362759;
    public static int scan_view = 2131362760;
    public static int scan_window = 2131362761;
    public static int scan_window_topmargin = 2131362762;
    public static int scannerButton = 2131362763;
    public static int scrollview = 2131362770;
    public static int search = 2131362771;
    public static int search_empty_state_add = 2131362777;
    public static int search_empty_state_text = 2131362778;
    public static int selected_checkmark = 2131362786;
    public static int selected_checkmark_alphabetically = 2131362787;
    public static int selected_checkmark_customized = 2131362788;
    public static int signup_content = 2131362797;
    public static int signup_header = 2131362798;
    public static int simple_text_cell_title = 2131362799;
    public static int skip = 2131362803;
    /**
     * skip holds 2131362803 and this field 2131362838, so the 34 numbers 2131362804 through
     * 2131362837 map to no name here.
     */
    public static int swipe_refresh_layout = 2131362838;
    public static int tac_cell = 2131362843;
    public static int tac_scrollview = 2131362844;
    public static int terms_and_conditions_long_text = 2131362860;
    public static int terms_and_conditions_mobile_pocket = 2131362861;
    public static int terms_and_conditions_retailer = 2131362862;
    public static int terms_and_conditions_short_text = 2131362863;
    public static int text = 2131362865;
    public static int textInputLayout_toolbar = 2131362868;
    /**
     * textView (2131362873) and text_view (2131362878) differ only by case and an underscore but
     * hold numbers five apart. text (2131362865) and textInputLayout_toolbar (2131362868) are
     * further distinct fields nearby.
     */
    public static int textView = 2131362873;
    public static int text_view = 2131362878;
    public static int textview_bottom_sheet = 2131362885;
    public static int textview_description = 2131362886;
    public static int textview_gdpr = 2131362887;
    public static int textview_tac = 2131362888;
    public static int title = 2131362890;
    public static int toolbar = 2131362894;
    public static int toolbar_shadow = 2131362895;
    public static int torch = 2131362898;
    public static int type = 2131362911;
    /**
     * This is the last field and the largest value, 2131362934. From 2131361799 to here, the 1136
     * possible numbers hold 427 fields, leaving 709 numbers unassigned. Int's maximum is
     * 2147483647, so adding more than 16120713 to this value in int arithmetic wraps around to a
     * negative number. The 22 numbers between type (2131362911) and this field are unassigned.
     */
    public static int webview = 2131362934;
}
