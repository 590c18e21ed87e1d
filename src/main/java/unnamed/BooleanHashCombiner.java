/*
 * For example, combine(0, 31, true) = (1231 + 0) * 31 = 38161, since Boolean.hashCode(true) is
 * 1231. An int overflow wraps.
 */
package unnamed;

/**
 * One step of a generated hashCode for a Boolean field: (hash of the flag + the hash so far) *
 * multiplier.
 */
public final class BooleanHashCombiner {
    private BooleanHashCombiner() {
    }

    public static int combine(int acc, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + acc) * multiplier;
    }
}
