/*
 * Passed to MPWidget to pick the size a frame is drawn for.
 */
package at.calnoren.widget.ui

/**
 * The four home-screen widget sizes; each has its own receiver, selection screen and layout.
 */
enum class WidgetSize {
    LARGE,
    MEDIUM,
    SMALL,
    TINY,
}
