/*
 * Supplies the SDK's built-in legal metadata URL and turns its response into a BCLegal through
 * BCLegal.fromJson.
 */
package at.privatra.sdk.token

class BCDefaultLegalProvider : BCCustomLegalProvider {
    override val legalUrl = "https://assets-sdk.example/meta.json"
    override fun mapLegalUrlResponse(response: String): BCLegal {
        return BCLegal.fromJson(response) ?: throw Exception("Failed to map legal response.")
    }
}
