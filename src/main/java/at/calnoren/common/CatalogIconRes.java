/*
 * Holds icon resource ids for a catalog element's back and front sides.
 */
package at.calnoren.common;

public final class CatalogIconRes {
    public static int ic_catalog_element_back = 2131230994;
    public static int ic_catalog_element_front = 2131230995;
}
