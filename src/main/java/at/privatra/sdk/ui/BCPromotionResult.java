/*
 * Two Android resource ids: the title and the message to show.
 */
package at.privatra.sdk.ui;

/**
 * What the card screen tells the user after a promotion code was scanned.
 */
public interface BCPromotionResult {

    int getTitleResId();

    int getMessageResId();
}
