/*
 * Wraps a TLSv1.2 SSLContext's socket factory so that the sockets it returns are limited to
 * TLSv1.2. The constructor arguments go straight into SSLContext.init, where null means the
 * platform default, and the resulting factory becomes the delegate. Overloads taking a host name
 * or a layered socket delegate and then restrict the protocol list. Overloads whose target is an
 * InetAddress throw IOException instead, and cipher suite queries pass through unchanged.
 */
package at.privatra.sdk.network

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.SecureRandom
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class BCRestTLSSocketFactory(keyManager: Array<KeyManager>?, trustManager: Array<TrustManager>?, secureRandom: SecureRandom?)
    : SSLSocketFactory()
{
    /**
     * Assigned in the init block, so it is set before any createSocket call can reach it.
     */
    private val delegate: SSLSocketFactory

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket
    {
        // Layers TLS over the existing socket s; with autoClose true, closing the returned socket
        // also closes s.
        val socket = delegate.createSocket(s, host, port, autoClose)
        // A result that is not an SSLSocket is returned without any protocol change.
        if (socket != null && socket is SSLSocket)
        {
            // Replaces the whole protocol list, so every other version, older or newer, is
            // disabled even when the platform supports it.
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    override fun getDefaultCipherSuites() = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites() = delegate.supportedCipherSuites

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket
    {
        val socket = delegate.createSocket(host, port)
        if (socket != null && socket is SSLSocket)
        {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket
    {
        // Callers must use the host-name overloads to get a socket from this factory.
        throw IOException("NOT SUPPORTED")
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket
    {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        if (socket != null && socket is SSLSocket)
        {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket
    {
        throw IOException("NOT SUPPORTED")
    }

    init
    {
        val context = SSLContext.getInstance("TLSv1.2")
        context.init(keyManager, trustManager, secureRandom)
        delegate = context.socketFactory
    }
}
