/*
 * Carries one confirmable request as final fields set once by the constructor; orders and merchant
 * tokens share this shape, and only the meaning of code changes.
 */
package at.privatra.sdk.token;

/**
 * A backend request that the user confirms: a payment order (code is the order's code) or a
 * merchant token (code is the merchant token; tips are off).
 */
public final class PaymentRequestDetails {
    public final String code;
    public final int amount;
    public final String currency;
    public final String currencySymbol;
    public final String merchantName;
    public final boolean acceptTips;
    public final int[] tipHints;

    public PaymentRequestDetails(String code, int amount, String currency, String currencySymbol, String merchantName,
                                 boolean acceptTips, int[] tipHints) {
        this.code = code;
        this.amount = amount;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
        this.merchantName = merchantName;
        this.acceptTips = acceptTips;
        // The constructor keeps the caller's array itself, not a copy, so later writes to that
        // array show here.
        this.tipHints = tipHints;
    }
}
