/*
 * Produces SSL sockets from the default factory of a freshly initialized TLS SSLContext and limits
 * each one to the TLSv1.1 and TLSv1.2 protocols. Every createSocket overload first asks the
 * delegate for a socket, then passes it through enableTlsProtocols before returning it. Cipher
 * suite queries go straight to the delegate unchanged.
 */
package network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that enables TLSv1.1 and TLSv1.2 on every socket it creates.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the provider's
        // defaults.
        context.init(null, null, null);

        this.delegate = context.getSocketFactory();
    }

    public final Socket enableTlsProtocols(Socket socket) {
        // Only SSLSocket instances are changed, and the same object is returned;
        // setEnabledProtocols throws IllegalArgumentException if either listed protocol is
        // unsupported.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // This socket is still unconnected, so the protocol limit is in place before any
        // handshake.
        Socket ss = delegate.createSocket();
        return enableTlsProtocols(ss);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the
        // result also closes that inner socket.
        Socket ss = delegate.createSocket(socket, host, port, autoClose);
        return enableTlsProtocols(ss);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket ss = delegate.createSocket(host, port);
        return enableTlsProtocols(ss);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket ss = delegate.createSocket(host, port, localHost, localPort);
        return enableTlsProtocols(ss);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ss = delegate.createSocket(host, port);
        return enableTlsProtocols(ss);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ss = delegate.createSocket(address, port, localAddress, localPort);
        return enableTlsProtocols(ss);
    }
}
