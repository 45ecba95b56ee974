/*
 * Applies OkHttp TLS settings to Conscrypt sockets by turning on session tickets and setting ALPN
 * protocol names, and reads back the negotiated application protocol. Each socket operation first
 * checks that the socket is a Conscrypt socket. For any other socket it does nothing or returns
 * null. The companion factory lets LazySocketAdapter create this adapter only when Conscrypt is
 * supported and the socket matches.
 */
package app.socket.conscrypt

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : SslSocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    if (matchesSocket(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      // A non-Conscrypt socket reports no selected protocol.
      null
    }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>
  ) {
    if (matchesSocket(sslSocket)) {
      // Enable session tickets.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val names = Platform.alpnProtocolNames(protocols).toTypedArray()
      Conscrypt.setApplicationProtocols(sslSocket, names)
    }
  }

  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  companion object {
    val factory: LazySocketAdapter.AdapterFactory = object : LazySocketAdapter.AdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

      override fun createAdapter(sslSocket: SSLSocket): SslSocketAdapter =
        ConscryptSocketAdapter()
    }
  }
}
