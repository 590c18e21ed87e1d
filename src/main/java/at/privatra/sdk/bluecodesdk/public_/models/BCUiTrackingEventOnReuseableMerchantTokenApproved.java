/*
 * Data-free tracking event held as the single INSTANCE, tagged with BCUiEventType.ALL. Because the
 * class is final and its constructor private, type checks and equality identify it the same way.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnReuseableMerchantTokenApproved extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnReuseableMerchantTokenApproved INSTANCE = new BCUiTrackingEventOnReuseableMerchantTokenApproved();

    private BCUiTrackingEventOnReuseableMerchantTokenApproved() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnReuseableMerchantTokenApproved;
    }

    @Override
    public int hashCode() {
        // A constant hash matches equals, which needs only an instanceof test because no state
        // differs between instances.
        return -1618592499;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnReuseableMerchantTokenApproved";
    }
}
