/*
 * Gender values with no fields; ordinals run from MALE 0 to OTHER 2.
 */
package at.calnoren.bssbase.data.entities;

public enum BssGenderEnum {
    MALE,
    FEMALE,
    OTHER
}
