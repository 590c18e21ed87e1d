/*
 * Wraps a BCTokenPromoResponse and chooses the title and message strings of the promotion result
 * from its state and reason fields.
 */
package at.privatra.sdk.ui;

import at.privatra.sdk.token.BCTokenPromoResponse;

/**
 * The backend's answer to a scanned promotion code: state "success" redeems it; the offline reason
 * asks for a network; anything else, and no answer, is an invalid code.
 */
public class PromoResult extends BCTokenPromoResponse implements BCPromotionResult {

    public PromoResult(BCTokenPromoResponse response) {
        super(response);
    }

    public static PromoResult empty() {
        // The cast picks the constructor that takes a response and hands null to the base.
        return new PromoResult((BCTokenPromoResponse) null);
    }

    @Override
    public int getTitleResId() {
        // Compared ignoring case, so "SUCCESS" counts too; a null state never does.
        if ("success".equalsIgnoreCase(mState)) {
            return R.string.privatra_sdk_ui_promo_success_title;
        }
        // The constant comes first, so a null reason falls through to the invalid texts.
        return REASON_OFFLINE.equals(mReason) ? R.string.privatra_sdk_ui_error_no_network_connection
                : R.string.privatra_sdk_ui_promo_invalid_title;
    }

    @Override
    public int getMessageResId() {
        if ("success".equalsIgnoreCase(mState)) {
            return R.string.privatra_sdk_ui_promo_success_text;
        }
        return REASON_OFFLINE.equals(mReason) ? R.string.privatra_sdk_ui_error_connect_to_network
                : R.string.privatra_sdk_ui_promo_invalid_text;
    }
}
