// Stand-in for Google's OAuth sign-in that the app's browser path (AppAuth in ChooseAccountFragment) reaches: the
// authorization page signs in the account given as login_hint and redirects with a code; the token endpoint checks
// that code and its PKCE verifier and answers with an ID token (iss, sub, aud, nonce, email) for the account.
// Its paths are Google's; a test points the app's fixed Google URLs at this server.
package stubserver

import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64

internal fun Backend.googleSignInRoutes() {
    val codes = mutableMapOf<String, Map<String, String>>()
    route("GET", "/o/oauth2/v2/auth") { c ->
        val email = c.query["login_hint"] ?: throw ApiError(400, 2, "login_hint is required")
        val code = newId()
        codes[code] = c.query + ("email" to email)
        val state = URLEncoder.encode(c.query["state"].orEmpty(), Charsets.UTF_8)
        Reply(302, null, null, mapOf("Location" to "${c.query["redirect_uri"]}?code=$code&state=$state"))
    }
    route("POST", "/oauth2/v4/token") { c ->
        val form = c.bytes.decodeToString().split('&').filter { it.isNotEmpty() }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val auth = codes.remove(form["code"]) ?: throw ApiError(400, 2, "invalid_grant")
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(form["code_verifier"].orEmpty().toByteArray()))
        if (challenge != auth["code_challenge"] || form["client_id"] != auth["client_id"]) throw ApiError(400, 2, "invalid_grant")
        val now = now().epochSecond
        // Google's sub is a numeric account id; here it is built from the email.
        val claims = j("iss" to "https://accounts.google.com", "sub" to "google-" + auth["email"], "aud" to auth["client_id"],
            "email" to auth["email"], "nonce" to auth["nonce"], "iat" to now, "exp" to now + 3600)
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // Google signs ID tokens with RS256 under its published keys; here the header says alg
        // none and the signature part is empty.
        val idToken = b64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + b64.encodeToString(claims.toString().toByteArray()) + "."
        j("access_token" to newId(), "token_type" to "Bearer", "expires_in" to 3600, "id_token" to idToken)
    }
}
