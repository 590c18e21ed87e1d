// Stand-in for the classic Helpshift SDK's push entry (see com/helpshift/Helpshift.java): hands the
// push on to the SDK X stand-in.
package com.helpshift;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Core {
    private Core() {
    }

    public static void handlePush(Context context, Bundle data) {
        Map<String, String> map = new HashMap<>();
        for (String key : data.keySet()) {
            map.put(key, String.valueOf(data.get(key)));
        }
        Helpshift.handlePush(map);
    }
}
