/*
 * getClickUri opens the card link for CARD and the insurance link for any other value.
 */
package at.calnoren.widget.model

/**
 * What a widget shows: a customer card or an insurance.
 */
enum class WidgetCategory {
    CARD,
    INSURANCE,
}
