// Stand-in for the app's backend: the REST server that the app's Ktor clients (mpccore/remote) and its
// old HttpURLConnection layer (bssbase/webservice) call. A small HTTP server on 127.0.0.1 (a free port)
// with its own in-memory storage and a small seed (Seed.kt); the app reaches it through its base-URL
// setting. Compiled with the tests only; Backend.start() or main() runs it.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** An error answer: HTTP status plus the body `{errorCode, errorMessage}` that the app decodes. */
class ApiError(val status: Int, val code: Int, message: String) : Exception(message)

class Reply(val status: Int, val body: ByteArray?, val contentType: String? = null, val headers: Map<String, String> = emptyMap())

/** One request: path parameters, query, body and the caller behind the bearer token. */
class Call(val backend: Backend, private val exchange: HttpExchange, val params: List<String>) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val parts = it.split('=', limit = 2)
        URLDecoder.decode(parts[0], Charsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
    }
    val bytes: ByteArray by lazy { exchange.requestBody.readBytes() }
    val body: JsonElement by lazy {
        try { Json.parseToJsonElement(bytes.decodeToString().ifBlank { "null" }) } catch (e: Exception) { throw ApiError(400, 10, "Cannot parse JSON") }
    }
    val user: User by lazy { backend.authenticate(exchange.requestHeaders.getFirst("Authorization")) }
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun obj(): JsonObject = body as? JsonObject ?: throw ApiError(400, 2, "JSON object expected")
    fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
}

class User(val id: String) {
    var username: String? = null
    var passwordHash: String? = null
    var externalKey: String? = null
    var externalUsername: String? = null
    var deleted = false
    /** Cards and insurances by publicId, as stored records (rendered by Catalog.kt). */
    val elements = linkedMapOf<String, JsonObject>()
    /** Transaction positions by card publicId, newest last. */
    val transactions = mutableMapOf<String, MutableList<JsonObject>>()
    val redemptions = mutableMapOf<String, Int>()
    val settings = linkedMapOf<String, JsonObject>()
    var selectedCountries = setOf<String>()
    var cardUser = JsonObject(emptyMap())
    var acceptedTerms: JsonObject? = null
    var location: Pair<Double, Double>? = null
    var logs = listOf<JsonElement>()
    var passwordResetRequests = 0
    val anonymous get() = username == null && externalKey == null
}

class MobileClient(val id: String, var data: JsonObject) {
    var userId: String? = null
    var refreshToken: String? = null
}

class StoredImage(val id: String, val bytes: ByteArray, val format: String, val width: Int, val height: Int, val color: String, val owners: MutableSet<String>?)

