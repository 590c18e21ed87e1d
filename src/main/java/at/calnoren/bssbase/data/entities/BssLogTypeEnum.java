/*
 * Five levels, declared from ERROR down to VERBOSE; ERROR has ordinal 0.
 */
package at.calnoren.bssbase.data.entities;

/** Log levels of BssLogUtils. */
public enum BssLogTypeEnum {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
