package at.privatra.sdk.network

import java.io.InputStream
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Runs each request on a shared cached pool and blocks the caller until the response arrives or
 * 240 s pass.
 */
internal class BCRestHttpRequestUtil {
  val sslSocketFactory: BCRestSSLSocketFactory

  init {
    sslSocketFactory = BCRestSSLSocketFactory()
  }

  fun cancelRequest(request: BCRestRequest) {
    val url: String? = request.url
    // Requests are tracked by URL, so with two requests in flight for the same URL only the one
    // stored last is cancelled.
    synchronized(pendingRequests) {
      if (pendingRequests.containsKey(url)) {
        val future: Future<*> = pendingRequests.get(url)!!
        future.cancel(true)
        pendingRequests.remove(url)
        BCLog.d(TAG, "request canceled: $url")
      }
    }
  }

  @Throws(BCRestHttpRequestException::class)
  fun runRequest(
      request: BCRestRequest,
      rootUrl: String,
      pinCertificate: Boolean,
      sendJsonBody: Boolean
  ): BCRestResponse? {
    val requestDataUrl: String? = request.url
    val futureHttp: Future<*> = executor.submit(
        HttpRequestTask(
            this,
            request,
            rootUrl,
            pinCertificate,
            sendJsonBody
        )
    )
    synchronized(pendingRequests) { pendingRequests.put(requestDataUrl, futureHttp) }
    val retval: BCRestResponse?
    try {
      // The future is fetched back by URL, so the caller waits on whichever request was stored
      // last for that URL.
      val future: Future<*> = synchronized(pendingRequests) { pendingRequests.get(request.url)!! }
      // 240000 ms is four minutes.
      retval = future.get(240000, TimeUnit.MILLISECONDS) as BCRestResponse
    } catch (e: Exception) {
      // The task's own failure arrives wrapped, so its cause is rethrown. A timeout, a cancel or
      // any other failure is reported as a request exception with its message.
      throw (e.cause as? BCRestHttpRequestException ?: BCRestHttpRequestException(e.message))
    }
    // The entry is removed only after a successful response.
    synchronized(pendingRequests) { pendingRequests.remove(request.url) }
    return retval
  }

  companion object {
    private val TAG: String = "BCRestHttpRequestUtil"
    private val pendingRequests: HashMap<String?, Future<*>> = HashMap()
    /**
     * A cached pool starts a new thread whenever none is idle, so there is one thread per
     * concurrent request.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool(Executors.defaultThreadFactory())
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private const val MAX_REST_RESPONSE_SIZE = 2 * 1024 * 1024
    /**
     * Encodes keys and values as UTF-8 in map order. A null value gives "key=", and a null or
     * empty map gives "". For example {a:"x y", b:null} gives "a=x+y&b=".
     */
    fun buildQueryString(params: LinkedHashMap<String, out Any?>?): String {
      val sb: StringBuilder = StringBuilder()
      if (params != null) {
        var first: Boolean = true
        for ((key, value) in params) {
          if (first) {
            first = false
          } else {
            sb.append("&")
          }
          sb.append(URLEncoder.encode(key, "UTF-8"))
          sb.append("=")
          if (value == null) {
            sb.append("")
          } else {
            sb.append(URLEncoder.encode(value.toString(), "UTF-8"))
          }
        }
      }
      return sb.toString()
    }

    /**
     * Reads until end of stream or 2 MiB, whichever comes first. Bytes beyond the limit stay
     * unread. For example, a 20,000-byte stream is read in chunks of 8192, 8192 and 3616.
     */
    fun readFully(i: InputStream): ByteArray {
      // Upper limit: reading stops once this many bytes have been read
      val limit: Int = MAX_REST_RESPONSE_SIZE
      var totalRead: Int = 0
      var current: ByteArray? = null
      var chunks: ArrayList<ByteArray>? = null
      do {
        // Allocate chunks of up to 8k without exceeding the limit
        var chunk: ByteArray = ByteArray(Math.min(limit - totalRead, 8192))
        var read: Int = 0
        var n: Int
        do {
          // Try to read as much as possible. It's not guaranteed to succeed, so we need to process
          // the actual length returned and accumulate it. read() blocks until data is available,
          // the end of the stream is reached or an error occurs.
          n = i.read(
              chunk,
              read,
              Math.min(chunk.size - read, limit - totalRead)
          )
          // n is 0 once the chunk is full, since the requested length is then 0.
          if (n > 0) {
            read += n
            totalRead += n
          }
          // Keep reading while data arrives and the limit has not been hit.
        } while (n > 0 && totalRead < limit)
        if (read > 0) {
          // Keeps the total below Int.MAX_VALUE - 8.
          if (Int.MAX_VALUE - 8 - totalRead < read) {
            // Overflow protection
            throw OutOfMemoryError("Required array size too large")
          }
          if (read != chunk.size) {
            // Resize the array to match the actual data length
            chunk = Arrays.copyOfRange(
                chunk,
                0,
                read
            )
          }
          if (current == null) {
            current = chunk
          } else {
            if (chunks == null) {
              chunks = ArrayList<ByteArray>(2)
              chunks.add(current)
            }
            chunks.add(chunk)
          }
        }
        // n < 0 means end of stream; n == 0 only means the chunk filled, so reading goes on.
        if (n < 0 || totalRead >= limit) {
          break
        }
      } while (true)
      // A single chunk of the full length is returned without copying.
      return if (chunks == null) {
        if (current == null) {
          ByteArray(0)
        } else if (current.size == totalRead) {
          current
        } else {
          Arrays.copyOf(
              current,
              totalRead
          )
        }
      } else {
        val r: ByteArray = ByteArray(totalRead)
        var offset: Int = 0
        var remaining: Int = totalRead
        for (`b`: ByteArray in chunks) {
          // Chunks are already trimmed, so remaining only bounds the last copy.
          val cl: Int = Math.min(`b`.size.toDouble(), remaining.toDouble()).toInt()
          System.arraycopy(
              `b`, 0, r,
              offset, cl
          )
          offset += cl
          remaining -= cl
        }
        r
      }
    }
  }
}
