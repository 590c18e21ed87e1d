/*
 * Connection settings built from a Builder. The caller supplies the base URL, app id and locale,
 * while the environment and timeout start from defaults. The constructor copies each Builder field
 * into a final field, so later changes to the Builder do not alter an already built RemoteConfig.
 */
package at.calnoren.mpccore.remote.config;

import at.calnoren.mpccore.remote.models.MPCEnvironment;

public final class RemoteConfig {
    public final String appId;
    public final String baseUrl;
    public final MPCEnvironment environment;
    public final String locale;
    public final long timeoutMillis;

    public static final class Builder {
        public final String appId;
        public final String baseUrl;
        /**
         * This is the only non-final Builder field, so the environment is the only default a
         * caller can change before building.
         */
        public MPCEnvironment environment;
        public final String locale;
        public final long timeoutMillis;

        public Builder(String baseUrl, String appId, String locale) {
            this.baseUrl = baseUrl;
            this.appId = appId;
            this.locale = locale;
            this.environment = MPCEnvironment.Prod.INSTANCE;
            // This is 10000 ms, ten seconds. Because the field is final, every config built this
            // way carries that timeout.
            this.timeoutMillis = 10000L;
        }
    }

    public RemoteConfig(Builder builder) {
        String baseUrl = builder.baseUrl;
        String appId = builder.appId;
        String locale = builder.locale;
        MPCEnvironment environment = builder.environment;
        long timeoutMillis = builder.timeoutMillis;
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.locale = locale;
        this.environment = environment;
        this.timeoutMillis = timeoutMillis;
    }
}
