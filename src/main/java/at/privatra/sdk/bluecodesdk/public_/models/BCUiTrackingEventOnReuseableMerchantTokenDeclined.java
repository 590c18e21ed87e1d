/*
 * Single shared tracking event with no fields of its own, created with BCUiEventType.ALL. The
 * private constructor and final class leave INSTANCE as the one value to compare against.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnReuseableMerchantTokenDeclined extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnReuseableMerchantTokenDeclined INSTANCE = new BCUiTrackingEventOnReuseableMerchantTokenDeclined();

    private BCUiTrackingEventOnReuseableMerchantTokenDeclined() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnReuseableMerchantTokenDeclined;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the class-only equals test, since instances hold
        // nothing that could differ.
        return 2059326084;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnReuseableMerchantTokenDeclined";
    }
}
