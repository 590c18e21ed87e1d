package at.calnoren.mpccore.repo.configurations;

/**
 * Exposes three boolean flag flows: fallback, main and override.
 */
public interface ConfigurationProvider {

    BooleanConfigFlow getFallback();

    BooleanConfigFlow getMain();

    BooleanConfigFlow getOverride();
}
