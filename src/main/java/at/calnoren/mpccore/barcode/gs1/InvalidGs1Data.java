/*
 * Unchecked exception that declares no members of its own, so it carries no message or cause.
 */
package at.calnoren.mpccore.barcode.gs1;

public final class InvalidGs1Data extends RuntimeException {
}
