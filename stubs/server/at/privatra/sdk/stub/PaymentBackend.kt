package at.privatra.sdk.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the payment SDK's token backend (wallet registration, cards and barcodes, orders,
 * merchant tokens, QR codes, card menu, web page URLs) and for the merchant and partner side that
 * talks to it. A small HTTPS server on the loopback address, on a free port, with its own
 * in-memory storage; the SDK reaches it through the staging custom endpoint
 * (BCUiSdk.initialize's debug config "customEndpoint" = [endpoint]).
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
    }

    class Order(val code: String, val barcode: String, val amount: Long, var walletJwt: String) {
        var state = "pending"
        var tipAmount = 0L
    }

    val wallets = ConcurrentHashMap<String, Wallet>()
    val orders = ConcurrentHashMap<String, Order>()
    val merchantTokens = ConcurrentHashMap<String, String>()
    val telemetry: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val random = SecureRandom()
    private val gson = Gson()

    private val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(sslContext())
        createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, """{"errors":[{"code":"internal"}]}""")
            }
        }
        start()
    }

    /** host:port that replaces the staging base endpoint. */
    val endpoint: String get() = "127.0.0.1:${server.address.port}"

    val baseUrl: String get() = "https://$endpoint"

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/v1/").removePrefix("/")
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val method = exchange.requestMethod
        // Partner and merchant side: no wallet token.
        when {
            method == "POST" && path == "wallet" -> return register(exchange, json)
            method == "GET" && path == "public/sdk_host_config" ->
                return respond(exchange, 200, """{"sdk_host":"${exchange.requestHeaders.getFirst("X-Sdk-Host")}","platform":"android","sdk_version":"1"}""")
            method == "POST" && path == "partner/cards" -> return addCard(exchange, json)
            method == "POST" && path == "merchant/orders" -> return createOrder(exchange, json)
            method == "GET" && path.startsWith("merchant/orders/") ->
                return orders[path.substringAfterLast('/')]?.let {
                    respond(exchange, 200, gson.toJson(mapOf("code" to it.code, "state" to it.state, "amount" to it.amount, "tip_amount" to it.tipAmount)))
                } ?: respond(exchange, 404, """{"errors":[{"code":"not_found"}]}""")
            method == "POST" && path == "merchant/transactions" -> return merchantTransaction(exchange, json)
            method == "GET" && path.startsWith("merchant/transactions/") ->
                return orders[path.substringAfterLast('/')]?.let { respond(exchange, 200, """{"transaction_state":"${it.state}"}""") }
                    ?: respond(exchange, 404, """{"errors":[{"code":"not_found"}]}""")
            method == "GET" && path.startsWith("pages/") -> return page(exchange, path.removePrefix("pages/").removeSuffix(".html"))
        }
        val jwt = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val wallet = jwt?.let { wallets[it] } ?: return respond(exchange, 401, """{"errors":[{"code":"unauthorized"}]}""")
        when {
            method == "GET" && path == "cards" -> respond(exchange, 200, gson.toJson(wallet.cards.map { cardJson(it) }))
            method == "GET" && path == "cards/count" -> respond(exchange, 200, """{"count":${wallet.cards.size}}""")
            method == "POST" && path == "cards/remove" -> {
                wallet.cards.removeIf { it.id == json.str("card_id") || it.reference == json.str("card_id") }
                respond(exchange, 204, "")
            }
            method == "POST" && (path == "sessions" || path == "ap_sessions") -> session(exchange, wallet, json)
            method == "GET" && path == "card_menu" -> respond(exchange, 200, cardMenu(wallet))
            method == "GET" && path == "card_request_token" -> respond(exchange, 200, """{"card_request_token":"${token()}"}""")
            method == "GET" && path == "loyalty_claim_token" -> respond(exchange, 200, """{"loyalty_claim_token":"${token()}"}""")
            method == "GET" && path.startsWith("urls/") ->
                respond(exchange, 200, """{"webview_url":"$baseUrl/pages/${path.removePrefix("urls/")}.html"}""")
            method == "POST" && path == "orders/approve" -> approveOrder(exchange, jwt, json)
            method == "POST" && path == "merchant_tokens/confirm" -> {
                merchantTokens[json.str("token_request_id").orEmpty()] = json.str("state").orEmpty()
                respond(exchange, 204, "")
            }
            method == "POST" && path == "qr_code" -> qrCode(exchange, json)
            method == "POST" && path == "telemetry" -> {
                telemetry.add(body)
                respond(exchange, 204, "")
            }
            else -> respond(exchange, 404, """{"errors":[{"code":"not_found"}]}""")
        }
    }

    private fun register(exchange: HttpExchange, json: JsonObject) {
        val sdkHost = json.str("sdk_host")
        if (sdkHost.isNullOrEmpty()) return respond(exchange, 422, """{"errors":[{"code":"sdk_host_missing"}]}""")
        val jwt = token()
        val wallet = Wallet(UUID.randomUUID().toString(), sdkHost, json.str("country_code").orEmpty())
        wallets[jwt] = wallet
        respond(exchange, 201, gson.toJson(mapOf("jwt" to jwt, "privatra_id" to wallet.privatraId, "show_default_card" to true)))
    }

    private fun addCard(exchange: HttpExchange, json: JsonObject) {
        val card = onboardCard(json.str("privatra_id").orEmpty(), json.str("display_name") ?: "Card")
            ?: return respond(exchange, 404, """{"errors":[{"code":"wallet_not_found"}]}""")
        respond(exchange, 201, gson.toJson(cardJson(card)))
    }

    private fun cardJson(card: Card) = mapOf(
        "id" to card.id, "reference" to card.reference, "contract_id" to "contract-" + card.id.take(8), "state" to card.state,
        "display_name" to card.displayName,
        "webview_url" to "$baseUrl/pages/card.html", "is_ap_barcode_enabled" to false,
    )

    private fun session(exchange: HttpExchange, wallet: Wallet, json: JsonObject) {
        val card = wallet.cards.find { it.id == json.str("card_id") }
            ?: return respond(exchange, 404, """{"errors":[{"code":"card_not_found"}]}""")
        val current = json.str("current")
        val barcode = if (current == null || current == "new" || current !in card.barcodes) newBarcode(card) else current
        val offline = (1..3).map { mapOf("barcode" to newBarcode(card), "valid_until" to Instant.now().plusSeconds(86400).toString()) }
        respond(exchange, 201, gson.toJson(mapOf(
            "current" to mapOf("barcode" to barcode, "shortcode" to barcode.takeLast(4), "valid_until" to Instant.now().plusSeconds(300).toString()),
            "offline" to offline,
            "unread_messages" to 0,
        )))
    }

    private fun newBarcode(card: Card): String =
        ("98" + (1..16).joinToString("") { random.nextInt(10).toString() }).also { card.barcodes.add(it) }

    /** A merchant scans a barcode and asks for an amount; the wallet holding it must approve. */
    private fun createOrder(exchange: HttpExchange, json: JsonObject) {
        val order = openOrder(json.str("barcode").orEmpty(), json.get("amount")?.asLong ?: 0)
            ?: return respond(exchange, 404, """{"errors":[{"code":"barcode_unknown"}]}""")
        respond(exchange, 201, gson.toJson(mapOf("code" to order.code, "state" to order.state)))
    }

    /** The order a merchant opens for a scanned barcode, or null for a barcode no wallet holds. */
    fun openOrder(barcode: String, amount: Long): Order? {
        val jwt = wallets.entries.find { (_, w) -> w.cards.any { barcode in it.barcodes } }?.key ?: return null
        return Order(random.nextInt(Int.MAX_VALUE).toString(), barcode, amount, jwt).also { orders[it.code] = it }
    }

    /** A partner bank onboards a card for the wallet with the given privatra id. */
    fun onboardCard(privatraId: String, displayName: String): Card? {
        val wallet = wallets.values.find { it.privatraId == privatraId } ?: return null
        return Card(UUID.randomUUID().toString(), "ref-" + (wallet.cards.size + 1), displayName).also { wallet.cards.add(it) }
    }

    private fun approveOrder(exchange: HttpExchange, jwt: String, json: JsonObject) {
        val order = orders[json.str("code")]
        // An app-switch order belongs to the first wallet that answers it.
        if (order != null && order.walletJwt.isEmpty()) order.walletJwt = jwt
        if (order == null || order.walletJwt != jwt) return respond(exchange, 404, """{"errors":[{"code":"order_not_found"}]}""")
        if (order.barcode.isNotEmpty() && order.barcode != json.str("token")) return respond(exchange, 422, """{"errors":[{"code":"token_invalid"}]}""")
        if (order.state != "pending") return respond(exchange, 409, """{"errors":[{"code":"order_closed"}]}""")
        val state = json.str("state")
        if (state != "approved" && state != "canceled") return respond(exchange, 422, """{"errors":[{"code":"state_invalid"}]}""")
        order.state = state
        order.tipAmount = json.str("tip_amount")?.toLongOrNull() ?: 0
        respond(exchange, 200, gson.toJson(mapOf("barcode" to order.barcode)))
    }

    /** A merchant app starts a transaction that the wallet pays by app switch. */
    private fun merchantTransaction(exchange: HttpExchange, json: JsonObject) {
        val code = random.nextInt(Int.MAX_VALUE).toString()
        orders[code] = Order(code, "", json.get("amount")?.asLong ?: 0, "")
        respond(exchange, 201, gson.toJson(mapOf("transaction_id" to code, "checkin_code" to code)))
    }

    private fun qrCode(exchange: HttpExchange, json: JsonObject) {
        val qrCode = json.str("qr_code").orEmpty()
        val order = orders[qrCode.substringAfterLast('/')]
        if (order == null) return respond(exchange, 404, """{"errors":[{"code":"qr_code_unknown"}]}""")
        respond(exchange, 200, gson.toJson(mapOf("type" to "PAYMENT", "code" to order.code, "amount" to order.amount)))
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

    /**
     * The partner's web pages (onboarding, value-added services, terms, ...): a plain page with
     * the page's name; the onboarding page lets the user add a card to the wallet in ?privatra_id.
     */
    private fun page(exchange: HttpExchange, name: String) {
        val html = """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width"><title>$name</title></head>
            |<body><h1>$name</h1>
            |<form method="post" action="/partner/cards" onsubmit="fetch(this.action,{method:'POST',body:JSON.stringify({privatra_id:new URLSearchParams(location.search).get('privatra_id'),display_name:'Card'})});return false;">
            |<button>Add card</button></form></body></html>""".trimMargin()
        val bytes = html.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun token(): String = UUID.randomUUID().toString().replace("-", "")

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (code == 204 || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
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
