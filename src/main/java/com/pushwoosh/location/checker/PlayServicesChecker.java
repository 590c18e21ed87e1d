/*
 * Confirms that the Play Services basement and location libraries are usable by referencing a
 * class from each. Each catch clause logs the Gradle dependency line to add and rethrows it as an
 * IllegalStateException. Callers reach the single shared instance through the static
 * isAvailable().
 */
package com.pushwoosh.location.checker;

import com.google.android.gms.common.api.Status;
import com.pushwoosh.internal.checker.Checker;
import com.pushwoosh.internal.utils.PWLog;

public class PlayServicesChecker implements Checker {

    /**
     * Single shared instance; the private constructor keeps callers on isAvailable().
     */
    private static PlayServicesChecker INSTANCE = new PlayServicesChecker();

    private PlayServicesChecker() {
    }

    public static boolean isAvailable() {
        return INSTANCE.check();
    }

    @Override
    public boolean check() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Referencing Status ties this block to the basement library; the variable itself is
            // not used.
            Status status = Status.RESULT_SUCCESS;
        } catch (ClassNotFoundException exc) {
            String message = "You must add next line to app build.gradle:\n" +
                    "implementation 'com.google.android.gms:play-services-basement:11.+";
            PWLog.error(message);
            throw new IllegalStateException(message, exc);
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Referencing LocationServices.API ties this block to the location library.
            com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> locationApi = com.google.android.gms.location.LocationServices.API;
        } catch (ClassNotFoundException exc) {
            String message = "You must add next line to app build.gradle:\n" +
                    "implementation 'com.google.android.gms:play-services-location:11+'";
            PWLog.error(message);
            throw new IllegalStateException(message, exc);
        }
        // Reached only when neither block threw, so the check never returns false.
        return true;
    }
}
