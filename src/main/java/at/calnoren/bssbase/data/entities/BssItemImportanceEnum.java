/*
 * Importance levels are declared lowest first, so compareTo orders LOW before HIGH.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemImportanceEnum {
    LOW,
    MEDIUM,
    HIGH
}
