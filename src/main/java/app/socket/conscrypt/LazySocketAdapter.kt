package app.socket.conscrypt

import javax.net.ssl.SSLSocket

internal class LazySocketAdapter(
  private val socketAdapterFactory: AdapterFactory
) : SslSocketAdapter {
  private var delegate: SslSocketAdapter? = null

  /**
   * Synchronized so concurrent callers create at most one delegate. Once set, it is reused for
   * every later socket without checking the match again.
   */
  @Synchronized private fun findDelegate(socket: SSLSocket): SslSocketAdapter? {
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.createAdapter(socket)
    }
    return delegate
  }

  /**
   * Asks the factory directly and never creates the delegate.
   */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    socketAdapterFactory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<*>
  ) {
    findDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  /**
   * Always true; when no socket has matched, the other calls return null or do nothing.
   */
  override fun isSupported(): Boolean = true

  interface AdapterFactory {
    /** Returns true if the socket uses a suitable concrete implementation. */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Returns a newly created [SslSocketAdapter] for use with the [sslSocket]
     * which must match.
     *
     * @see matchesSocket
     */
    fun createAdapter(sslSocket: SSLSocket): SslSocketAdapter
  }
}
