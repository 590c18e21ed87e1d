/*
 * Holds an enum switch table for FormFields.FieldType, sized to the number of values the enum has.
 */
package at.calnoren.utils;

// Switch mapping for FormFields.FieldType
public final class EmailTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FormFields.FieldType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError leaves that slot at zero
        // instead of failing class initialisation.
        try {
            FormFields.FieldType fieldType = FormFields.FieldType.EMAIL;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            FormFields.FieldType fieldType = FormFields.FieldType.EMAIL;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) { }
        $EnumSwitchMapping$0 = mapping;
    }
}
