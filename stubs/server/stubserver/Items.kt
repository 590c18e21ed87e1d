// Stand-in for the app's backend: items (offers, coupons, goodies) and their redemption, retailers and
// their stores.
package stubserver

import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.util.Base64
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal fun Backend.itemRoutes() {
    route("GET", "/v1/items/filtered") { c ->
        val size = c.int("pageSize", 20)
        filteredItems(c.user, c.query["filters"]).drop(c.int("pageIndex", 0) * size).take(size).map { shown(it) }
    }
    route("GET", "/v1/items/{id}") { c -> c.user; shown(item(c.params[0])) }
    route("GET", "/v1/items/{id}/redemptioninformation") { c -> redemptionInformation(c.user, c.params[0]) }
    route("POST", "/v1/items/{id}/coupon/redeem") { c -> redeemCoupon(c.user, voucherItem(c.params[0]), c.query["w"]?.toIntOrNull()) }
    route("POST", "/v1/items/{id}/goodie/redeem") { c -> redeemGoodie(c.user, item(c.params[0])) }
    route("GET", "/v1/retailers/{id}") { c -> c.user; shown(retailer(c.params[0])) }
    route("GET", "/v1/retailers/{id}/stores") { c ->
        c.user
        val text = c.query["searchtext"]?.lowercase()
        val lat = c.query["latitude"]?.toDoubleOrNull()
        val lon = c.query["longitude"]?.toDoubleOrNull()
        stores[retailer(c.params[0]).str("id")].orEmpty()
            .filter { store -> text == null || listOf(store.str("name"), store.obj("contact")?.str("city"), store.obj("contact")?.str("street")).any { it?.lowercase()?.contains(text) == true } }
            .map { store ->
                val geo = store.obj("contact")!!.obj("geoLocation")!!
                if (lat == null || lon == null) store
                else store.with("contact" to store.obj("contact")!!.with("geoLocation" to geo.with("distance" to distance(lat, lon, geo.double("latitude")!!, geo.double("longitude")!!))))
            }
            .sortedBy { it.obj("contact")!!.obj("geoLocation")!!.double("distance") ?: 0.0 }
    }
}

/** The public part of a seeded entity: the internal `_` keys left out. */
fun shown(entity: JsonObject) = JsonObject(entity.filterKeys { !it.startsWith("_") })

fun Backend.isCurrent(item: JsonObject): Boolean =
    Instant.parse(item.str("startDate")) <= now() && now() < Instant.parse(item.str("endDate"))

private fun Backend.item(id: String) = items[id]?.takeIf { isCurrent(it) } ?: throw ApiError(404, 401, "Item $id not found")
fun Backend.voucherItem(id: String) = item(id).takeIf { it.str("_voucherType") != null } ?: throw ApiError(400, 401, "Item $id has no voucher")
private fun Backend.retailer(id: String) = retailers[id] ?: throw ApiError(404, 408, "Retailer $id not found")

/** A voucher's, or a redeemable goodie's (traded for points). */
fun Backend.redemptionInformation(user: User, id: String): JsonObject {
    val item = item(id).takeIf { it.obj("goodie")?.bool("redemptionEnabled") == true } ?: voucherItem(id)
    return j("redeemed" to ((user.redemptions[item.str("id")] ?: 0) > 0), "redemptionType" to (item.str("_voucherType") ?: "POINTS"),
        "remainingRedemptions" to remaining(user, item), "redeemableUntilDate" to item.str("_redeemableUntil"))
}

private fun remaining(user: User, item: JsonObject): Int? =
    (item.obj("voucher") ?: item.obj("goodie"))?.int("redemptionsPerUser")?.let { (it - (user.redemptions[item.str("id")] ?: 0)).coerceAtLeast(0) }

/** Current items that match the filters (MPCItemFilters), most important and newest first. */
private fun Backend.filteredItems(user: User, filters: String?): List<JsonObject> {
    val elements = filters.orEmpty().split(',').filter { it.startsWith("CATALOG_ELEMENT.") }.map { it.split('.') }
    val retailerIds = elements.mapNotNull { parts -> elementTypes[parts.getOrNull(1)]?.obj("retailerHints")?.str("retailerId") }.toSet()
    // without a COUNTRY filter, the countries that the user selected choose
    val countries = if (filters.orEmpty().contains("COUNTRY.")) "" else user.selectedCountries.joinToString(",") { "COUNTRY.$it" }
    return items.values.filter { isCurrent(it) && matchesFilters(it, filters) && matchesFilters(it, countries) }
        .filter { elements.isEmpty() || it.str("retailerId") in retailerIds }
        .sortedWith(compareBy<JsonObject> { listOf("HIGH", "MEDIUM", "LOW").indexOf(it.str("importance")) }.thenByDescending { it.str("startDate") })
}

/** One redemption of the item's voucher; with none left the answer has no body, which the app reads as "no redemptions remain". */
fun Backend.redeemCoupon(user: User, item: JsonObject, width: Int?): Reply {
    item.str("_redeemableUntil")?.let { if (now() > Instant.parse(it)) throw ApiError(400, 2, "Voucher expired") }
    if (remaining(user, item) == 0) return Reply(200, null)
    user.redemptions.merge(item.str("id")!!, 1, Int::plus)
    val type = item.str("_voucherType")!!
    val code = item.str("_code")
    val image = if (type == "IMAGE") images[item.obj("image")?.str("id")]?.let { Base64.getEncoder().encodeToString(scaledPng(it, width)) } else null
    val body = j("description" to item.str("headline"), "couponType" to type, "voucherType" to type,
        "customCode" to code.takeIf { type == "CODE" || type.startsWith("WEB") }, "barcodeType" to item.str("_barcodeType").takeIf { type == "BARCODE" },
        "barcodeNumber" to code.takeIf { type == "BARCODE" }, "base64EncodedImage" to image, "url" to item.str("_url"), "timestamp" to now())
    return Reply(200, body.toString().toByteArray(), Backend.JSON)
}

/** Trades the goodie's points from the user's card of the item's retailer for the goodie. */
private fun Backend.redeemGoodie(user: User, item: JsonObject): JsonObject {
    val goodie = item.obj("goodie")?.takeIf { it.bool("redemptionEnabled") } ?: throw ApiError(400, 2, "Item ${item.str("id")} is no redeemable goodie")
    val used = user.redemptions[item.str("id")] ?: 0
    goodie.int("redemptionsPerUser")?.let { if (used >= it) throw ApiError(400, 2, "No redemptions left") }
    val points = goodie.int("points")!!
    val cards = user.elements.values.filter { elementTypes[it.str("typeId")]?.obj("retailerHints")?.str("retailerId") == item.str("retailerId") }
    if (cards.isEmpty()) throw ApiError(400, 403, "No card of this retailer")
    val card = cards.firstOrNull { balance(user, it.str("publicId")!!) >= points } ?: throw ApiError(400, 402, "Not enough points")
    user.redemptions[item.str("id")!!] = used + 1
    return book(user, card.str("publicId")!!, points, false, item.str("headline")!!)
}

/** Great-circle distance in metres. */
private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
    return 2 * 6_371_000 * asin(sqrt(a))
}
