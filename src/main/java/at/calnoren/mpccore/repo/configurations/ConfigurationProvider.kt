package at.calnoren.mpccore.repo.configurations

/**
 * Exposes three boolean flag flows: fallback, main and override.
 */
interface ConfigurationProvider {
    val fallback: BooleanConfigFlow
    val main: BooleanConfigFlow
    val override: BooleanConfigFlow
}
