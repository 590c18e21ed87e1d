/*
 * Declares a final class with no fields or methods, so instances carry no state or behaviour.
 */
package com.helpshift.util.network.connectivity;

public final class ConnectivityHelper {
}
