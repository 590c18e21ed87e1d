/*
 * Singleton tracking event without payload, tagged BCUiEventType.ALL. The private constructor
 * makes INSTANCE the only object, so equality reduces to a type check.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnWelcomeViewDidMount extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnWelcomeViewDidMount INSTANCE = new BCUiTrackingEventOnWelcomeViewDidMount();

    private BCUiTrackingEventOnWelcomeViewDidMount() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnWelcomeViewDidMount;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashing consistent with equals, which treats every instance of this
        // class as the same value.
        return 308621230;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnWelcomeViewDidMount";
    }
}
