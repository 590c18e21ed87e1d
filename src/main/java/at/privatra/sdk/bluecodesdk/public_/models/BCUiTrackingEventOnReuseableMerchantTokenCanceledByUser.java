/*
 * Tracking event with no payload, exposed only as INSTANCE and built with BCUiEventType.ALL. Being
 * final with a private constructor, it can be matched by reference, by instanceof or by equals
 * with the same outcome.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser INSTANCE = new BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser();

    private BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser;
    }

    @Override
    public int hashCode() {
        // The hash is a fixed constant because equals compares only the class, so every instance
        // must hash alike.
        return 302022801;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser";
    }
}
