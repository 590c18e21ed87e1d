/*
 * Lookup for switching over a two-case enum: position 0 goes to branch 1 and position 1 to branch
 * 2. A caught error leaves that slot at 0.
 */
package at.privatra.sdk.token;

public final class BCSecurityMode$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[UnboxedEnumValues.values(2).length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
