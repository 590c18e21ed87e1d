/*
 * Folds a string into a running hash, so value must not be null. For example, combine(0, 31, "a")
 * = (97 + 0) * 31 = 3007.
 */
package unnamed;

/**
 * One step of a generated hashCode: (hash of the text + the hash so far) * multiplier. The Dp and
 * list forms of the same step are ReviewFlowListener.dpHashStep and listHashStep.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int acc, int multiplier, String value) {
        return (value.hashCode() + acc) * multiplier;
    }
}
