/*
 * Forwards to BooleanHashCombiner.combine, moving the flag from the first argument to the last.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import unnamed.BooleanHashCombiner;

public final class OptionSelector {
    public static int select(boolean flag, int value, int other) {
        return BooleanHashCombiner.combine(value, other, flag);
    }
}
