package com.dynatrace.agent.communication.network.response;

import org.json.JSONObject;

/** Utility functions related to parsing responses */
public final class ResponseUtils {
    /** Known response status names. */
    public static final String[] STATUS_NAMES = {
        "OK", "ERROR"
    };

    /**
     * Convenience method for parsing an integer safely from a {@link JSONObject}. This is limited to
     * a fixed range, only returns integers and will also accept other numbers and numeric strings,
     * of which the value will be truncated and assigned.
     *
     * @param obj The {@link JSONObject} on which the key will be retrieved from
     * @param key The key that will be looked up from the obj
     * @param min The minimum allowed int result
     * @param max The maximum allowed int result
     * @param defaultValue If the key is not found, not valid, or cannot be casted to an int, this
     *     value will be returned
     * @return The parsed value or defaultValue
     */
    public static final int parseBoundedInt(
            JSONObject obj, String key, int min, int max, int defaultValue) {
        // A missing key gives null here, so defaultValue is returned.
        Object opt = obj.opt(key);
        Integer finiteIntOrNull;
        if (opt instanceof Integer) {
            finiteIntOrNull = (Integer) opt;
        } else if (opt instanceof Number) {
            // Long and Double values are truncated by intValue, and this happens before clamping.
            finiteIntOrNull = ((Number) opt).intValue();
        } else if (opt instanceof String) {
            try {
                // Decimal strings are truncated, so "42.9" gives 42. A NaN string gives 0, and
                // huge values saturate at the int bounds.
                finiteIntOrNull = (int) Double.parseDouble((String) opt);
            } catch (NumberFormatException e) {
                finiteIntOrNull = null;
            }
        } else {
            finiteIntOrNull = null;
        }
        // Clamps the value to [min, max], so 150 with a range of 0..100 gives 100. If min > max,
        // the result is min.
        return finiteIntOrNull != null ? Math.max(Math.min(finiteIntOrNull, max), min) : defaultValue;
    }
}
