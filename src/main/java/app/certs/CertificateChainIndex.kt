/*
 * Finds, in a fixed set of CA certificates, the one whose key signed a given certificate.
 * Certificates are grouped by subject once at construction. Equality and hashing depend only on
 * that grouping.
 */
package app.certs

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by subject to find the one that signed a given certificate.
 */
class CertificateChainIndex constructor(vararg caCerts: X509Certificate) : IssuerLookup {
    /**
     * Duplicate certificates under one subject collapse into a single set entry.
     */
    val certificatesByPrincipal: Map<X500Principal, Set<X509Certificate>> = caCerts.toList().groupBy { it.subjectX500Principal }.mapValues { it.value.toSet() }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        // Returns the first candidate with the matching subject whose key verifies the signature.
        // Any exception from verify counts as a non-match, and null means no candidate passed.
        return certificatesByPrincipal[cert.issuerX500Principal]?.find { potential ->
            try {
                cert.verify(potential.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is CertificateChainIndex && other.certificatesByPrincipal == certificatesByPrincipal

    override fun hashCode(): Int = certificatesByPrincipal.hashCode()

}
