// Stand-in for the app's backend: catalog elements (cards and insurances) per user, their types, sharing,
// bonus programs, transactions and receipts.
package stubserver

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.time.Duration

internal fun Backend.catalogRoutes() {
    val base = "/v1/catalogElements"
    route("GET", base) { c -> listElements(c.user, c.query["catalogElementTypeFilter"]) }
    route("POST", "$base/cards") { c -> created(createCard(c.user, c.obj()), "$base/cards") }
    route("POST", "$base/cards/requestable") { c -> created(requestCard(c.user, c.obj()), "$base/cards") }
    route("POST", "$base/insurances") { c -> created(createInsurance(c.user, c.obj()), "$base/insurances") }
    for (kind in listOf("cards", "insurances")) {
        route("GET", "$base/$kind/{id}") { c -> render(c.user, element(c.user, c.params[0], kind)) }
        route("PUT", "$base/$kind/{id}") { c -> updateElement(c.user, element(c.user, c.params[0], kind), c.obj()) }
        route("DELETE", "$base/$kind/{id}") { c -> deleteElement(c.user, element(c.user, c.params[0], kind)) }
    }
    route("GET", "$base/cards/{id}/bonusProgram") { c -> bonusProgram(c.user, element(c.user, c.params[0], "cards")) }
    route("GET", "$base/cards/{id}/transactions") { c ->
        val card = element(c.user, c.params[0], "cards")
        val page = c.user.transactions[card.str("publicId")].orEmpty().asReversed().drop(c.int("pageIndex", 0) * c.int("pageSize", 20)).take(c.int("pageSize", 20))
        j("_embedded" to j("transactionPositionModelList" to page))
    }
    route("POST", "$base/cards/{id}/cha-ching/receipts") { c -> receipt(c.user, element(c.user, c.params[0], "cards"), c.obj()) }
    route("GET", "$base/share/{id}") { c ->
        val element = element(c.user, c.params[0], null)
        val token = newId()
        val validUntil = now().plus(Duration.ofDays(7))
        shareTokens[token] = Triple(c.user.id, element.str("publicId")!!, validUntil)
        j("shareToken" to token, "validUntil" to validUntil)
    }
    route("POST", "$base/share/{token}") { c -> receiveShared(c.user, c.params[0]) }

    val types = "/v1/catalogElementTypes"
    route("GET", types) { c ->
        val size = c.int("pageSize", 20)
        listTypes(c, elementTypes.values.sortedBy { it.str("name")!!.lowercase() }).drop(c.int("pageIndex", 0) * size).take(size)
    }
    route("GET", "$types/featured") { c -> listTypes(c, elementTypes.values.filter { it.bool("_featured") }) }
    route("GET", "$types/cardTypes/requestable/{id}") { c ->
        c.user
        requestInfos[c.params[0]] ?: throw ApiError(404, 411, "No sign-up for card type ${c.params[0]}")
    }
    route("GET", "$types/{id}") { c -> renderType(c.user, elementTypes[c.params[0]] ?: throw ApiError(404, 400, "Catalog element type not found")) }
}

fun created(body: JsonObject, collection: String) =
    Reply(201, body.toString().toByteArray(), Backend.JSON, mapOf("Location" to "$collection/${body.str("publicId")}"))

private val barcodeTypes = setOf("UNKNOWN", "CODE_128", "CODABAR", "CODE_39", "EAN_8", "EAN_13", "STANDARD_2_OF_5",
    "INTERLEAVED_2_OF_5", "UPC_A", "CODE_93", "QR_CODE", "DATA_MATRIX", "AZTEC_CODE", "PDF417", "GS1_DATABAR_EXPANDED")
private val insuranceKinds = setOf("CAR", "MOTORBIKE", "HOUSEHOLD", "HOME", "TRAVEL", "LEGAL_PROTECTION", "LIFE", "ACCIDENT",
    "PERSONAL_LIABILITY", "DOG", "CAT", "EBIKE", "BIKE", "HEALTH", "OTHERS")

/** The user's element; [kind] "cards" or "insurances" narrows it, null takes either. */
fun Backend.element(user: User, id: String, kind: String?): JsonObject =
    user.elements[id]?.takeIf { kind == null || "${it.str("type")}s" == kind }
        ?: throw ApiError(404, if (kind == "insurances") 400 else 403, "Catalog element $id not found")

