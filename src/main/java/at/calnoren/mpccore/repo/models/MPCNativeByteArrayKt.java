/*
 * Empty final class: it declares no fields, methods or constructors of its own.
 */
package at.calnoren.mpccore.repo.models;

public final class MPCNativeByteArrayKt {
}
