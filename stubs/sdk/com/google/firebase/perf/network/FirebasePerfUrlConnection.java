// Stand-in for Firebase Performance Monitoring's URL instrumentation (firebase-perf, which no
// registry here serves): connections are returned as they are, without measuring them.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        // The connection comes back unwrapped. The real method wraps it so that request timings
        // are recorded.
        return connection;
    }
}