/** A type as the app sees it: the internal `_` keys left out, uniqueness worked out for this user. */
fun Backend.renderType(user: User, type: JsonObject): JsonObject {
    val shown = JsonObject(type.filterKeys { !it.startsWith("_") })
    if (type.str("type") != "card") return shown
    return shown.with("uniqueCardTypeAlreadyCreated" to (type.bool("_unique") && user.elements.values.any { it.str("typeId") == type.str("publicId") }))
}

private fun Backend.listTypes(c: Call, all: Collection<JsonObject>): List<JsonObject> {
    val text = c.query["searchtext"]?.lowercase()
    val requestable = c.query["requestableFilter"]?.uppercase()
    val kind = c.query["catalogElementTypeFilter"]?.lowercase()
    return all.filter { type ->
        type.bool("active") || type.str("type") == "insurance"
    }.filter { type ->
        when (requestable) { "REQUESTABLE" -> type.bool("requestable"); "NON_REQUESTABLE" -> !type.bool("requestable"); else -> true }
    }.filter { kind == null || it.str("type") == kind }
        .filter { type -> text == null || (listOf(type.str("name")) + type.list("keywords").map { it.toString().trim('"') } + type.obj("retailerHints")?.str("name")).any { it?.lowercase()?.contains(text) == true } }
        .filter { matchesFilters(it, c.query["filters"]) }
        .map { renderType(c.user, it) }
}

/** Filters like "TAG.x,COUNTRY.AT" (see the app's MPCItemFilters): each group given must match. */
fun matchesFilters(entity: JsonObject, filters: String?): Boolean {
    val groups = filters.orEmpty().split(',').filter { '.' in it }.groupBy({ it.substringBefore('.') }, { it.substringAfter('.') })
    return groups.all { (group, values) ->
        when (group) {
            "TAG" -> entity.list("tags").any { tag -> tag.jsonObject.str("description") in values }
            "COUNTRY" -> entity.list("_countries").isEmpty() || entity.list("_countries").any { it.toString().trim('"') in values }
            "ITEM_TYPE" -> entity.str("type") in values
            else -> true
        }
    }
}

