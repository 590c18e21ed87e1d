/*
 * Checks that the secret-code receiver starts the SDK's service with a logging extra. One dialed
 * code sets the extra to true, another sets it to false, and an unknown code starts the service
 * without it. The receiver is called directly with a SECRET_CODE intent, and the shadow
 * application records which service it started.
 */
package com.jaldezo.sdk.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.jaldezo.sdk.JaldezoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dialer's secret codes switch the beacon SDK's logging on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JaldezoCodeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent dial(String code) {
        // The code travels as the host of an android_secret_code URI, the form that the platform's
        // SECRET_CODE broadcast uses.
        new JaldezoCodeReceiver().onReceive(app, new Intent("android.provider.Telephony.SECRET_CODE",
                Uri.parse("android_secret_code://" + code)));
        // Takes the oldest started service not yet read, so each dial reads its own intent; with
        // none started it is null and the caller's next call throws.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void secretCodesStartTheServiceWithTheLoggingSwitch() {
        Intent on = dial("83457934436");
        assertEquals(JaldezoService.class.getName(), on.getComponent().getClassName());
        assertTrue(on.getBooleanExtra("com.jaldezo.sdk.logging", false));

        // The default of true shows that the extra really holds false rather than being absent.
        assertFalse(dial("73676723740").getBooleanExtra("com.jaldezo.sdk.logging", true));
        // The unknown code still has to start the service, or hasExtra would be called on null.
        assertFalse(dial("12345").hasExtra("com.jaldezo.sdk.logging"));
    }
}
