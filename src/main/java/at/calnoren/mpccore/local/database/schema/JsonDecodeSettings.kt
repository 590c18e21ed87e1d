package at.calnoren.mpccore.local.database.schema

import at.calnoren.mpccore.remote.di.HttpClientFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import org.koin.core.definition.Definition
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Builder settings for a Json instance: switches four boolean options on.
 */
fun jsonDecodePolicy(): JsonBuilder.() -> Unit {
    // The block is returned unapplied; it takes effect when passed to Json().
    return  {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        explicitNulls = false
    }
}

/**
 * Index 2 declares the remote module: one OkHttp engine and the three clients built on it, told
 * apart by their qualifier names. Other indexes hand back the Json settings above.
 */
@Suppress("UNCHECKED_CAST")
class JsonDecodeSettings(@JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        2 -> {
            val module = p1 as Module
            module.single<HttpClientEngine> { OkHttp.create() }
            module.single(named("HttpClient"), definition = HttpClientFactory() as Definition<HttpClient>)
            module.single(named("HttpClientAuth"), definition = HttpClientFactory() as Definition<HttpClient>)
            module.single(named("HttpClientPublicImages"), definition = HttpClientFactory() as Definition<HttpClient>)
            Unit
        }
        else -> jsonDecodePolicy()
    }
}