fun Backend.listElements(user: User, filter: String?): List<JsonObject> {
    val order = user.settings["mp_catalog_elements_sort_order"]?.str("value").orEmpty().split(',')
    return user.elements.values.filter { filter == null || it.str("type") == filter.lowercase() }
        .sortedBy { order.indexOf(it.str("publicId")).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        .map { render(user, it) }
}

/** An element record as GetCardDto or GetInsuranceDto. */
fun Backend.render(user: User, record: JsonObject): JsonObject {
    val type = elementTypes.getValue(record.str("typeId")!!)
    val retailerId = type.obj("retailerHints")?.str("retailerId")
    val itemInfos = items.values.filter { it.str("retailerId") == retailerId && isCurrent(it) }
        .map { j("id" to it.str("id"), "type" to it.str("type"), "creationTimestamp" to it.str("startDate")) }
    val common = arrayOf("publicId" to record.str("publicId"), "type" to record.str("type"), "customName" to record.str("customName"),
        "notes" to record.str("notes"), "customBackImage" to imageDto(record.obj("customBackImage")?.str("id")), "itemInfoList" to itemInfos)
    return if (record.str("type") == "card") j(*common, "cardType" to renderType(user, type),
        "barcodeNumberScanned" to record.bool("barcodeNumberScanned"), "preinstalled" to false, "status" to record.str("status"),
        "barcodeType" to record.str("barcodeType"), "barcodeNumber" to record.str("barcodeNumber"), "cardNumber" to record.str("cardNumber"),
        "customFrontImage" to imageDto(record.obj("customFrontImage")?.str("id")),
        "bonusPoints" to if (type.bool("hasBonusProgram")) balance(user, record.str("publicId")!!) else null)
    else j(*common, "insuranceType" to renderType(user, type), "insuranceKind" to record.str("insuranceKind"),
        "policyNumber" to record.str("policyNumber"), "customServiceHotline" to record.str("customServiceHotline"),
        "contactPerson" to record.obj("contactPerson"))
}

fun Backend.createCard(user: User, body: JsonObject, requested: Boolean = false): JsonObject {
    val typeId = body.str("cardTypePublicId") ?: body.str("cardTypeId") ?: throw ApiError(400, 2, "cardTypePublicId is required")
    val type = elementTypes[typeId]?.takeIf { it.str("type") == "card" } ?: throw ApiError(400, 400, "Card type $typeId not found")
    if (!type.bool("active") || !type.bool(if (requested) "requestable" else "creatable")) throw ApiError(400, 2, "Card type $typeId can't be created")
    if (type.bool("_unique") && user.elements.values.any { it.str("typeId") == typeId }) throw ApiError(400, 1041, "Second card not allowed")
    val record = cardFields(user, type, j("publicId" to newId(), "type" to "card", "typeId" to typeId, "status" to "ACTIVE"), body, true)
    user.elements[record.str("publicId")!!] = record
    return render(user, record)
}

/** Checks and takes the fields a card may set; fields that the type makes read-only keep [record]'s values. */
private fun Backend.cardFields(user: User, type: JsonObject, record: JsonObject, given: JsonObject, isNew: Boolean): JsonObject {
    fun take(field: String, flag: String) = if (isNew || type.bool(flag)) given[field] else record[field]
    val body = j("customName" to take("customName", "nameEditable"), "barcodeType" to take("barcodeType", "barcodeTypeEditable"),
        "barcodeNumber" to take("barcodeNumber", "barcodeNumberEditable"), "cardNumber" to take("cardNumber", "cardNumberEditable"),
        "customFrontImage" to take("customFrontImage", "frontImageEditable"), "customBackImage" to take("customBackImage", "backImageEditable"))
    val name = body.str("customName")?.trim()?.takeIf { it.isNotEmpty() }
    if (name == null && type.obj("retailerHints") == null) throw ApiError(400, 1000, "Card name required")
    if ((name?.length ?: 0) > 50) throw ApiError(400, 1023, "Card name too long")
    val notes = given.str("notes")
    if ((notes?.length ?: 0) > 1000) throw ApiError(400, 1025, "Notes too long")
    val barcodeType = body.str("barcodeType") ?: type.str("barcodeType")
    if (barcodeType != null && barcodeType !in barcodeTypes) throw ApiError(400, 1011, "Barcode type invalid")
    val number = body.str("barcodeNumber")?.trim()?.takeIf { it.isNotEmpty() }
    if (number == null && type.bool("barcodeNumberMandatory")) throw ApiError(400, 1019, "Barcode number required")
    if (number != null && barcodeType == null) throw ApiError(400, 1010, "Barcode type required")
    if (number != null) checkBarcode(barcodeType!!, number)
    val cardNumber = body.str("cardNumber")?.trim()?.takeIf { it.isNotEmpty() }
    if (cardNumber == null && type.bool("cardNumberMandatory")) throw ApiError(400, 1021, "Card number required")
    if ((cardNumber?.length ?: 0) > 50) throw ApiError(400, 1024, "Card number too long")
    val front = ownImage(user, body.obj("customFrontImage"))
    if (front == null && type.bool("frontImageMandatory")) throw ApiError(400, 1030, "Front image required")
    return record.with("customName" to name, "notes" to notes, "barcodeType" to barcodeType, "barcodeNumber" to number,
        "barcodeNumberScanned" to (given.bool("barcodeNumberScanned") && number != null), "cardNumber" to cardNumber,
        "customFrontImage" to front?.let { j("id" to it) }, "customBackImage" to ownImage(user, body.obj("customBackImage"))?.let { j("id" to it) })
}

/** Length, digits and check digit of the EAN and UPC codes; other symbologies take up to 200 characters. */
private fun checkBarcode(type: String, number: String) {
    if (number.length > 200) throw ApiError(400, 1016, "Barcode number too long")
    val length = mapOf("EAN_8" to 8, "EAN_13" to 13, "UPC_A" to 12)[type] ?: return
    if (!number.all { it.isDigit() }) throw ApiError(400, 1014, "Only digits allowed")
    if (number.length != length) throw ApiError(400, 1017, "Barcode number length invalid")
    if (checkDigit(number.dropLast(1)) != number.last() - '0') throw ApiError(400, 1018, "Barcode number checksum invalid")
}

fun checkDigit(digits: String) = (10 - digits.reversed().withIndex().sumOf { (i, c) -> (c - '0') * if (i % 2 == 0) 3 else 1 } % 10) % 10

/** The id of an image that [user] may use, from an ImageRequestDto `{id}`. */
private fun Backend.ownImage(user: User, request: JsonObject?): String? {
    val id = request?.str("id") ?: return null
    val image = images[id] ?: throw ApiError(400, 400, "Image $id not found")
    if (image.owners != null && user.id !in image.owners) throw ApiError(400, 400, "Image $id not found")
    return id
}

/** A sign-up card: the personal data that the type's sign-up asks for, then a new card with a fresh number. */
fun Backend.requestCard(user: User, body: JsonObject): JsonObject {
    val cardData = body.obj("cardData") ?: throw ApiError(400, 2, "cardData is required")
    val data = body.obj("confirmationData") ?: throw ApiError(400, 2, "confirmationData is required")
    val typeId = cardData.str("cardTypePublicId") ?: throw ApiError(400, 2, "cardTypePublicId is required")
    val info = requestInfos[typeId] ?: throw ApiError(400, 411, "No sign-up for card type $typeId")
    val keys = mapOf("HOUSENUMBER" to "houseNumber", "COUNTRY" to "countryIsoCode", "RETAILERSTORE" to "retailerStoreId")
    for (field in info.list("fields").map { it.jsonObject }.filter { it.bool("required") }) {
        val name = field.str("type")!!
        val key = keys[name] ?: name.lowercase().split('_').let { p -> p[0] + p.drop(1).joinToString("") { it.replaceFirstChar(Char::uppercase) } }
        if (data[key]?.toString()?.trim('"').isNullOrBlank()) throw ApiError(400, 2, "$key is required")
    }
    val birthday = data.str("birthday")?.let { java.time.LocalDate.parse(it) }
    val minimumAge = info.int("minimumAge")
    if (birthday != null && minimumAge != null && birthday.plusYears(minimumAge.toLong()).isAfter(java.time.LocalDate.now())) {
        throw ApiError(400, 2, "Minimum age is $minimumAge")
    }
    val serial = (nextCardNumber++).toString()
    val card = createCard(user, cardData.with("barcodeNumber" to serial + checkDigit(serial), "cardNumber" to serial), requested = true)
    if (data.bool("persistPersonalData")) {
        user.cardUser = JsonObject(user.cardUser + data.filterKeys { it !in setOf("requestToken", "username", "password", "retailerStoreId", "marketingAgreement", "persistPersonalData") })
    }
    return card
}

fun Backend.createInsurance(user: User, body: JsonObject): JsonObject {
    val typeId = body.required("insuranceTypePublicId")
    elementTypes[typeId]?.takeIf { it.str("type") == "insurance" } ?: throw ApiError(400, 400, "Insurance type $typeId not found")
    val record = insuranceFields(user, j("publicId" to newId(), "type" to "insurance", "typeId" to typeId), body)
    user.elements[record.str("publicId")!!] = record
    return render(user, record)
}

private fun Backend.insuranceFields(user: User, record: JsonObject, body: JsonObject): JsonObject {
    val kind = body.required("insuranceKind")
    if (kind !in insuranceKinds) throw ApiError(400, 2, "insuranceKind invalid")
    if ((body.str("customName")?.length ?: 0) > 50) throw ApiError(400, 1023, "Name too long")
    if ((body.str("notes")?.length ?: 0) > 1000) throw ApiError(400, 1025, "Notes too long")
    return record.with("insuranceKind" to kind, "customName" to body.str("customName"), "notes" to body.str("notes"),
        "customBackImage" to ownImage(user, body.obj("customBackImage"))?.let { j("id" to it) }, "policyNumber" to body.str("policyNumber"),
        "customServiceHotline" to body.str("customServiceHotline"), "contactPerson" to body.obj("contactPerson"))
}

/** PUT: the body replaces the element's fields (a field left out or null is cleared, if the type lets it change). */
fun Backend.updateElement(user: User, record: JsonObject, body: JsonObject): JsonObject {
    val updated = if (record.str("type") == "card") cardFields(user, elementTypes.getValue(record.str("typeId")!!), record, body, false)
    else insuranceFields(user, record, body)
    user.elements[record.str("publicId")!!] = updated
    return render(user, updated)
}

fun Backend.deleteElement(user: User, record: JsonObject) {
    if (record.str("type") == "card" && !elementTypes.getValue(record.str("typeId")!!).bool("deletable")) throw ApiError(400, 1028, "Card can't be deleted")
    user.elements.remove(record.str("publicId"))
    user.transactions.remove(record.str("publicId"))
}

private fun Backend.receiveShared(user: User, token: String): JsonObject {
    val (ownerId, elementId, validUntil) = shareTokens[token]?.takeIf { it.third > now() } ?: throw ApiError(404, 400, "Share token not found")
    if (ownerId == user.id) throw ApiError(400, 1043, "Sharing with yourself is not allowed")
    val source = users.getValue(ownerId).elements[elementId] ?: throw ApiError(404, 403, "Shared element no longer exists")
    val type = elementTypes.getValue(source.str("typeId")!!)
    if (type.bool("_unique") && user.elements.values.any { it.str("typeId") == type.str("publicId") }) throw ApiError(400, 1041, "Second card not allowed")
    listOf("customFrontImage", "customBackImage").forEach { key -> source.obj(key)?.str("id")?.let { images[it]?.owners?.add(user.id) } }
    val copy = source.with("publicId" to newId())
    user.elements[copy.str("publicId")!!] = copy
    return render(user, copy)
}

fun Backend.balance(user: User, cardId: String) =
    user.transactions[cardId].orEmpty().sumOf { it.int("points")!! * if (it.str("type") == "DEBIT") -1 else 1 }

fun Backend.bonusProgram(user: User, card: JsonObject): JsonObject {
    val type = elementTypes.getValue(card.str("typeId")!!)
    if (!type.bool("hasBonusProgram")) throw ApiError(400, 405, "No bonus program")
    val points = balance(user, card.str("publicId")!!)
    val goodies = items.values.filter { it.str("retailerId") == type.obj("retailerHints")?.str("retailerId") && it.obj("goodie") != null && isCurrent(it) }
    val within = goodies.count { it.obj("goodie")!!.int("points")!! <= points }
    return j("message" to "${type.str("name")}: $points points. $within of ${goodies.size} goodies within reach.")
}

/** Books [points] on the card and answers a TransactionSummaryDto. */
fun Backend.book(user: User, cardId: String, points: Int, credit: Boolean, description: String, postedValue: Double? = null): JsonObject {
    val transaction = j("reference" to newId(), "description" to description, "createdDate" to now(), "reversalStatus" to "NONE", "points" to points)
    val personal = j("reference" to cardId, "firstName" to user.cardUser.str("firstName"), "lastName" to user.cardUser.str("lastName"))
    user.transactions.getOrPut(cardId) { mutableListOf() } += j("points" to points, "postedValue" to postedValue,
        "type" to if (credit) "CREDIT" else "DEBIT", "transaction" to transaction, "cardAccountPersonalData" to personal)
    return j("transaction" to transaction, "balance" to j("reference" to cardId, "points" to balance(user, cardId)))
}

/** A checkout receipt's QR code: its last amount, in whole currency units, becomes points, once per receipt. */
private fun Backend.receipt(user: User, card: JsonObject, body: JsonObject): JsonObject {
    val type = elementTypes.getValue(card.str("typeId")!!)
    if (!type.bool("hasBonusProgram")) throw ApiError(400, 405, "No bonus program")
    if (type.obj("retailerHints")?.bool("checkoutReceiptScanEnabled") != true) throw ApiError(400, 3001, "Receipt scan disabled")
    val code = body.str("qrCode")?.trim().orEmpty()
    val amount = Regex("\\d+(?:[.,]\\d{1,2})?").findAll(code).lastOrNull()?.value?.replace(',', '.')?.toDouble()
    if (amount == null || amount < 1) throw ApiError(400, 3003, "Invalid QR code")
    if (!usedReceipts.add(code)) throw ApiError(400, 3004, "Receipt already used")
    return book(user, card.str("publicId")!!, amount.toInt(), true, "Receipt $amount", amount)
}
