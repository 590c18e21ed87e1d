// Stand-in for the app's backend: mobile clients and authentication (login, registration, token refresh,
// forgot and change password, account deletion, login tokens).
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.security.MessageDigest
import java.util.Base64

internal fun Backend.authRoutes() {
    route("POST", "/v1/mobileclients") { c ->
        // the old layer sends an empty appType: its User-Agent ("<appType>/<version>/Android ...") names the app
        val body = c.obj()
        createClient(body.with("appType" to (body.str("appType")?.takeIf { it.isNotBlank() } ?: c.header("User-Agent")?.substringBefore('/'))))
    }
    route("PUT", "/v1/mobileclients") { c -> updateClient(c.obj()) }
    route("POST", "/v1/authentication/login") { c -> login(c.obj()) }
    route("POST", "/v1/authentication/updateAccessToken") { c -> refresh(c.obj()) }
    // the old layer puts the app's name in front of these three
    for (prefix in listOf("/v1/authentication", "/v1/authentication/{app}")) {
        route("POST", "$prefix/registration") { c -> register(c.obj()) }
        route("POST", "$prefix/forgotPassword") { c -> forgotPassword(c.obj()) }
        route("PUT", "$prefix/changePassword") { c -> changePassword(c.user, c.obj()) }
    }
    route("DELETE", "/v1/authentication/account") { c -> deleteAccount(c.user) }
    route("GET", "/v1/authentication/loginToken") { c ->
        val appType = c.query["appType"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 2, "appType is required")
        val token = newId()
        loginTokens[token] = c.user.id to now().plusSeconds(300)
        j("loginToken" to token, "appType" to appType)
    }
}

private fun Backend.client(id: String?) = mobileClients[id] ?: throw ApiError(400, 11, "Unknown mobile client $id")

private fun Backend.createClient(body: JsonObject): Reply {
    listOf("appType", "mobilePlatform").forEach { body.required(it) }
    val id = newId()
    mobileClients[id] = MobileClient(id, body)
    return Reply(201, null, null, mapOf("Location" to "/v1/mobileclients/$id"))
}

private fun Backend.updateClient(body: JsonObject) {
    val client = client(body.required("id"))
    if (body.str("mobileClientSecret") != client.data.str("mobileClientSecret")) throw ApiError(400, 11, "Mobile client secret mismatch")
    client.data = body
}

private fun hash(user: User, password: String) =
    MessageDigest.getInstance("SHA-256").digest("${user.id}:$password".toByteArray()).joinToString("") { "%02x".format(it) }

private fun Backend.newUser() = User(newId()).also { users[it.id] = it }

private fun Backend.tokens(user: User, client: MobileClient, externalUsername: String? = null): JsonObject {
    val (access, refresh) = session(user, client)
    return j("accessToken" to access, "refreshToken" to refresh, "externalUsername" to externalUsername)
}

private fun Backend.login(body: JsonObject): JsonObject {
    val client = client(body.str("mobileClientId"))
    val type = body.str("type")
    val user = when (type) {
        null, "MP_ANONYMOUS" -> users[client.userId]?.takeIf { it.anonymous && !it.deleted } ?: newUser()
        "MP_USERNAME_PASSWORD" -> {
            val name = body.required("user")
            val user = users.values.filter { it.username.equals(name, ignoreCase = true) }.minByOrNull { it.deleted }
                ?: throw ApiError(400, 511, "Username or password invalid")
            if (user.deleted) throw ApiError(400, 512, "User deleted")
            if (user.passwordHash != hash(user, body.str("password").orEmpty())) throw ApiError(400, 511, "Username or password invalid")
            user
        }
        else -> return tokenLogin(client, type, body.str("token") ?: body.required("password"))
    }
    return tokens(user, client)
}

/** A login token from GET loginToken, or a third-party sign-in token (its `sub` and `email` claims if JWT-shaped). */
private fun Backend.tokenLogin(client: MobileClient, type: String, token: String): JsonObject {
    loginTokens.remove(token)?.let { (userId, validUntil) ->
        val user = users[userId]?.takeIf { validUntil > now() && !it.deleted } ?: throw ApiError(400, 519, "Login token expired")
        return tokens(user, client)
    }
    val claims = runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).jsonObject }.getOrNull()
    val key = "$type:${claims?.str("sub") ?: token}"
    val user = users.values.firstOrNull { it.externalKey == key }
        ?: newUser().also { it.externalKey = key; it.externalUsername = claims?.str("email") }
    if (user.deleted) throw ApiError(400, 512, "User deleted")
    return tokens(user, client, user.externalUsername)
}

/** Registers a username; an anonymous user of the same mobile client keeps its cards and becomes that account. */
private fun Backend.register(body: JsonObject): JsonObject {
    val client = client(body.str("mobileClientId"))
    val name = body.str("user")?.trim().orEmpty()
    val password = body.str("password").orEmpty()
    if (name.length < 3 || name.any { it.isWhitespace() }) throw ApiError(400, 501, "Username invalid")
    if (password.length < 6) throw ApiError(400, 508, "Password too short")
    if (users.values.any { !it.deleted && it.username.equals(name, ignoreCase = true) }) throw ApiError(400, 502, "Username already used")
    val user = users[client.userId]?.takeIf { it.anonymous && !it.deleted } ?: newUser()
    user.username = name
    user.passwordHash = hash(user, password)
    return tokens(user, client).with("externalUsername" to null)
}

/** New access token for a refresh token; the refresh token stays valid until another login on its client. */
private fun Backend.refresh(body: JsonObject): JsonObject {
    val token = body.required("refreshToken")
    if (token in replacedRefreshTokens) throw ApiError(400, 522, "Login invalidated")
    val clientId = refreshTokens[token]
    if (clientId == null || clientId != body.str("mobileClientId")) throw ApiError(400, 5, "Refresh token invalid")
    val client = mobileClients.getValue(clientId)
    val user = users.getValue(client.userId!!)
    if (user.deleted) throw ApiError(400, 512, "User deleted")
    return j("accessToken" to accessToken(user, client.id), "refreshToken" to token)
}

private fun Backend.forgotPassword(body: JsonObject) {
    client(body.str("mobileClientId"))
    val name = body.required("user")
    val user = users.values.firstOrNull { !it.deleted && it.username.equals(name, ignoreCase = true) } ?: throw ApiError(400, 514, "Account not found")
    if (user.passwordResetRequests >= 3) throw ApiError(400, 506, "Password resend limit exceeded")
    user.passwordResetRequests++
}

private fun changePassword(user: User, body: JsonObject) {
    if (user.username == null) throw ApiError(400, 520, "No password on this account")
    if (user.passwordHash != hash(user, body.str("oldPassword").orEmpty())) throw ApiError(400, 511, "Username or password invalid")
    val password = body.str("newPassword").orEmpty()
    if (password.length < 6) throw ApiError(400, 508, "Password too short")
    user.passwordHash = hash(user, password)
}

private fun Backend.deleteAccount(user: User) {
    user.deleted = true
    user.elements.clear()
}
