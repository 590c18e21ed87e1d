// Stand-in for the app's backend: images, countries, card user, configurations, settings, geolocations,
// logs and terms and conditions.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal fun Backend.otherRoutes() {
    route("POST", "/v1/images") { c -> imageDto(storeImage(c.bytes, mutableSetOf(c.user.id)).id) }
    route("GET", "/v1/images/{id}") { c ->
        val image = images[c.params[0]]?.takeIf { it.owners == null || c.user.id in it.owners } ?: throw ApiError(404, 400, "Image not found")
        Reply(200, image.bytes, "image/${image.format}")
    }
    route("GET", "/public/images/{id}") { c ->
        val image = images[c.params[0]]?.takeIf { it.owners == null } ?: throw ApiError(404, 400, "Image not found")
        Reply(200, image.bytes, "image/${image.format}")
    }
    route("GET", "/v1/countries") { c ->
        countries.map { (iso, name) -> j("isoCode" to iso, "id" to iso.lowercase(), "name" to name, "selected" to (iso in c.user.selectedCountries)) }
    }
    route("GET", "/v1/selectedCountries") { c -> c.user.selectedCountries.map { j("isoCode" to it) } }
    route("PUT", "/v1/selectedCountries") { c ->
        val codes = (c.body as? JsonArray ?: throw ApiError(400, 2, "List expected")).map { (it as? JsonObject)?.str("isoCode") }
        if (codes.any { it == null || it !in countries.keys }) throw ApiError(400, 2, "Unknown country in $codes")
        c.user.selectedCountries = codes.filterNotNull().toSet()
    }
    route("GET", "/v1/cardUser") { c -> c.user.cardUser }
    route("GET", "/v1/configurations") { c -> c.user; configurations.map { (key, value) -> j("key" to key, "value" to value) } }
    route("GET", "/v1/settings") { c -> c.user.settings.values.toList() }
    route("PUT", "/v1/settings/{key}") { c ->
        c.user.settings[c.params[0]] = j("key" to c.params[0], "value" to c.obj().required("value"), "lastUpdate" to now())
    }
    route("PUT", "/v1/geolocations") { c ->
        val body = c.obj()
        val lat = body.double("latitude")
        val lon = body.double("longitude")
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) throw ApiError(400, 2, "Invalid geolocation")
        c.user.location = lat to lon
    }
    route("POST", "/v1/logs") { c ->
        val logs = c.body as? JsonArray ?: throw ApiError(400, 2, "List expected")
        if (logs.any { log -> listOf("action", "loggedObjectId").any { (log as? JsonObject)?.str(it) == null } }) throw ApiError(400, 2, "action and loggedObjectId are required")
        c.user.logs += logs
    }
    route("POST", "/v1/termsandconditions/accept") { c ->
        val body = c.obj()
        body.required("termsVersion"); body.required("privacyVersion")
        c.user.acceptedTerms = body
    }
    route("POST", "/v1/termsandconditions/revoke") { c ->
        if (c.user.acceptedTerms == null) throw ApiError(400, 2, "Terms not accepted")
        c.user.acceptedTerms = null
    }
    route("GET", "/v1/termsandconditions") { c -> c.user; j("htmlMessage" to terms.str("htmlMessage")) }
    route("GET", "/public/terms") { _ -> Reply(200, terms.str("htmlMessage")!!.toByteArray(), "text/html") }
}

/** Keeps an image that decodes (PNG, JPEG, GIF, BMP); [owners] null makes it public. */
fun Backend.storeImage(bytes: ByteArray, owners: MutableSet<String>?): StoredImage {
    val input = ImageIO.createImageInputStream(ByteArrayInputStream(bytes))
    val reader = ImageIO.getImageReaders(input).asSequence().firstOrNull() ?: throw ApiError(400, 7, "Image format invalid")
    val picture = runCatching { reader.input = input; reader.read(0) }.getOrNull() ?: throw ApiError(400, 7, "Image format invalid")
    val image = StoredImage(newId(), bytes, reader.formatName.lowercase(), picture.width, picture.height, averageColor(picture), owners)
    images[image.id] = image
    return image
}

private fun averageColor(picture: BufferedImage): String {
    val step = maxOf(1, minOf(picture.width, picture.height) / 16)
    val samples = (0 until picture.width step step).flatMap { x -> (0 until picture.height step step).map { y -> picture.getRGB(x, y) } }
    fun channel(shift: Int) = samples.sumOf { (it shr shift) and 0xFF } / samples.size
    return "#%02X%02X%02X".format(channel(16), channel(8), channel(0))
}

/** An ImageDto; images of users are fetched with the bearer under /v1/images, public ones without. */
fun Backend.imageDto(id: String?): JsonObject? {
    val image = images[id] ?: return null
    val url = if (image.owners == null) "$baseUrl/public/images/${image.id}" else "$baseUrl/v1/images/${image.id}"
    return j("id" to image.id, "width" to image.width, "height" to image.height, "color" to image.color,
        "urlSmall" to url, "urlMedium" to url, "urlLarge" to url, "authenticationRequired" to (image.owners != null))
}

/** The image as PNG, scaled down to [width] pixels if it is wider. */
fun scaledPng(image: StoredImage, width: Int?): ByteArray {
    val picture = ImageIO.read(ByteArrayInputStream(image.bytes))
    val w = width?.takeIf { it in 1 until picture.width } ?: picture.width
    val h = maxOf(1, picture.height * w / picture.width)
    val scaled = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply {
        createGraphics().apply { drawImage(picture.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH), 0, 0, null); dispose() }
    }
    return ByteArrayOutputStream().also { ImageIO.write(scaled, "png", it) }.toByteArray()
}

/** A plain solid PNG, the seed's placeholder art. */
fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
    val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until width) for (y in 0 until height) picture.setRGB(x, y, rgb)
    return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
}
