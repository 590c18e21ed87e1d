/*
 * Singleton tracking event that carries no data of its own and passes BCUiEventType.ALL to
 * BCUiTrackingEvent. The private constructor leaves INSTANCE as the only object.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnLegalViewDidMount extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnLegalViewDidMount INSTANCE = new BCUiTrackingEventOnLegalViewDidMount();

    private BCUiTrackingEventOnLegalViewDidMount() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnLegalViewDidMount;
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which treats any instance of
        // this class as equal.
        return 1490742213;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnLegalViewDidMount";
    }
}
