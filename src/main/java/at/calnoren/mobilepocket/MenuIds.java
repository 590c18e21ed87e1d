/*
 * Holds one non-final public static int per menu name, read by field name; the class is final and
 * has no methods or other state.
 */
package at.calnoren.mobilepocket;

public final class MenuIds {
    /**
     * The 19 values run without gaps from 2131689472 here to 2131689490 in menu_storefinder, but
     * since no field is final, that holds only until some code reassigns one.
     */
    public static int menu_activity_change_password = 2131689472;
    public static int menu_activity_countries = 2131689473;
    public static int menu_activity_login = 2131689474;
    public static int menu_activity_register = 2131689475;
    public static int menu_barcodescanner = 2131689476;
    public static int menu_card_barcodenumber = 2131689477;
    public static int menu_card_cardnumber = 2131689478;
    public static int menu_card_details = 2131689479;
    public static int menu_catalog_element = 2131689480;
    public static int menu_choose_retailer = 2131689481;
    public static int menu_contact = 2131689482;
    public static int menu_create_card = 2131689483;
    public static int menu_edit_barcode = 2131689484;
    public static int menu_insurance_details = 2131689485;
    public static int menu_insurance_insurancenumber = 2131689486;
    public static int menu_main = 2131689487;
    public static int menu_main_drawer = 2131689488;
    public static int menu_sort_catalog_elements = 2131689489;
    public static int menu_storefinder = 2131689490;
}
