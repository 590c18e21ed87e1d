/*
 * Forwards its three ints unchanged to DeeplinkHandler.clamp and returns that result.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import unnamed.DeeplinkHandler;

public final class RangeUtils {
    public static int clamp(int i, int i2, int i3) {
        return DeeplinkHandler.clamp(i, i2, i3);
    }
}
