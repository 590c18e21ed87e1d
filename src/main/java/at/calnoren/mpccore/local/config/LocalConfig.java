/*
 * Empty holder class with an empty nested defaults class; neither one has state or behaviour.
 */
package at.calnoren.mpccore.local.config;

public final class LocalConfig {

    public static final class LocalConfigDefaults {

    }
}
