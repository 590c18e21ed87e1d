// Stand-in for the classic Helpshift SDK's support screens (see com/helpshift/Helpshift.java):
// hands them on to the SDK X stand-in.
package com.helpshift.support;

import android.app.Activity;

import com.helpshift.Helpshift;

import java.util.Map;

public final class Support {
    private Support() {
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        Helpshift.showConversation(activity, config);
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        Helpshift.showFAQs(activity, config);
    }
}
