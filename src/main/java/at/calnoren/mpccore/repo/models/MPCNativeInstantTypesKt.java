/*
 * Empty final class with no declared fields, methods or constructors.
 */
package at.calnoren.mpccore.repo.models;

public final class MPCNativeInstantTypesKt {
}
