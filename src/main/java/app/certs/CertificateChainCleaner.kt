/*
 * Declares a step that takes a peer certificate chain and a hostname and returns a reduced chain.
 */
package app.certs

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

public abstract class CertificateChainCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    public abstract fun cleanCertificateChain(certificateChain: List<Certificate>, hostname: String): List<Certificate>
}
