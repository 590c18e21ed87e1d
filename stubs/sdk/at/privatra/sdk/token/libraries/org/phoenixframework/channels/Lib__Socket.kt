/*
 * Carries Phoenix channel messages as JSON over an OkHttp web socket, routing replies to pushes by
 * ref and other events to channels by topic. The Phoenix Java client's socket sends a heartbeat on
 * a timer while it is open, but this stub never sends one.
 */
package at.privatra.sdk.token.libraries.org.phoenixframework.channels

import at.privatra.sdk.network.BCRestRequestCertificateSpec
import at.privatra.sdk.network.BCRestSSLSocketFactory
import java.io.IOException
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.schedule
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/*
 * Stand-in for the Phoenix channels client that the token SDK ships shaded (no registry serves it):
 * the members that the SDK's web socket code calls, over OkHttp's web socket. Messages are
 * Phoenix's JSON objects {topic, event, payload, ref}; a push gets its answer as a "phx_reply"
 * with the push's ref and the payload {status, response}.
 */

fun interface Lib__IMessageCallback {
    fun onMessage(envelope: Lib__Envelope)
}

fun interface Lib__ISocketOpenCallback {
    fun onOpen()
}

fun interface Lib__IErrorCallback {
    fun onError(reason: String)
}

/** A message on a channel. */
class Lib__Envelope(val topic: String, val event: String, val payload: JSONObject, val ref: String?)

/** A message sent on a channel; its reply goes to the callbacks of the reply's status ("ok", "error"). */
class Lib__Push internal constructor(val event: String, val payload: JSONObject, val ref: String) {
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<Lib__IMessageCallback>>()
    @Volatile private var reply: Lib__Envelope? = null

    fun receive(status: String, callback: Lib__IMessageCallback): Lib__Push {
        callbacks.getOrPut(status) { CopyOnWriteArrayList() }.add(callback)
        reply?.takeIf { it.payload.optString("status") == status }?.let { callback.onMessage(it) }
        return this
    }

    internal fun replied(envelope: Lib__Envelope) {
        reply = envelope
        callbacks[envelope.payload.optString("status")]?.forEach { it.onMessage(envelope) }
    }
}

/** A topic on the socket: its events go to the callbacks bound with [on]. */
class Lib__Channel internal constructor(private val socket: Lib__Socket, val topic: String, private val params: JSONObject) {
    private val bindings = ConcurrentHashMap<String, CopyOnWriteArrayList<Lib__IMessageCallback>>()

    fun on(event: String, callback: Lib__IMessageCallback): Lib__Channel {
        bindings.getOrPut(event) { CopyOnWriteArrayList() }.add(callback)
        return this
    }

    @Throws(IOException::class)
    fun join(): Lib__Push = push("phx_join", params)

    /** On a closed socket there is nothing to leave: the push gets no reply. */
    fun leave(): Lib__Push = try {
        push("phx_leave", JSONObject())
    } catch (e: IOException) {
        Lib__Push("phx_leave", JSONObject(), "")
    }

    @Throws(IOException::class)
    fun push(event: String, payload: JSONObject): Lib__Push = socket.push(topic, event, payload)

    internal fun trigger(envelope: Lib__Envelope) = bindings[envelope.event]?.forEach { it.onMessage(envelope) }
}

/**
 * The connection to the server's socket endpoint (wss://...), with the client certificate of
 * [certificateSpec] when one is given.
 */
class Lib__Socket(private val endpoint: String, private val certificateSpec: BCRestRequestCertificateSpec?) {
    private val channels = CopyOnWriteArrayList<Lib__Channel>()
    private val pushes = ConcurrentHashMap<String, Lib__Push>()
    private val openCallbacks = CopyOnWriteArrayList<Lib__ISocketOpenCallback>()
    private val errorCallbacks = CopyOnWriteArrayList<Lib__IErrorCallback>()
    private val refs = AtomicLong()
    private var reconnectOnFailure = true
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var connected = false

    fun reconectOnFailure(reconnect: Boolean) {
        reconnectOnFailure = reconnect
    }

    fun onOpen(callback: Lib__ISocketOpenCallback): Lib__Socket = also { openCallbacks.add(callback) }

    fun onError(callback: Lib__IErrorCallback): Lib__Socket = also { errorCallbacks.add(callback) }

    fun isConnected() = connected

    fun chan(topic: String, payload: JSONObject): Lib__Channel = Lib__Channel(this, topic, payload).also { channels.add(it) }

    fun removeAllChannels() = channels.clear()

    /** Opens the connection; messages pushed before it is open are sent once it is. */
    @Throws(IOException::class)
    fun connect() {
        val sslFactory = BCRestSSLSocketFactory()
        val client = try {
            OkHttpClient.Builder().sslSocketFactory(sslFactory.getSSLSocketFactory(certificateSpec), sslFactory.getTrustManager()!!).build()
        } catch (e: Exception) {
            throw IOException("No TLS set-up for the socket.", e)
        }
        webSocket = client.newWebSocket(Request.Builder().url(endpoint).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                openCallbacks.forEach { it.onOpen() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JSONObject(text)
                val envelope = Lib__Envelope(message.optString("topic"), message.optString("event"),
                    message.optJSONObject("payload") ?: JSONObject(), message.optString("ref").takeIf { !message.isNull("ref") })
                if (envelope.event == "phx_reply") {
                    envelope.ref?.let { pushes.remove(it) }?.replied(envelope)
                } else {
                    channels.filter { it.topic == envelope.topic }.forEach { it.trigger(envelope) }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connected = false
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connected = false
                errorCallbacks.forEach { it.onError(t.message ?: t.toString()) }
                if (reconnectOnFailure && this@Lib__Socket.webSocket === webSocket) Timer(true).schedule(5000) { connect() }
            }
        })
    }

    @Throws(IOException::class)
    fun disconnect() {
        connected = false
        webSocket?.close(1000, null)
        webSocket = null
    }

    @Throws(IOException::class)
    internal fun push(topic: String, event: String, payload: JSONObject): Lib__Push {
        val push = Lib__Push(event, payload, refs.incrementAndGet().toString())
        pushes[push.ref] = push
        val message = JSONObject().put("topic", topic).put("event", event).put("payload", payload).put("ref", push.ref)
        if (webSocket?.send(message.toString()) != true) {
            pushes.remove(push.ref)
            throw IOException("The socket is closed.")
        }
        return push
    }
}
