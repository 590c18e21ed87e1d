/*
 * Declares an empty final class with no members of its own.
 */
package at.calnoren.bssbase.data.entities;

@SuppressWarnings("unused")
public final class BssResultCode {

}
