/*
 * Ties each backend environment to a base URL: four fixed environments and Custom for any other
 * address.
 */
package at.calnoren.mpccore.remote.models

sealed class MPCEnvironment(
    val url: String,
) {
    data object Prod : MPCEnvironment(url = "https://rest-b2c.app-backend.example")

    data object PreProd : MPCEnvironment(url = "https://rest-b2c-preprod.test-env.example")

    data object Staging : MPCEnvironment(url = "https://rest-b2c-staging.test-env.example")

    data object Dev : MPCEnvironment(url = "https://rest-b2c-dev.test-env.example")

    class Custom(url: String = "http://10.24.102.0:8888") : MPCEnvironment(url = url)

    companion object {
        /**
         * Matches the exact string only, so a URL with a trailing slash or different letter case
         * yields a new Custom rather than Prod.
         */
        fun getEnvironmentByUrl(url: String): MPCEnvironment = when (url) {
            Prod.url -> Prod
            PreProd.url -> PreProd
            Staging.url -> Staging
            Dev.url -> Dev
            else -> Custom(url = url)
        }
    }
}
