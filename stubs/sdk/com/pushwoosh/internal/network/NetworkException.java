// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java).
package com.pushwoosh.internal.network;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
