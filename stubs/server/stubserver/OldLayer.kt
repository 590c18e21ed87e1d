// Stand-in for the app's backend: the old layer's paths (bssbase/webservice/BssWebservice), served from
// the same storage as the new ones. POSTs that create answer the new id in the Location header.
package stubserver

import kotlinx.serialization.json.JsonObject

internal fun Backend.oldLayerRoutes() {
    route("GET", "/v1/cards") { c -> listElements(c.user, "card") }
    route("POST", "/v1/cards") { c ->
        val body = c.obj()
        created(createCard(c.user, body.with("cardTypeId" to (body.str("cardTypeId") ?: body.obj("cardType")?.str("publicId")))), "/v1/cards")
    }
    route("POST", "/v1/cards/requestable") { c -> created(requestCard(c.user, c.obj()), "/v1/cards") }
    route("GET", "/v1/cards/{id}") { c -> render(c.user, element(c.user, c.params[0], "cards")) }
    route("PUT", "/v1/cards/{id}") { c -> updateElement(c.user, element(c.user, c.params[0], "cards"), c.obj()); Unit }
    route("DELETE", "/v1/cards/{id}") { c -> deleteElement(c.user, element(c.user, c.params[0], "cards")) }
    route("GET", "/v1/cards/{id}/bonusProgram") { c -> bonusProgram(c.user, element(c.user, c.params[0], "cards")) }
    route("GET", "/v1/cardTypes/requestable/{id}") { c ->
        c.user
        requestInfos[c.params[0]] ?: throw ApiError(404, 411, "No sign-up for card type ${c.params[0]}")
    }
    route("GET", "/v1/cardTypes/{id}") { c ->
        renderType(c.user, elementTypes[c.params[0]]?.takeIf { it.str("type") == "card" } ?: throw ApiError(404, 400, "Card type not found"))
    }
    route("GET", "/v1/cardTypesPreview/mostPopular") { c -> previews(c, elementTypes.values.filter { it.bool("_featured") }) }
    route("GET", "/v1/cardTypesPreview") { c ->
        val size = c.int("pageSize", 20)
        previews(c, elementTypes.values.sortedBy { it.str("name")!!.lowercase() }).drop(c.int("pageIndex", 0) * size).take(size)
    }
    route("GET", "/v1/items/{id}/voucher") { c ->
        val info = redemptionInformation(c.user, c.params[0])
        j("remainingRedemptions" to info.int("remainingRedemptions"), "showRemainingRedemptions" to (info.int("remainingRedemptions") != null),
            "redeemed" to info.bool("redeemed"))
    }
    route("POST", "/v1/items/{id}/voucher/redeem") { c -> redeemCoupon(c.user, voucherItem(c.params[0]), c.query["w"]?.toIntOrNull()) }
}

/** Card types as BssCardTypePreview, filtered like the new list (requestableFilter, searchtext, countryIds). */
private fun Backend.previews(c: Call, types: List<JsonObject>): List<JsonObject> {
    c.user
    val text = c.query["searchtext"]?.lowercase()
    val countries = c.query["countryIds"]?.split(',')?.map { "COUNTRY.$it" }?.joinToString(",")
    return types.filter { it.str("type") == "card" && it.bool("active") && matchesFilters(it, countries) }
        .filter { type -> when (c.query["requestableFilter"]?.uppercase()) { "REQUESTABLE" -> type.bool("requestable"); "NON_REQUESTABLE" -> !type.bool("requestable"); else -> true } }
        .filter { text == null || it.str("name")!!.lowercase().contains(text) }
        .map { j("id" to it.str("publicId"), "image" to it.obj("frontImage"), "name" to it.str("name"), "retailerName" to it.obj("retailerHints")?.str("name"),
            "creatable" to it.bool("creatable"), "requestable" to it.bool("requestable")) }
}
