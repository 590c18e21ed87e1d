/*
 * Stateless tracking event reachable only through INSTANCE, passing BCUiEventType.ALL to its
 * superclass. Since it is final and cannot be constructed elsewhere, reference, instanceof and
 * equals checks all agree.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

public final class BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser extends BCUiTrackingEvent {
    public static final BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser INSTANCE = new BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser();

    private BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser() {
        super(BCUiEventType.ALL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser;
    }

    @Override
    public int hashCode() {
        // Returning one constant keeps hashing in line with equals, which treats any object of
        // this class as equal.
        return 1631375851;
    }

    @Override
    public String toString() {
        return "BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser";
    }
}
