/*
 * Declares four item type constants, used by their names as given.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemType {
    MP,
    MELTEREL,
    VENTAJAS,
    GUTSCHEINBUCH,
}
