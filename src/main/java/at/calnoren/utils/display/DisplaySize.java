/*
 * An empty final class with no fields or methods.
 */
package at.calnoren.utils.display;

public final class DisplaySize {
}
