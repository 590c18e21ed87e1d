// Stand-in for Facebook's login dialog and Graph "me" request that the app's Facebook login reaches (the SDK's custom
// tab, then FacebookLoginSuccessTask): the dialog signs in the person named as login_hint and redirects with an access
// token, its lifetime, a signed request carrying the person's id, and the page's state; "me" answers the id and name of
// the token's person. Its paths are Facebook's; a test points the SDK's fixed Facebook URLs at this server.
package stubserver

import java.net.URLEncoder
import java.util.Base64

internal fun Backend.facebookSignInRoutes() {
    val ids = mutableMapOf<String, String>()
    val people = mutableMapOf<String, Pair<String, String>>()
    route("GET", "/{version}/dialog/oauth") { c ->
        val name = c.query["login_hint"] ?: throw ApiError(400, 2, "login_hint is required")
        val token = newId()
        val id = ids.getOrPut(name) { (ids.size + 1000).toString() }
        people[token] = id to name
        // Facebook signs this with HMAC-SHA256 under the app secret, in URL-safe Base64; here the
        // signature is the fixed text sig, the payload plain Base64.
        val signedRequest = URLEncoder.encode("sig." + Base64.getEncoder().encodeToString(j("user_id" to id).toString().toByteArray()), Charsets.UTF_8)
        val state = URLEncoder.encode(c.query["state"].orEmpty(), Charsets.UTF_8)
        Reply(302, null, null, mapOf("Location" to "${c.query["redirect_uri"]}#access_token=$token&expires_in=3600" +
            "&signed_request=$signedRequest&state=$state"))
    }
    route("GET", "/{version}/me") { c ->
        val (id, name) = people[c.query["access_token"]] ?: throw ApiError(400, 190, "Invalid OAuth access token")
        j("id" to id, "name" to name)
    }
}
