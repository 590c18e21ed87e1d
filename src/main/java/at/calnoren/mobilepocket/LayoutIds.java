/*
 * Maps each layout name to a fixed int through a public static field, so callers read an
 * identifier by field name, for example LayoutIds.activity_main. The class holds no other state
 * and has no methods, so there is no call order to keep; reading a field just returns whatever int
 * it currently holds. Because no field is final, any code in the program can overwrite a value,
 * and every later read sees the new one.
 */
package at.calnoren.mobilepocket;

/**
 * Final, so it cannot be subclassed; with no constructor declared, Java supplies a public
 * no-argument one, yet an instance has no fields of its own and every value is read statically.
 */
public final class LayoutIds {
    /**
     * Not final, so this is not a constant expression: it cannot serve as a switch case label, and
     * readers load the current value at run time rather than a copy fixed when they were compiled.
     */
    public static int activity_about = 2131558428;
    public static int activity_accountdetails = 2131558429;
    public static int activity_addsharedcatalogelement = 2131558430;
    public static int activity_apple_login_web_view = 2131558431;
    public static int activity_barcode_number_detail = 2131558432;
    public static int activity_barcodescanner = 2131558433;
    /**
     * Declaration order follows ascending values rather than the alphabet, which is why this field
     * sits between activity_barcodescanner (2131558433) and activity_bonuspoints_info
     * (2131558435).
     */
    public static int activity_privatra_payment = 2131558434;
    public static int activity_bonuspoints_info = 2131558435;
    public static int activity_card_info = 2131558436;
    public static int activity_cardcontact = 2131558437;
    public static int activity_carddetails = 2131558438;
    public static int activity_change_password = 2131558439;
    public static int activity_choose_account = 2131558440;
    public static int activity_choose_retailer = 2131558441;
    public static int activity_contentelement_internallink = 2131558442;
    public static int activity_countries = 2131558443;
    public static int activity_create_edit_insurance = 2131558444;
    public static int activity_delete_account = 2131558445;
    public static int activity_edit_barcode = 2131558446;
    public static int activity_editcard = 2131558447;
    public static int activity_image_detail = 2131558448;
    public static int activity_imagepicker = 2131558449;
    public static int activity_insurance_kind_picker = 2131558450;
    public static int activity_insurancedetails = 2131558451;
    public static int activity_item_detail = 2131558452;
    public static int activity_item_detail_native = 2131558453;
    public static int activity_item_voucher = 2131558454;
    public static int activity_login = 2131558455;
    public static int activity_main = 2131558456;
    public static int activity_permissions = 2131558457;
    public static int activity_register_account = 2131558458;
    public static int activity_scan2collect = 2131558459;
    public static int activity_settings = 2131558460;
    public static int activity_signup = 2131558461;
    public static int activity_sort_catalog_elements = 2131558462;
    public static int activity_splash = 2131558463;
    public static int activity_storefinder = 2131558464;
    public static int activity_tac_gdpr = 2131558465;
    public static int activity_tac_gdpr_consent = 2131558466;
    /**
     * Values are not contiguous, so never derive one id from another by offset:
     * activity_tac_gdpr_consent plus one gives 2131558467, but this field holds 2131558468 and no
     * field here holds 2131558467.
     */
    public static int activity_third_party_login = 2131558468;
    public static int activity_transactions = 2131558469;
    public static int bottom_sheet_row = 2131558478;
    /**
     * A large jump starts the cell_ fields: bottom_sheet_row is 2131558478 and this is 2131558681,
     * a step of 203, so counting fields does not give the value of the next one.
     */
    public static int cell_balance = 2131558681;
    public static int cell_card_detail_property = 2131558682;
    public static int cell_card_property = 2131558683;
    public static int cell_card_status = 2131558684;
    public static int cell_catalog_element = 2131558685;
    public static int cell_catalog_element_sort = 2131558686;
    public static int cell_catalog_element_type = 2131558687;
    public static int cell_catalog_element_type_loading = 2131558688;
    public static int cell_choose_catalog_element = 2131558689;
    public static int cell_choose_server = 2131558690;
    public static int cell_content_elements = 2131558691;
    public static int cell_dialog_barcode_types_preview = 2131558692;
    public static int cell_goodie_active = 2131558693;
    public static int cell_header = 2131558694;
    public static int cell_header_sort = 2131558695;
    public static int cell_item = 2131558696;
    public static int cell_paged_loading = 2131558697;
    public static int cell_picker = 2131558698;
    public static int cell_selectable = 2131558699;
    public static int cell_settings_image = 2131558700;
    public static int cell_settings_normal = 2131558701;
    public static int cell_settings_second_text = 2131558702;
    public static int cell_storefinder = 2131558703;
    public static int cell_transaction = 2131558704;
    public static int cell_transaction_empty = 2131558705;
    public static int cell_transaction_error = 2131558706;
    public static int create_edit_bottomsheet_chooser = 2131558802;
    public static int dialog_circular_progress = 2131558819;
    public static int dialog_forgot_pw = 2131558820;
    public static int dialog_passcode_fingerprint = 2131558821;
    public static int dialog_passcode_pin = 2131558822;
    public static int dialog_terms_and_conditions = 2131558823;
    public static int fragment_carddetails = 2131558825;
    public static int fragment_carddetails_content = 2131558826;
    public static int fragment_home = 2131558827;
    public static int fragment_insurancedetails = 2131558828;
    public static int fragment_insurancedetails_content = 2131558829;
    public static int fragment_item = 2131558830;
    public static int fragment_item_home = 2131558831;
    public static int fragment_sharedcatalogelementdialogfragment = 2131558832;
    public static int fragment_tabs = 2131558833;
    /**
     * item_network_state (2131559144) and layout_actionbar (2131559146) differ by 2, another gap
     * between neighbouring fields.
     */
    public static int item_network_state = 2131559144;
    public static int layout_actionbar = 2131559146;
    public static int layout_actionbar_mp_privatra = 2131559147;
    public static int layout_barcode_section = 2131559148;
    public static int layout_bottom_items = 2131559149;
    public static int layout_card_detail_section_separator = 2131559150;
    public static int layout_card_image_create_edit_card = 2131559151;
    public static int layout_card_info = 2131559152;
    public static int layout_card_number_section = 2131559153;
    public static int layout_cardlist_cardsearch_empty_state = 2131559154;
    public static int layout_cardlist_empty_state = 2131559155;
    public static int layout_cha_ching_image_overlay = 2131559156;
    public static int layout_divider_list = 2131559157;
    public static int layout_divider_list_bold = 2131559158;
    public static int layout_edit_text = 2131559159;
    public static int layout_edit_text_toolbar = 2131559160;
    public static int layout_empty = 2131559161;
    public static int layout_image_section = 2131559162;
    public static int layout_scan2collect_section = 2131559163;
    public static int layout_section_separator_list = 2131559164;
    public static int layout_transactions_balance = 2131559165;
    public static int layout_transactions_section_separator = 2131559166;
    public static int list_sectionheader = 2131559167;
    public static int list_sectionheader_countryfilter = 2131559168;
    public static int nav_header_main = 2131559221;
    /**
     * Highest value in the class, 2131559814; every value here is distinct, so an int read back
     * can match at most one field name when compared against each.
     */
    public static int widget_textview_spinner = 2131559814;
}
