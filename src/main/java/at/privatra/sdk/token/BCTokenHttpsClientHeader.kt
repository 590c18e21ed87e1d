/*
 * Assembles the header map for token client requests. With header signing on, the JSON body is
 * hashed into a Digest header, and a string made of method, /v1/ path, creation time, host and
 * digest is signed with a private key from the Android Keystore and sent as a Signature
 * Authorization header. Otherwise a non-blank JWT is sent as a Bearer token. Both paths then add
 * locale, device, theme and session headers, including a device id persisted on first use and the
 * User-Agent from getDeviceInfo.
 */
package at.privatra.sdk.token

import android.util.Base64

import at.privatra.sdk.network.BCNetworkUtil

import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

import org.json.JSONObject

fun BCTokenHttpsClientConfig.getHeader(
        useHttpHeaderSignature: Boolean,
        jwtToken: String,
        method: String,
        endpoint: String?,
        jsonBody: LinkedHashMap<String, Any>?
): LinkedHashMap<String, String> {
    val header = LinkedHashMap<String, String>()
    header["Accept"] = "application/json"

    // Signing and Bearer are exclusive: when signing, jwtToken is ignored.
    if (useHttpHeaderSignature) {
        var digest = ""

        try {
            val digestCreator = MessageDigest.getInstance("SHA-256")
            digestCreator.reset()
            // The digest covers the map as JSONObject serializes it; a null body hashes the empty
            // string, so digest is empty only when hashing throws.
            val jsonBodyAsByteArray = jsonBody?.let {
                //Convert the json post body to a string, then to bytes, then hash it
                digestCreator.digest(
                        JSONObject(it).toString().toByteArray(StandardCharsets.UTF_8)
                )
            }
                    ?: digestCreator.digest(("").toByteArray(StandardCharsets.UTF_8)) //no post body was added.
            digest = "sha-256=" + Base64.encodeToString(jsonBodyAsByteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            BCLog.e("BCTokenHttpsClient", "Error while applying hash transformation.")
        }

        // Seconds since the epoch, used in both the signed string and the created= parameter so
        // the two agree.
        val current_unix = System.currentTimeMillis() / 1000
        var authorizationHeader =
                "Signature keyId=" + getCertUuid() + ", signature=\""

        // Parts are joined by single spaces; for example, a POST to "tokens" gives
        // "(request-target): post /v1/tokens (created): T host: H digest: sha-256=...".
        var signatureString =
                "(request-target): " + method.lowercase(Locale.getDefault()) + " /v1/" + endpoint + " (created): " + current_unix + " host: " + getHost(
                        useHttpHeaderSignature
                ) + " digest: " + digest
        // Reached only when hashing failed, so the digest component is dropped from the signed
        // string.
        if (digest.isEmpty()) {
            //no digest was added to the request.
            signatureString =
                    "(request-target): " + method.lowercase(Locale.getDefault()) + " /v1/" + endpoint + " (created): " + current_unix + " host: " + getHost(
                            useHttpHeaderSignature
                    )
        }
        var signatureBase64 = ""
        try {
            // RSA-PSS is the default and is switched to ECDSA when the stored key is an EC key;
            // the keystore must be loaded before getKey is called. Any failure is logged and
            // leaves the signature empty, while the header is still built.
            var algorithm = "SHA512withRSA/PSS"
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val entry =
                    ks.getKey(
                            certificateSpec?.clientCertificatePrivateKeyAlias,
                            null
                    ) as PrivateKey
            if (entry.algorithm == "EC") {
                algorithm = "SHA512withECDSA"
            }
            val signature = Signature.getInstance(algorithm)
            signature.initSign(entry)
            signature.update(signatureString.toByteArray(StandardCharsets.UTF_8))
            signatureBase64 = Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
        } catch (e: Exception) {
            BCLog.e("BCTokenHttpsClient", "Failed to create signature.", e)
        }

        // The headers list names the signed components in signing order, so "digest" appears only
        // when it was part of signatureString.
        authorizationHeader += "$signatureBase64\", algorithm=\"hs2019\", created=$current_unix"
        if (digest.isEmpty()) {
            authorizationHeader += ", headers=\"(request-target) (created) host\""
        } else {
            authorizationHeader += ", headers=\"(request-target) (created) host digest\""
        }

        header["Authorization"] = authorizationHeader
        if (digest.isNotEmpty()) {
            header["Digest"] = digest
        }
    } else if (jwtToken.isNotBlank()) {
        header["Authorization"] = "Bearer $jwtToken"
    }
    // For example, a default locale of de_AT becomes "de-AT".
    header["Accept-Language"] =
            java.util.Locale.getDefault().toString().replace("_", "-")
    header["X-Sdk-Host"] = sdkHost ?: ""

    val sharedPreferencesManager = session.storage.sharedPreferencesManager
    // The id is generated once and then reused; if storing it fails, nothing is saved and the next
    // call generates a new UUID.
    var deviceId = sharedPreferencesManager.getStringParameter("KEY_DEVICE_ID", null)
    if (deviceId == null) {
        deviceId = UUID.randomUUID().toString()
        try {
            sharedPreferencesManager.putStringParameter(
                    "KEY_DEVICE_ID",
                    deviceId
            )
        } catch (e: BCTokenCryptoException) {
            BCLog.e(
                    "BCTokenSharedPreferencesManager",
                    "Failed to put DEVICE ID to shared preferences!"
            )
        }
    }
    header["X-Device-ID"] = deviceId
    header["User-Agent"] = getDeviceInfo()
    // Milliseconds, unlike the seconds used for the signature.
    header["X-Timestamp"] =
            System.currentTimeMillis().toString()
    header["X-Language"] = language.name
    val networkCountryCode = BCNetworkUtil.getCountryCode(context)
    if (networkCountryCode != null) {
        header["x-country-code"] = networkCountryCode
    }

    if (BCDarkMode.isDarkMode(context, appSupportsDarkMode, forceDarkMode)) {
        header["x-theme"] = "dark"
    } else {
        header["x-theme"] = "light"
    }

    header["x-sdk-session-id"] = session.sdkSessionId

    return header
}

/**
 * Falls back to false when reading the session flag throws BCTokenException.
 */
fun BCTokenHttpsClientConfig.isUseHeaderSignature(): Boolean =
        try {
            session.isUseHeaderSignature
        } catch (e: BCTokenException) {
            false
        }
