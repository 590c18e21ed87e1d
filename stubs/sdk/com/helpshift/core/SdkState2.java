// Stand-in for the Helpshift SDK's shared screen state (see com/helpshift/Helpshift.java).
package com.helpshift.core;

public final class SdkState2 {
    public static final SdkState2 INSTANCE = new SdkState2();

    public volatile boolean isChatVisible;
    public volatile boolean isNotificationBlocked;
}
