/*
 * Turns a JSON object string into a compact signed JWS. The JSON is parsed into a map, a current
 * millisecond "timestamp" is added or overwritten before signing so the signature covers it, and
 * the map is re-serialized as the payload. usesEcAlgorithm chooses both the signer and the header
 * algorithm (ES256 on P-256 or RS256), and the key ID is certUuid.
 */
package at.privatra.sdk.token

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.jwk.Curve

fun String.toJWS(keyStore: TokenKeyStore, certUuid: String): String {
    // LONG_OR_DOUBLE keeps whole numbers as Long rather than Double, so a value such as 5 is not
    // written back as 5.0. The input must be a JSON object.
    val addTimeStamp =
            GsonBuilder()
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                    .create()
                    .fromJson(this, Map::class.java)
                    .toMutableMap()
    addTimeStamp["timestamp"] = System.currentTimeMillis()
    val payload: String = addTimeStamp.toJson()

    val signer = if (keyStore.usesEcAlgorithm()) {
        ECDSASigner(keyStore.privateKey, Curve.P_256)
    } else {
        RSASSASigner(keyStore.privateKey)
    }

    val header =
            JWSHeader.Builder(
                    if (keyStore.usesEcAlgorithm()) {
                        JWSAlgorithm.ES256
                    } else {
                        JWSAlgorithm.RS256
                    }
            ).keyID(certUuid).build()
    val signedJwt = JWSObject(header, Payload(payload))
    signedJwt.sign(signer)

    // Compact form: base64url header, payload and signature joined by dots.
    return signedJwt.serialize()
}
