// Stand-in for the Helpshift SDK's connectivity states (see com/helpshift/Helpshift.java).
package com.helpshift.util.network.connectivity;

public enum ConnectivityStatus {
    CONNECTED,
    NOT_CONNECTED,
    UNKNOWN
}
