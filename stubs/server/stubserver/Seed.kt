// Stand-in for the app's backend: its small seed (countries, configurations, terms, retailers and stores,
// catalog element types, sign-up info, a few items). Names are made up; the art is plain solid PNGs.
// Tests fill in more through the Backend's maps.
package stubserver

import java.time.Duration
import java.time.temporal.ChronoUnit

internal fun Backend.seed() {
    countries += listOf("AT" to "Austria", "DE" to "Germany", "CH" to "Switzerland")
    configurations += listOf("privatra_enabled" to "true", "offers_section_enabled" to "true", "geofence_enabled" to "false",
        "melterel_enabled" to "false", "pay_with_boon_enabled" to "false")
    terms = j("termsVersion" to "3", "privacyVersion" to "2",
        "htmlMessage" to "<html><body><h1>Terms of use</h1><p>Version 3. Privacy notice version 2.</p></body></html>")

    val leaf = retailer("r-leaf", "Leaf & Page Bookshop", 0x2E7D32, "Mariahilfer Strasse 12", "1070", "Wien", 48.1986, 16.3549)
    stores["r-leaf"] = mutableListOf(
        store("s-leaf-wien", "Leaf & Page Wien", "Mariahilfer Strasse 12", "1070", "Wien", 48.1986, 16.3549),
        store("s-leaf-graz", "Leaf & Page Graz", "Herrengasse 3", "8010", "Graz", 47.0707, 15.4395))
    val north = retailer("r-north", "Northway Fuel", 0x1565C0, "Linzer Strasse 88", "4020", "Linz", 48.3069, 14.2858)
    stores["r-north"] = mutableListOf(store("s-north-linz", "Northway Linz", "Linzer Strasse 88", "4020", "Linz", 48.3069, 14.2858))

    cardType("ct-leaf", "Leaf & Page Club", leaf, "EAN_13", 0x43A047, bonus = true, requestable = true, unique = true, featured = true,
        keywords = listOf("books", "club"))
    cardType("ct-north", "Northway Driver Card", north, "QR_CODE", 0x1E88E5, featured = true, privatra = true, keywords = listOf("fuel"))
    cardType("ct-other", "Other card", null, "CODE_128", 0x757575, keywords = listOf("custom"))
    insuranceType("it-home", "Alpine Mutual Home", 0xF9A825, "+43 1 555 0100")
    insuranceType("it-car", "Alpine Mutual Car", 0xEF6C00, "+43 1 555 0200")

    requestInfos["ct-leaf"] = j("fields" to listOf("FIRST_NAME" to true, "LAST_NAME" to true, "EMAIL" to true, "BIRTHDAY" to false, "GENDER" to false)
        .map { (type, required) -> j("type" to type, "required" to required) },
        "termsAndConditionsUrl" to "$baseUrl/public/terms", "image" to imageDto(art(0x66BB6A)), "logo" to leaf.obj("logo"),
        "advantagesSummary" to "Points on every purchase", "advantages" to "One point per euro spent. Trade points for goodies.", "minimumAge" to 16)

    val start = now().minus(Duration.ofDays(1)).truncatedTo(ChronoUnit.SECONDS)
    val end = start.plus(Duration.ofDays(60))
    fun item(id: String, type: String, retailerId: String, headline: String, color: Int, vararg extra: Pair<String, Any?>) {
        items[id] = j("id" to id, "type" to type, "importance" to "MEDIUM", "headline" to headline, "retailerId" to retailerId,
            "startDate" to start, "endDate" to end, "image" to imageDto(art(color)), "issuer" to j("name" to retailers[retailerId]!!.str("name")),
            "tags" to listOf(j("description" to retailerId.removePrefix("r-"))), "_countries" to listOf("AT", "DE"),
            "contentElements" to emptyList<Any>()).with(*extra)
    }
    item("i-leaf-coupon", "COUPON", "r-leaf", "10 % off any paperback", 0x81C784, "importance" to "HIGH",
        "description" to "Show the code at the till.", "voucher" to j("redemptionLocation" to "STORE", "redemptionsPerUser" to 1),
        "contentElements" to listOf(j("id" to "ce-leaf-1", "name" to "Conditions", "type" to "HTML_TEXT", "htmlText" to "<p>One per customer.</p>")),
        "_voucherType" to "CODE", "_code" to "LEAF10", "_redeemableUntil" to end)
    item("i-leaf-goodie", "GOODIE", "r-leaf", "Free tote bag", 0xA5D6A7,
        "goodie" to j("points" to 50, "publicId" to "g-tote", "redemptionEnabled" to true, "redemptionsPerUser" to 1))
    item("i-north-wash", "OFFER", "r-north", "Car wash voucher", 0x64B5F6, "voucher" to j("redemptionsPerUser" to 2),
        "_voucherType" to "IMAGE")
}

