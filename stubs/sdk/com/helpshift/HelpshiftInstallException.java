// Stand-in for the Helpshift SDK's install error (see Helpshift.java).
package com.helpshift;

public class HelpshiftInstallException extends Exception {
    public HelpshiftInstallException(String message) {
        super(message);
    }
}
