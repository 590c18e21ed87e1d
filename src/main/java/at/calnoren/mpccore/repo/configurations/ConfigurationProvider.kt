/*
 * Groups three feature switches, each exposed as its own BooleanConfigFlow property.
 */
package at.calnoren.mpccore.repo.configurations

/**
 * Exposes three boolean flag flows: offers section, payment (privatra) and geofence.
 */
interface ConfigurationProvider {
    val offersSectionEnabled: BooleanConfigFlow
    val privatraEnabled: BooleanConfigFlow
    val geofenceEnabled: BooleanConfigFlow
}