class Backend private constructor(port: Int) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    /** Seconds added to the wall clock: lets a test move the server's time on, so that tokens expire. */
    @Volatile var clockOffsetSeconds = 0L
    var accessTokenLifetimeSeconds = 3600L
    fun now(): Instant = Instant.now().plusSeconds(clockOffsetSeconds).truncatedTo(ChronoUnit.MILLIS)

    /** The oldest app version served: an older client (User-Agent "<appType>/<version>/...") is told to upgrade. */
    @Volatile var minimumAppVersion: String? = null

    val users = linkedMapOf<String, User>()
    val mobileClients = linkedMapOf<String, MobileClient>()
    /** Refresh token -> mobile client id; a client holds one session at a time. */
    val refreshTokens = mutableMapOf<String, String>()
    /** Refresh tokens that a later login on the same client replaced: refreshing with them is refused. */
    val replacedRefreshTokens = mutableSetOf<String>()
    val loginTokens = mutableMapOf<String, Pair<String, Instant>>()
    val shareTokens = mutableMapOf<String, Triple<String, String, Instant>>()
    val images = mutableMapOf<String, StoredImage>()
    /** Checkout receipts already booked: each counts once. */
    val usedReceipts = mutableSetOf<String>()
    /** The next number of a sign-up card (12 digits, EAN-13 once the check digit is added). */
    var nextCardNumber = 400000000000L
    val elementTypes = linkedMapOf<String, JsonObject>()
    val requestInfos = mutableMapOf<String, JsonObject>()
    val retailers = linkedMapOf<String, JsonObject>()
    val stores = mutableMapOf<String, MutableList<JsonObject>>()
    val items = linkedMapOf<String, JsonObject>()
    val countries = linkedMapOf<String, String>()
    val configurations = linkedMapOf<String, String>()
    var terms: JsonObject = JsonObject(emptyMap())
    /** "METHOD /path" of every request served, in order. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private class Route(val method: String, val pattern: Regex, val handler: (Call) -> Any?)
    private val routes = mutableListOf<Route>()

    fun route(method: String, path: String, handler: (Call) -> Any?) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/").trimEnd('/')
        calls += "${exchange.requestMethod} $path"
        val reply = try {
            val version = exchange.requestHeaders.getFirst("User-Agent")?.split('/')?.getOrNull(1)
            if (version != null && minimumAppVersion?.let { older(version, it) } == true) throw ApiError(400, 6, "Upgrade client")
            val candidates = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val (route, match) = candidates.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw ApiError(if (candidates.isEmpty()) 404 else 405, 400, "No resource ${exchange.requestMethod} $path")
            val call = Call(this, exchange, match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) })
            toReply(synchronized(this) { route.handler(call) })
        } catch (e: ApiError) {
            Reply(e.status, j("errorCode" to e.code, "errorMessage" to e.message).toString().toByteArray(), JSON,
                if (e.status == 401) mapOf("WWW-Authenticate" to "Bearer") else emptyMap())
        } catch (e: Exception) {
            Reply(500, j("errorCode" to 1, "errorMessage" to e.toString()).toString().toByteArray(), JSON)
        }
        reply.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
        val body = reply.body?.takeIf { it.isNotEmpty() }
        exchange.sendResponseHeaders(reply.status, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
    }

    private fun older(version: String, than: String): Boolean {
        val (a, b) = listOf(version, than).map { v -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 }.compareTo(b.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == -1
    }

    private fun toReply(result: Any?): Reply = when (result) {
        is Reply -> result
        is JsonElement, is Iterable<*> -> Reply(200, json(result).toString().toByteArray(), JSON)
        null, Unit -> Reply(204, null)
        else -> error("unexpected handler result $result")
    }

    // --- tokens: JWT-shaped access tokens (HS256, payload with sub and exp), opaque refresh tokens ---

    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun sign(data: String) = b64(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray()))

    fun accessToken(user: User, mobileClientId: String): String {
        val now = now().epochSecond
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64(j("sub" to user.id, "mcid" to mobileClientId, "iat" to now, "exp" to now + accessTokenLifetimeSeconds).toString().toByteArray())
        return "$head.$payload.${sign("$head.$payload")}"
    }

    /** Starts a session of [user] on [client]: a new refresh token replaces the client's earlier one. */
    fun session(user: User, client: MobileClient): Pair<String, String> {
        client.refreshToken?.let { refreshTokens.remove(it); replacedRefreshTokens += it }
        val refresh = newId() + newId()
        refreshTokens[refresh] = client.id
        client.refreshToken = refresh
        client.userId = user.id
        return accessToken(user, client.id) to refresh
    }

    fun authenticate(header: String?): User {
        val token = header?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim() ?: throw ApiError(401, 5, "Bearer token missing")
        val parts = token.split('.')
        if (parts.size != 3 || !MessageDigest.isEqual(sign("${parts[0]}.${parts[1]}").toByteArray(), parts[2].toByteArray())) {
            throw ApiError(401, 516, "Invalid JWT")
        }
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        if (claims.long("exp")!! <= now().epochSecond) throw ApiError(401, 517, "Expired JWT")
        val user = users[claims.str("sub")] ?: throw ApiError(401, 516, "Invalid JWT")
        if (user.deleted) throw ApiError(401, 512, "User deleted")
        return user
    }

    fun newId(): String = UUID.randomUUID().toString().replace("-", "")

    init {
        authRoutes(); catalogRoutes(); itemRoutes(); otherRoutes(); oldLayerRoutes(); googleSignInRoutes(); facebookSignInRoutes()
        seed()
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.start()
    }

    companion object {
        const val JSON = "application/json"

        /** [port]: 0 for a free one. */
        @JvmStatic fun start(port: Int = 0): Backend = Backend(port)

        /** Runs the stand-in until the process ends; prints its base URL. */
        @JvmStatic fun main(args: Array<String>) {
            println(start().baseUrl)
            Thread.currentThread().join()
        }
    }
}

// --- JSON helpers ---

/** A JSON object from pairs; null values are left out. */
fun j(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.filter { it.second != null }.associate { it.first to json(it.second) })

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> error("no JSON for $value")
}

/** A copy with the given entries set; a null value removes its key. */
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject((this + pairs.associate { it.first to json(it.second) }).filterValues { it !is JsonNull })
fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.content?.toLongOrNull()
fun JsonObject.int(key: String): Int? = long(key)?.toInt()
fun JsonObject.double(key: String): Double? = (this[key] as? JsonPrimitive)?.content?.toDoubleOrNull()
fun JsonObject.bool(key: String): Boolean = (this[key] as? JsonPrimitive)?.content == "true"
fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.list(key: String): List<JsonElement> = (this[key] as? JsonArray).orEmpty()
fun JsonObject.required(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 2, "$key is required")