private fun Backend.art(rgb: Int) = storeImage(solidPng(64, 40, rgb), null).id

private fun hex(rgb: Int) = "#%06X".format(rgb)

private fun contact(street: String, zip: String, city: String, lat: Double, lon: Double) =
    j("street" to street, "zip" to zip, "city" to city, "country" to "AT", "phoneNumber" to "+43 1 555 0000",
        "geoLocation" to j("latitude" to lat, "longitude" to lon))

private fun Backend.retailer(id: String, name: String, rgb: Int, street: String, zip: String, city: String, lat: Double, lon: Double) =
    j("id" to id, "name" to name, "contact" to contact(street, zip, city, lat, lon).with("webUri" to "$baseUrl/public/terms"),
        "logo" to imageDto(art(rgb)), "colorScheme" to j("primaryColor" to hex(rgb))).also { retailers[id] = it }

private fun Backend.store(id: String, name: String, street: String, zip: String, city: String, lat: Double, lon: Double) =
    j("id" to id, "name" to name, "contact" to contact(street, zip, city, lat, lon), "openingHours" to "Mo-Fr 9-19, Sa 9-17")

private fun hints(retailer: kotlinx.serialization.json.JsonObject, receiptScan: Boolean, privatra: Boolean) =
    j("retailerId" to retailer.str("id"), "hasStores" to true, "hasContact" to true, "name" to retailer.str("name"),
        "checkoutReceiptScanEnabled" to receiptScan, "logo" to retailer.obj("logo"), "retailerColorScheme" to retailer.obj("colorScheme"),
        "retailerCity" to retailer.obj("contact")!!.str("city"), "externalIds" to if (privatra) listOf(j("key" to "PRIVATRA", "value" to "p-" + retailer.str("id"))) else emptyList<Any>())

/** A card type; one without a retailer is the generic kind whose name, barcode type and front image the user sets. */
private fun Backend.cardType(id: String, name: String, retailer: kotlinx.serialization.json.JsonObject?, barcodeType: String, rgb: Int,
                             bonus: Boolean = false, requestable: Boolean = false, unique: Boolean = false, featured: Boolean = false,
                             privatra: Boolean = false, keywords: List<String>) {
    val generic = retailer == null
    elementTypes[id] = j("publicId" to id, "name" to name, "type" to "card", "frontImageEditable" to generic, "frontImageMandatory" to false,
        "backImageEditable" to true, "backImageMandatory" to false, "nameEditable" to generic, "barcodeTypeEditable" to generic,
        "barcodeNumberEditable" to true, "barcodeNumberMandatory" to !generic, "cardNumberEditable" to true, "cardNumberMandatory" to false,
        "deletable" to true, "active" to true, "hasBonusProgram" to bonus, "privatraEnabled" to privatra, "creatable" to true,
        "requestable" to requestable, "cardNumberVisibility" to "VISIBLE", "uniqueCardTypeAlreadyCreated" to false,
        "frontImage" to imageDto(art(rgb)), "retailerHints" to retailer?.let { hints(it, bonus, privatra) }, "keywords" to keywords,
        "barcodeType" to barcodeType, "colorScheme" to j("primaryColor" to hex(rgb)), "_unique" to unique, "_featured" to featured)
}

private fun Backend.insuranceType(id: String, name: String, rgb: Int, hotline: String) {
    elementTypes[id] = j("publicId" to id, "name" to name, "type" to "insurance", "frontImage" to imageDto(art(rgb)),
        "keywords" to listOf("insurance"), "reportUrl" to "$baseUrl/public/terms", "serviceHotline" to hotline)
}
