package app.socket.conscrypt;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Configures TLS extensions on the SSL sockets that an implementation supports.
 */
public interface SslSocketAdapter {

  /**
   * Implementations that return false here are not expected to configure any socket.
   */
  boolean isSupported();

  boolean matchesSocket(SSLSocket sslSocket);

  /**
   * The raw List leaves the protocol element type unchecked at compile time.
   */
  void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols);

  String getSelectedProtocol(SSLSocket sslSocket);
}
