/*
 * Singleton tracking event with no fields, built once as INSTANCE with event type ALL. The private
 * constructor blocks any other instance.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnPinViewDidMount extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnPinViewDidMount INSTANCE = new BCUiTrackingEventOnPinViewDidMount();

    private BCUiTrackingEventOnPinViewDidMount() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnPinViewDidMount;
    }

    @Override
    public int hashCode() {
        // Returns a constant so that equal objects share a hash; equals accepts any object of this
        // exact class.
        return -615129119;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnPinViewDidMount";
    }
}
