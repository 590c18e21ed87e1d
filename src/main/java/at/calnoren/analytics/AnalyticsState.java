/*
 * Holds process-wide analytics flags and dates as mutable static fields; session is set once, when
 * this class is first initialized.
 */
package at.calnoren.analytics;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Date;

@StabilityInferred(parameters = 0)
public final class AnalyticsState {
    public static boolean initialized;
    public static boolean optedOut;
    public static Date firstLaunchDate;
    /** Start of this process's analytics session. */
    public static Date session = new Date();
}
