package at.privatra.sdk.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the payment SDK's token backend (wallet registration, cards and barcodes, orders,
 * merchant tokens, authorisations, QR codes, card menu, web page URLs, tutorial, merchant
 * suggestions, NFC, VAS assertions) and for the merchant and partner side that talks to it. A
 * small HTTPS server (OkHttp's MockWebServer) on the loopback address, on a free port, with its own
 * in-memory storage; the SDK reaches it through the staging custom endpoint
 * (BCUiSdk.initialize's debug config "customEndpoint" = [endpoint]).
 *
 * Backend events reach a wallet on its Phoenix channel (web socket /socket/websocket?jwt=..., topic
 * "wallet:<privatra id>" as its JWT says): an event has a growing meta.id; the events after the
 * join's last_notification_id come at once as "cached_events", later ones live.
 *
 * TLS uses payment-backend.p12 (self-signed for 127.0.0.1); clients trust it through
 * payment-backend-trust.p12 ([trustStore]).
 */
class PaymentBackend : AutoCloseable {

    class Card(
        val id: String,
        val reference: String,
        val displayName: String,
        var state: String = "ACTIVE",
        val barcodes: MutableList<String> = mutableListOf(),
    )

    class Wallet(val privatraId: String, val sdkHost: String, val countryCode: String) {
        val cards = mutableListOf<Card>()
        val topic = "wallet:$privatraId"

        /** Events sent on the wallet's channel (event, payload with meta.id), and its joined sockets. */
        val events = mutableListOf<Pair<String, JsonObject>>()
        val sockets = CopyOnWriteArrayList<WebSocket>()
        val acknowledged: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    }

    class Order(val code: String, val barcode: String, val amount: Long, var walletJwt: String) {
        var state = "pending"
        var tipAmount = 0L
    }

    /** A request that the wallet confirms or declines: merchant token, reusable token or authorisation. */
    class Request(val id: String, val walletJwt: String, val card: Card, val amount: Long, val merchantName: String) {
        var state = "pending"
    }

    val wallets = ConcurrentHashMap<String, Wallet>()
    val orders = ConcurrentHashMap<String, Order>()
    val merchantTokens = ConcurrentHashMap<String, Request>()
    val reusableTokens = ConcurrentHashMap<String, Request>()
    val authorisations = ConcurrentHashMap<String, Request>()
    val telemetry: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /** The pages of the tutorial that a new wallet asks for. */
    var tutorialPages: List<Map<String, Any?>> = listOf(
        mapOf("title" to "Pay with your phone", "body" to "Show the code at the till.",
            "primary_button" to mapOf("label" to "Continue", "action" to "continue")),
        mapOf("title" to "Add a card", "body" to "Your bank adds its card to the wallet.",
            "primary_button" to mapOf("label" to "Add card", "action" to "onboarding")),
    )
    private val claimTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val merchantNames = CopyOnWriteArrayList<String>()
    private val nextEventId = AtomicLong()
    private val random = SecureRandom()
    private val gson = Gson()
    private val key = ByteArray(32).also { random.nextBytes(it) }

    private val server = MockWebServer().apply {
        useHttps(sslContext().socketFactory, false)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                handle(request)
            } catch (e: Exception) {
                respond(500, """{"errors":[{"code":"internal"}]}""")
            }
        }
        start(InetAddress.getLoopbackAddress(), 0)
    }

    /** host:port that replaces the staging base endpoint. */
    val endpoint: String get() = "127.0.0.1:${server.port}"

    val baseUrl: String get() = "https://$endpoint"

    override fun close() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/v1/").removePrefix("/")
        val body = request.body.readUtf8()
        val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val method = request.method
        // Partner and merchant side, and what a wallet reads before it is registered: no wallet token.
        when {
            method == "POST" && path == "wallet" -> return register(json)
            method == "GET" && path == "socket/websocket" -> return socket(url.queryParameter("jwt"))
            method == "GET" && path == "public/sdk_host_config" -> return respond(200, gson.toJson(mapOf(
                "sdk_host" to request.getHeader("X-Sdk-Host"), "platform" to "android", "sdk_version" to "1",
                "legal" to mapOf(
                    "data_privacy" to mapOf("version" to 1, "url" to "$baseUrl/pages/privacy.html"),
                    "terms_and_conditions" to mapOf("url" to "$baseUrl/pages/terms.html"),
                ),
            )))
            method == "GET" && path == "tutorial" -> return respond(200, gson.toJson(mapOf("pages" to tutorialPages)))
            method == "POST" && path == "partner/cards" -> return addCard(json)
            method == "POST" && path == "merchant/orders" -> return createOrder(json)
            method == "GET" && path.startsWith("merchant/orders/") ->
                return orders[path.substringAfterLast('/')]?.let {
                    respond(200, gson.toJson(mapOf("code" to it.code, "state" to it.state, "amount" to it.amount, "tip_amount" to it.tipAmount)))
                } ?: respond(404, """{"errors":[{"code":"not_found"}]}""")
            method == "POST" && path == "merchant/transactions" -> return merchantTransaction(json)
            method == "GET" && path.startsWith("merchant/transactions/") ->
                return orders[path.substringAfterLast('/')]?.let { respond(200, """{"transaction_state":"${it.state}"}""") }
                    ?: respond(404, """{"errors":[{"code":"not_found"}]}""")
            method == "GET" && path.startsWith("pages/") -> return page(path.removePrefix("pages/").removeSuffix(".html"))
        }
        val jwt = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val wallet = jwt?.let { wallets[it] } ?: return respond(401, """{"errors":[{"code":"unauthorized"}]}""")
        return when {
            method == "GET" && path == "cards" -> respond(200, gson.toJson(wallet.cards.map { cardJson(it) }))
            method == "GET" && path == "cards/count" -> respond(200, """{"count":${wallet.cards.size}}""")
            method == "POST" && path == "cards/remove" -> {
                wallet.cards.removeIf { it.id == json.str("card_id") || it.reference == json.str("card_id") }
                respond(204, "")
            }
            method == "POST" && (path == "sessions" || path == "ap_sessions") -> session(wallet, json)
            method == "GET" && path == "card_menu" -> respond(200, cardMenu(wallet))
            method == "GET" && path == "card_request_token" -> respond(200, """{"card_request_token":"${token()}"}""")
            method == "GET" && path == "loyalty_claim_token" ->
                respond(200, """{"loyalty_claim_token":"${token().also { claimTokens.add(it) }}"}""")
            method == "GET" && path.startsWith("urls/") ->
                respond(200, """{"webview_url":"$baseUrl/pages/${path.removePrefix("urls/")}.html"}""")
            method == "POST" && path == "orders/approve" -> approveOrder(jwt, json)
            method == "POST" && path == "merchant_tokens/confirm" -> answer(merchantTokens[json.str("merchant_token")], jwt, json.str("state")) {
                respond(204, "")
            }
            method == "POST" && path.startsWith("user_confirmation/reusable_merchant_token/") -> {
                val confirmed = path.endsWith("/confirm")
                if (confirmed && json.str("passphrase").isNullOrEmpty()) return respond(422, """{"errors":[{"code":"passphrase_missing"}]}""")
                answer(reusableTokens[json.str("token_request_id")], jwt, if (confirmed) "confirmed" else "declined") {
                    respond(200, gson.toJson(mapOf(
                        "type" to if (confirmed) "recurring_token_confirmed" else "recurring_token_declined",
                        "merchant_name" to it.merchantName, "recurring_amount" to it.amount, "currency_symbol" to "€",
                    )))
                }
            }
            method == "POST" && path.startsWith("user_confirmation/authorisation/") -> {
                val authorisation = authorisations[json.str("authorisation_id")]?.takeIf { it.id == json.str("unique_request_id")?.removePrefix("req-") }
                answer(authorisation, jwt, if (path.endsWith("/confirm")) "approved" else "declined_by_user") {
                    send(wallet, "authorisation_${it.state}", mapOf("card_id" to it.card.id, "merchant_name" to it.merchantName,
                        "currency_code" to "EUR", "currency_symbol" to "€", "amount" to it.amount, "trx_id" to it.id))
                    respond(204, "")
                }
            }
            method == "GET" && path == "merchant_suggestions" -> respond(200, gson.toJson(merchants()))
            method == "GET" && path == "merchant_suggestions/banners" -> respond(200, gson.toJson(mapOf("data" to merchants().map {
                mapOf("id" to it["id"], "cta_action" to "url", "cta_url" to "$baseUrl/pages/merchants.html", "translations" to mapOf(
                    "en" to mapOf("title" to it["merchant_name"], "description" to "Pay here with your wallet", "cta_label" to "Show"),
                    "de" to mapOf("title" to it["merchant_name"], "description" to "Hier mit der Wallet zahlen", "cta_label" to "Zeigen"),
                ))
            })))
            method == "POST" && path == "merchant_suggestions/ai" -> respond(200, gson.toJson(mapOf("data" to merchants().map {
                mapOf("merchant_name" to it["merchant_name"], "country_code" to "AT", "locations" to listOf(mapOf(
                    "merchant_location_id" to it["id"], "latitude" to it["latitude"], "longitude" to it["longitude"])))
            })))
            method == "POST" && path == "nfc/onboarding" -> wallet.cards.firstOrNull()?.let {
                respond(201, gson.toJson(mapOf("card_id" to it.id, "scheme_id" to "nfc-" + json.str("merchant_id").orEmpty(), "activation_token" to token())))
            } ?: respond(404, """{"errors":[{"code":"card_not_found"}]}""")
            method == "POST" && path == "nfc/remove" ->
                if (wallet.cards.any { it.id == json.str("card_id") || it.reference == json.str("card_id") }) respond(204, "")
                else respond(404, """{"errors":[{"code":"card_not_found"}]}""")
            method == "POST" && path == "vas/assertion" ->
                if (json.str("claim_token") !in claimTokens) respond(422, """{"errors":[{"code":"claim_token_invalid"}]}""")
                else respond(200, gson.toJson(mapOf("assertion" to jwt(mapOf("sub" to wallet.privatraId, "nonce" to json.str("nonce"))))))
            method == "POST" && path == "qr_code" -> qrCode(json)
            method == "POST" && path == "telemetry" -> {
                telemetry.add(body)
                respond(204, "")
            }
            else -> respond(404, """{"errors":[{"code":"not_found"}]}""")
        }
    }

    /** Records the wallet's answer to one of its pending requests; an unknown or answered one is not found. */
    private fun answer(request: Request?, jwt: String, state: String?, result: (Request) -> MockResponse): MockResponse {
        if (request == null || request.walletJwt != jwt || request.state != "pending") return respond(404, """{"errors":[{"code":"request_not_found"}]}""")
        request.state = state.orEmpty()
        return result(request)
    }

    private fun register(json: JsonObject): MockResponse {
        val sdkHost = json.str("sdk_host")
        if (sdkHost.isNullOrEmpty()) return respond(422, """{"errors":[{"code":"sdk_host_missing"}]}""")
        val wallet = Wallet(UUID.randomUUID().toString(), sdkHost, json.str("country_code").orEmpty())
        val jwt = jwt(mapOf("sub" to wallet.privatraId, "topic" to wallet.topic))
        wallets[jwt] = wallet
        return respond(201, gson.toJson(mapOf("jwt" to jwt, "privatra_id" to wallet.privatraId, "show_default_card" to true)))
    }

    private fun addCard(json: JsonObject): MockResponse {
        val card = onboardCard(json.str("privatra_id").orEmpty(), json.str("display_name") ?: "Card")
            ?: return respond(404, """{"errors":[{"code":"wallet_not_found"}]}""")
        return respond(201, gson.toJson(cardJson(card)))
    }

    private fun cardJson(card: Card) = mapOf(
        "id" to card.id, "reference" to card.reference, "contract_id" to "contract-" + card.id.take(8), "state" to card.state,
        "display_name" to card.displayName,
        "webview_url" to "$baseUrl/pages/card.html", "is_ap_barcode_enabled" to false,
    )

    private fun session(wallet: Wallet, json: JsonObject): MockResponse {
        val card = wallet.cards.find { it.id == json.str("card_id") }
            ?: return respond(404, """{"errors":[{"code":"card_not_found"}]}""")
        val current = json.str("current")
        val barcode = if (current == null || current == "new" || current !in card.barcodes) newBarcode(card) else current
        val offline = (1..3).map { mapOf("barcode" to newBarcode(card), "valid_until" to Instant.now().plusSeconds(86400).toString()) }
        return respond(201, gson.toJson(mapOf(
            "current" to mapOf("barcode" to barcode, "shortcode" to barcode.takeLast(4), "valid_until" to Instant.now().plusSeconds(300).toString()),
            "offline" to offline,
            "unread_messages" to 0,
        )))
    }

    private fun newBarcode(card: Card): String =
        ("98" + (1..16).joinToString("") { random.nextInt(10).toString() }).also { card.barcodes.add(it) }

    /** A partner bank onboards a card for the wallet with the given privatra id. */
    fun onboardCard(privatraId: String, displayName: String): Card? {
        val wallet = wallets.values.find { it.privatraId == privatraId } ?: return null
        return Card(UUID.randomUUID().toString(), "ref-" + (wallet.cards.size + 1), displayName).also { wallet.cards.add(it) }
    }

    /** A merchant scans a barcode and asks for an amount; the wallet holding it must approve. */
    private fun createOrder(json: JsonObject): MockResponse {
        val order = openOrder(json.str("barcode").orEmpty(), json.get("amount")?.asLong ?: 0, json.str("merchant_name") ?: "Merchant")
            ?: return respond(404, """{"errors":[{"code":"barcode_unknown"}]}""")
        return respond(201, gson.toJson(mapOf("code" to order.code, "state" to order.state)))
    }

    /**
     * The order a merchant opens for a scanned barcode, or null for a barcode no wallet holds; the
     * wallet is asked to confirm it on its channel ("order").
     */
    fun openOrder(barcode: String, amount: Long, merchantName: String = "Merchant"): Order? {
        val (jwt, wallet) = wallets.entries.find { (_, w) -> w.cards.any { barcode in it.barcodes } } ?: return null
        val order = Order(random.nextInt(Int.MAX_VALUE).toString(), barcode, amount, jwt).also { orders[it.code] = it }
        merchantNames.addIfAbsent(merchantName)
        send(wallet, "order", mapOf("amount" to amount, "currency" to "EUR", "currency_symbol" to "€", "merchant_name" to merchantName,
            "order_id" to order.code, "code" to order.code, "card_id" to wallet.cards.first { barcode in it.barcodes }.id,
            "accept_tips" to true, "tip_hints" to listOf(50, 100)))
        return order
    }

    /** A merchant charges a barcode that needs no confirmation; the wallet gets the result ("charge"). */
    fun charge(barcode: String, amount: Long, merchantName: String = "Merchant"): Order? {
        val (jwt, wallet) = wallets.entries.find { (_, w) -> w.cards.any { barcode in it.barcodes } } ?: return null
        val order = Order(random.nextInt(Int.MAX_VALUE).toString(), barcode, amount, jwt).also { it.state = "approved"; orders[it.code] = it }
        merchantNames.addIfAbsent(merchantName)
        send(wallet, "charge", mapOf("status" to "success", "amount" to amount, "currency" to "EUR", "currency_symbol" to "€",
            "merchant_name" to merchantName, "card_id" to wallet.cards.first { barcode in it.barcodes }.id, "trx_id" to order.code))
        return order
    }

    /** A merchant asks the card's wallet to confirm a merchant token for an amount. */
    fun requestMerchantToken(card: Card, amount: Long, merchantName: String): Request = newRequest(card, amount, merchantName, merchantTokens) { wallet, request ->
        send(wallet, "merchant_token_confirmation_request", mapOf("card_id" to card.id, "header_message" to "$merchantName asks for a token",
            "merchant_name" to merchantName, "currency_code" to "EUR", "currency_symbol" to "€", "trx_amount" to amount, "merchant_token" to request.id))
    }

    /** A merchant asks the card's wallet for a token that pays this amount again and again. */
    fun requestReusableToken(card: Card, amount: Long, merchantName: String): Request = newRequest(card, amount, merchantName, reusableTokens) { wallet, request ->
        send(wallet, "recurring_token_confirmation_request", mapOf("card_id" to card.id, "unique_request_id" to "req-" + request.id,
            "merchant_name" to merchantName, "recurring_amount" to amount, "currency_symbol" to "€", "currency_code" to "EUR",
            "recurring_token_id" to request.id))
    }

    /** A card payment (DMS) that the issuer wants the card's wallet to authorise. */
    fun requestAuthorisation(card: Card, amount: Long, merchantName: String): Request = newRequest(card, amount, merchantName, authorisations) { wallet, request ->
        send(wallet, "authorisation_confirmation_request", mapOf("card_id" to card.id, "merchant_name" to merchantName,
            "currency_code" to "EUR", "currency_symbol" to "€", "authorisation_amount" to amount, "authorisation_id" to request.id,
            "unique_request_id" to "req-" + request.id, "trx_id" to request.id))
    }

    private fun newRequest(card: Card, amount: Long, merchantName: String, requests: MutableMap<String, Request>, notify: (Wallet, Request) -> Unit): Request {
        val (jwt, wallet) = wallets.entries.first { (_, w) -> card in w.cards }
        merchantNames.addIfAbsent(merchantName)
        return Request(token(), jwt, card, amount, merchantName).also { requests[it.id] = it; notify(wallet, it) }
    }

    /** Whether a socket of the wallet with this privatra id has joined its channel. */
    fun joined(privatraId: String) = wallets.values.any { it.privatraId == privatraId && it.sockets.isNotEmpty() }

    /** Sends an event on the wallet's channel: to its joined sockets now, to others when they join. */
    private fun send(wallet: Wallet, event: String, payload: Map<String, Any?>) = synchronized(wallet) {
        val json = gson.toJsonTree(payload).asJsonObject
        json.add("meta", JsonObject().apply { addProperty("id", nextEventId.incrementAndGet()) })
        wallet.events.add(event to json)
        wallet.sockets.forEach { it.send(message(wallet.topic, event, json, null)) }
    }

    /** The wallet's Phoenix channel: join (with the last event id it has seen), leave, acknowledgements. */
    private fun socket(jwt: String?): MockResponse {
        val wallet = jwt?.let { wallets[it] } ?: return respond(401, """{"errors":[{"code":"unauthorized"}]}""")
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JsonParser.parseString(text).asJsonObject
                val topic = message.str("topic").orEmpty()
                val payload = message.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                fun reply(status: String) = webSocket.send(message(topic, "phx_reply",
                    JsonObject().apply { addProperty("status", status); add("response", JsonObject()) }, message.str("ref")))
                when {
                    // A Phoenix heartbeat, sent on topic "phoenix", gets an "error" reply here,
                    // while a Phoenix server answers it with status "ok".
                    topic != wallet.topic -> reply("error")
                    message.str("event") == "phx_join" -> synchronized(wallet) {
                        reply("ok")
                        val last = payload.str("last_notification_id")?.toLongOrNull() ?: 0
                        val missed = wallet.events.filter { it.second["meta"].asJsonObject["id"].asLong > last }
                        if (missed.isNotEmpty()) webSocket.send(message(topic, "cached_events", JsonObject().apply {
                            add("events", JsonArray().apply { missed.forEach { add(JsonArray().apply { add(it.first); add(it.second) }) } })
                        }, null))
                        wallet.sockets.add(webSocket)
                    }
                    message.str("event") == "phx_leave" -> {
                        wallet.sockets.remove(webSocket)
                        reply("ok")
                    }
                    message.str("event") == "ack_notifications" -> {
                        payload.getAsJsonArray("notification_ids")?.forEach { wallet.acknowledged.add(it.asLong) }
                        reply("ok")
                    }
                    else -> reply("ok")
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                wallet.sockets.remove(webSocket)
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
                wallet.sockets.remove(webSocket)
            }
        })
    }

    private fun message(topic: String, event: String, payload: JsonObject, ref: String?): String = gson.toJson(JsonObject().apply {
        addProperty("topic", topic)
        addProperty("event", event)
        add("payload", payload)
        addProperty("ref", ref)
    })

    /** A merchant app starts a transaction that the wallet pays by app switch. */
    private fun merchantTransaction(json: JsonObject): MockResponse {
        val code = random.nextInt(Int.MAX_VALUE).toString()
        orders[code] = Order(code, "", json.get("amount")?.asLong ?: 0, "")
        return respond(201, gson.toJson(mapOf("transaction_id" to code, "checkin_code" to code)))
    }

    private fun approveOrder(jwt: String, json: JsonObject): MockResponse {
        val order = orders[json.str("code")]
        // An app-switch order belongs to the first wallet that answers it.
        if (order != null && order.walletJwt.isEmpty()) order.walletJwt = jwt
        if (order == null || order.walletJwt != jwt) return respond(404, """{"errors":[{"code":"order_not_found"}]}""")
        if (order.barcode.isNotEmpty() && order.barcode != json.str("token")) return respond(422, """{"errors":[{"code":"token_invalid"}]}""")
        if (order.state != "pending") return respond(409, """{"errors":[{"code":"order_closed"}]}""")
        val state = json.str("state")
        if (state != "approved" && state != "canceled") return respond(422, """{"errors":[{"code":"state_invalid"}]}""")
        order.state = state
        order.tipAmount = json.str("tip_amount")?.toLongOrNull() ?: 0
        return respond(200, gson.toJson(mapOf("barcode" to order.barcode)))
    }

    private fun qrCode(json: JsonObject): MockResponse {
        val qrCode = json.str("qr_code").orEmpty()
        val order = orders[qrCode.substringAfterLast('/')] ?: return respond(404, """{"errors":[{"code":"qr_code_unknown"}]}""")
        return respond(200, gson.toJson(mapOf("type" to "PAYMENT", "code" to order.code, "amount" to order.amount)))
    }

    /** The settings menu: a wallet section with the legal pages and one section per card. */
    private fun cardMenu(wallet: Wallet): String = gson.toJson(mapOf(
        "wallet" to mapOf(
            "label" to "Wallet", "privatra_id" to wallet.privatraId, "items_order" to listOf("terms"),
            "items" to mapOf("terms" to mapOf("label" to "Terms", "url" to "$baseUrl/pages/terms.html")),
        ),
        "cards" to wallet.cards.map { card ->
            mapOf(
                "label" to card.displayName, "reference" to card.reference, "contract_id" to "contract-" + card.id.take(8),
                "items_order" to listOf("remove"),
                "items" to mapOf("remove" to mapOf("label" to "Remove card", "url" to "$baseUrl/pages/remove.html")),
            )
        },
    ))

    /** The merchants that took payments or asked wallets for tokens, as suggestions at their shop's place. */
    private fun merchants(): List<Map<String, Any?>> = merchantNames.mapIndexed { i, name ->
        mapOf("id" to "m-${i + 1}", "merchant_name" to name, "country_code" to "AT", "latitude" to 48.2 + i * 0.001,
            "longitude" to 16.37, "payment_method" to "barcode")
    }

    /**
     * The partner's web pages (onboarding, value-added services, terms, ...): a plain page with
     * the page's name; the onboarding page lets the user add a card to the wallet in ?privatra_id.
     */
    private fun page(name: String): MockResponse {
        val html = """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width"><title>$name</title></head>
            |<body><h1>$name</h1>
            |<form method="post" action="/partner/cards" onsubmit="fetch(this.action,{method:'POST',body:JSON.stringify({privatra_id:new URLSearchParams(location.search).get('privatra_id'),display_name:'Card'})});return false;">
            |<button>Add card</button></form></body></html>""".trimMargin()
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html)
    }

    private fun token(): String = UUID.randomUUID().toString().replace("-", "")

    /** A JWT (HS256 under this backend's key) with these claims. */
    private fun jwt(claims: Map<String, Any?>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val unsigned = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(gson.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        return unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.toByteArray()))
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun respond(code: Int, body: String): MockResponse = MockResponse().setResponseCode(code).apply {
        if (body.isNotEmpty()) setHeader("Content-Type", "application/json").setBody(body)
    }

    companion object {
        private const val PASSWORD = "payment-backend"
        private val dir = File("stubs/server/at/privatra/sdk/stub")

        /** The store that trusts the stand-in's certificate. */
        val trustStore: File get() = File(dir, "payment-backend-trust.p12")
        const val trustStorePassword = PASSWORD

        private fun sslContext(): SSLContext {
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                File(dir, "payment-backend.p12").inputStream().use { load(it, PASSWORD.toCharArray()) }
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, PASSWORD.toCharArray()) }.keyManagers
            return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        }
    }
}
