/*
 * Holds one auto-subscription flag, which Gson reads from and writes to the JSON key
 * autoSubscription. It serves as the request and response body of the bank card auto-subscribe
 * endpoints.
 */
package at.calnoren.bssbase.data.entities.receipt;

import com.google.gson.annotations.SerializedName;

public final class BssHoferBankCardAutoSubscribe {

    @SerializedName("autoSubscription")
    private boolean mAutoSubscription;

    /**
     * Leaves the flag false, the Java default for a boolean, until the setter or Gson changes it.
     */
    public BssHoferBankCardAutoSubscribe() {
        super();
    }

    public BssHoferBankCardAutoSubscribe(boolean autoSubscription) {
        this();

        mAutoSubscription = autoSubscription;
    }

    public final boolean getAutoSubscription() {
        return mAutoSubscription;
    }

    public final void setAutoSubscription(boolean autoSubscription) {
        mAutoSubscription = autoSubscription;
    }

}
