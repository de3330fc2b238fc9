package app.encryption

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import app.sdk.AppContextHolder
import logging.Logger2
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal

/**
 * The Android keystore as the SDK database's key and IV use it ([keyStore], null where the
 * platform has none), and the "iv_rsa_keys" RSA pair that keeps the database IV wrapped.
 */
object KeyHolder {

    @JvmStatic
    val keyStore: KeyStore? by lazy {
        try {
            KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
        } catch (e: Exception) {
            Logger2.w("KeyHolder", "No Android keystore: " + e.message)
            null
        }
    }

    /** Makes the "iv_rsa_keys" RSA pair, valid for 30 years. */
    @JvmStatic
    fun generateKeyPair() {
        val context: Context = AppContextHolder.context ?: return
        try {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 30)
            val spec = KeyPairGeneratorSpec.Builder(context).setAlias("iv_rsa_keys")
                .setSubject(X500Principal("CN=iv_rsa_keys")).setSerialNumber(BigInteger.ONE)
                .setStartDate(start.time).setEndDate(end.time).build()
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(spec)
            generator.generateKeyPair()
        } catch (e: Exception) {
            Logger2.e("KeyHolder", "Error while generating the IV's RSA keys", e)
        }
    }

    /** The bytes wrapped with the "iv_rsa_keys" public key, in Base64; null when that fails. */
    @JvmStatic
    fun encrypt(bytes: ByteArray): String? {
        val store = keyStore ?: return null
        return try {
            val entry = store.getEntry("iv_rsa_keys", null) as KeyStore.PrivateKeyEntry
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, entry.certificate.publicKey)
            val out = ByteArrayOutputStream()
            CipherOutputStream(out, cipher).use { it.write(bytes) }
            Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            Logger2.e("KeyHolder", "Error while encrypting the IV using RSA", e)
            null
        }
    }
}
