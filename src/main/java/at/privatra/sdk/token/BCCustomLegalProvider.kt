package at.privatra.sdk.token

/**
 * Supplies the legal terms (terms and conditions, privacy policy) shown and accepted in the SDK:
 * the URL they are fetched from and how its response maps to [BCLegal].
 */
interface BCCustomLegalProvider {
    val legalUrl: String

    @Throws(Exception::class)
    fun mapLegalUrlResponse(response: String): BCLegal
}
