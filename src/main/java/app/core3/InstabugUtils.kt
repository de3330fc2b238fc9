package app.core3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.encryption.StaticKeyProvider

import util.ViewBindingUtil

/* Left out: an import of the left-out code below (see README).
import eg.c_2
*/

/* Left out: imports of the left-out code below (see README).
import g5.cc_2
import g5.dc_2
import g5.ec_2
import g5.gc_2
import g5.ib_2
import g5.lc_2
import g5.p4_2
*/

import app.bottomsheet.CancelListener

/* Left out: an import of the left-out code below (see README).
import i5.CalendarLimits
*/

import app.bugreport.core.CoreUtils
/* Left out: an import of the left-out code below (see README).
import app.concurrent.NameResolver
*/
import app.core2.MigrationHelper
import app.encryption.KeyHolder
import app.sdk.AppContextHolder
import app.valralin.ValraLin
import core.singleton.ConfigProvider
import logging.Logger2
import network2.ApiClient
/* Left out: an import of the left-out code below (see README).
import of.NonFatalException
*/

/* Left out: an import of the left-out code below (see README).
import j5.da_2
*/

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Field
import java.lang.reflect.Type
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.IDN
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

import me.relex.circleindicator.CircleIndicator3

import org.json.JSONException

/* Left out: an import of the left-out code below (see README).
import s5.o2_2
*/

/* Left out: an import of the left-out code below (see README).
import tf.d
*/

/* Left out: an import of the left-out code below (see README).
import vm.ScreenOffCallback
*/

import com.google.android.gms.common.util.PlatformVersion

/**
 * Instances hold no state; the overrides below only delegate or do nothing.
 */
class InstabugUtils() : CancelListener {

    constructor(
        motionLayout: MotionLayout, imageView: View, cardView: CardView, button: Button, secondCardView: CardView,
        thirdCardView: CardView, primaryFab: FloatingActionButton, secondaryFab: FloatingActionButton,
        statusContainer: ConstraintLayout, imgIncoming: ImageView, imgTick: ImageView,
        txtDate: TextView, callEnded: View, txtStatus: TextView, txtTitle: TextView,
        carouselContainer: ConstraintLayout, txtTimer: TextView, txtCounter: TextView,
        iecContainer: ConstraintLayout, expandableContainer: ConstraintLayout, imgIecIcon: TextView,
        txtIecLabel: TextView, txtSoName: TextView, txtSoSubtitle: TextView,
        edtIecInput: EditText, txtIecArrow: TextView, txtIecStatus: TextView,
        txtIecCancel: TextView, txtIecSuccess: TextView, carouselViewPager: ViewPager2,
        carouselIndicator: CircleIndicator3, secondaryOverlay: View, primaryOverlay: View,
        imgBackground: ImageView
    ) : this()

    /**
     * Process-wide caches and shared instances; nothing here is cleared once set, except the
     * instant-app pair, which isInstantApp2 resets.
     */
    companion object {
        // Read and written by isInstantApp2 under its lock, together with cachedInstantApp.
        @JvmField
        var cachedContext: Context? = null
        @JvmField
        var cachedInstantApp: Boolean? = null
        /* Left out: the calendar limits, a date picker internal (see README).
        @JvmField
        var configStore: CalendarLimits? = null
        */
        @JvmField
        var sharedInstance: InstabugUtils? = null
        // Holds the key from getEncryptionKey; once non-null it is returned without touching the
        // keystore again.
        @JvmField
        var encryptionKey: Key? = null
        @JvmField
        val defaultInstance = InstabugUtils()
        @JvmField
        val viewBindingUtil = ViewBindingUtil()
        @JvmField
        val secondaryInstance = InstabugUtils()

        /* Left out: a JSON library internal (its field-name annotation) (see README).
        @JvmStatic
        fun resolveFieldName(field: Field, serializeNulls: Boolean): String {
            // Without the annotation the field's own name is used. With it, serializeNulls picks
            // the primary name, otherwise a non-empty alternate wins over the name.
            val annotation = field.getAnnotation(c_2::class.java)
            if (annotation == null) {
                return field.name
            } else {
                if (serializeNulls) {
                    return annotation.name
                } else {
                    return if (annotation.alternate.isEmpty())
                        annotation.name
                    else
                        annotation.alternate
                }
            }
        }
        */

        /**
         * Below API 23 a random AES key is wrapped with an RSA key pair from the Android keystore and
         * kept in preferences; from API 23 the keystore holds the AES key itself. Falls back to the
         * static key when no key could be obtained.
         */
        @JvmStatic
        @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
        fun getEncryptionKey(): Key? {
            // Only the first successful call does keystore work; later calls return the cached
            // key, even if it came from the static fallback.
            if (encryptionKey == null) {
                val version = Build.VERSION.SDK_INT
                var key: Key? = null
                if (version < 23) {
                    // A new AES key is made only when no wrapped key is stored yet, so an existing
                    // stored key is never replaced.
                    if (ConfigProvider.getStoredKey().length == 0) {
                        val rsaKeyStore = KeyHolder.keyStore
                        // The RSA pair is created once per alias and then reused to wrap and
                        // unwrap the AES key.
                        if (rsaKeyStore != null && !rsaKeyStore.containsAlias("rsa_keys")) {
                            val application = AppContextHolder.context as Application?
                            if (application != null) {
                                try {
                                    val start = Calendar.getInstance()
                                    val end = Calendar.getInstance()
                                    // The self-signed certificate is valid for 30 years from now.
                                    end.add(Calendar.YEAR, 30)
                                    val spec = KeyPairGeneratorSpec.Builder(application).setAlias("rsa_keys")
                                        .setSubject(X500Principal("CN=rsa_keys"))
                                        .setSerialNumber(BigInteger.ONE).setStartDate(start.time)
                                        .setEndDate(end.time).build()
                                    val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                                    generator.initialize(spec)
                                    generator.generateKeyPair()
                                } catch (e: Exception) {
                                    Logger2.c("Post18KeyGenerator", "Error while generating RSA keys")
                                    ValraLin.report(e, "Error while generating RSA keys")
                                }
                            }
                        }

                        // 32 random bytes give a 256-bit AES key.
                        val keyBytes = ByteArray(32)
                        SecureRandom().nextBytes(keyBytes)
                        val wrappingKeyStore = KeyHolder.keyStore
                        // If wrapping fails, an empty string is stored, so the next process finds
                        // no key and tries again.
                        val wrappedKey: String? = if (wrappingKeyStore != null) {
                            try {
                                val entry = wrappingKeyStore.getEntry("rsa_keys", null) as KeyStore.PrivateKeyEntry
                                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
                                cipher.init(Cipher.ENCRYPT_MODE, entry.certificate.publicKey)
                                val outputStream = ByteArrayOutputStream()
                                val cipherOutputStream = CipherOutputStream(outputStream, cipher)
                                cipherOutputStream.write(keyBytes)
                                cipherOutputStream.close()
                                Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                            } catch (e: Exception) {
                                Logger2.c("Post18KeyGenerator", "Error while encrypting key using RSA")
                                ValraLin.report(e, "Error while encrypting key using RSA")
                                ""
                            } catch (e: OutOfMemoryError) {
                                Logger2.c("Post18KeyGenerator", "OOM while encrypting key using RSA")
                                ValraLin.report(e, "OOM while encrypting key using RSA")
                                ""
                            }
                        } else {
                            ""
                        }

                        // With no editor nothing is saved, and the read-back below cannot unwrap
                        // this key.
                        val editor = ConfigProvider.editor
                        if (editor != null) {
                            editor.putString("ib_encryption_key", wrappedKey ?: "")
                            editor.apply()
                        }
                    }

                    val storedKey = ConfigProvider.getStoredKey()
                    val decryptedKey: ByteArray? = if (KeyHolder.keyStore != null) {
                        try {
                            val encryptedBytes = Base64.decode(storedKey, Base64.DEFAULT)
                            val entry = KeyHolder.keyStore?.getEntry("rsa_keys", null) as KeyStore.PrivateKeyEntry
                            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
                            cipher.init(Cipher.DECRYPT_MODE, entry.privateKey)
                            val cipherInputStream = CipherInputStream(ByteArrayInputStream(encryptedBytes), cipher)
                            // Bytes are read one at a time until -1; the RSA-unwrapped result is
                            // only the 32 key bytes, so the list stays small.
                            val values = ArrayList<Byte>()
                            while (true) {
                                val read = cipherInputStream.read()
                                if (read == -1) {
                                    break
                                }
                                values.add(read.toByte())
                            }
                            val bytes = ByteArray(values.size)
                            for (i in 0 until values.size) {
                                bytes[i] = values[i]
                            }
                            bytes
                        } catch (e: Exception) {
                            Logger2.c("Post18KeyGenerator", "Error while decrypting encryption key using RSA")
                            ValraLin.report(e, "Error while decrypting encryption key using RSA")
                            null
                        } catch (e: OutOfMemoryError) {
                            Logger2.c("Post18KeyGenerator", "OOM while decrypting key using RSA")
                            ValraLin.report(e, "OOM while decrypting encryption key using RSA")
                            null
                        }
                    } else {
                        null
                    }

                    // A failed or empty unwrap gives no AES key, and the static key is used
                    // instead.
                    if (decryptedKey != null && decryptedKey.isNotEmpty()) {
                        key = SecretKeySpec(decryptedKey, "AES")
                    }
                    encryptionKey = key ?: StaticKeyProvider.a()
                } else if (version >= 23) {
                    val keyStore = KeyHolder.keyStore
                    // A missing keystore also leads into generation; the key is then read back
                    // only if the keystore exists.
                    if (keyStore == null || !keyStore.containsAlias("aes_key")) {
                        try {
                            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                            // Turning off randomized encryption lets callers pass their own GCM
                            // IV.
                            keyGenerator.init(
                                KeyGenParameterSpec.Builder("aes_key", 3).setBlockModes("GCM")
                                    .setEncryptionPaddings("NoPadding").setKeySize(256)
                                    .setRandomizedEncryptionRequired(false).build()
                            )
                            keyGenerator.generateKey()
                        } catch (e: Exception) {
                            Logger2.c("Post22KeyGenerator", "Failed to generate encryption key using keystore")
                            ValraLin.report(e, "Failed to generate encryption key using keystore")
                        }
                    }
                    val aesKeyStore = KeyHolder.keyStore
                    if (aesKeyStore != null) {
                        key = aesKeyStore.getKey("aes_key", null)
                    }
                    // Falls back to the static key when the keystore gave nothing.
                    encryptionKey = key ?: StaticKeyProvider.a()
                }
            }
            return encryptionKey
        }

        /* Left out: the non-fatal builder, which needs the non-fatal model (see README).
        @JvmStatic
        fun createNonFatal(e: Throwable, element: StackTraceElement?, details: String?): NonFatalException {
            // Partial data is tolerated: a failure while filling fields is logged, and whatever
            // was set so far is still returned.
            val nonFatal = NonFatalException()

            try {
                nonFatal.b = e.javaClass.name
                nonFatal.i = details

                nonFatal.j = qi.g_2.a(e.stackTrace, e.javaClass.canonicalName)

                // Without a stack element the location fields keep their defaults.
                if (element != null) {
                    if (element.className != null) {
                        nonFatal.c = element.className
                    }

                    if (element.fileName != null) {
                        nonFatal.e = element.fileName
                    }

                    if (element.methodName != null) {
                        nonFatal.d = element.methodName
                    }

                    nonFatal.f = element.lineNumber
                } else {
                    Logger2.i("NonFatalFormatter", "Incomplete non-fatal stacktrace")
                }
            } catch (exception: Exception) {
                Logger2.d("NonFatalFormatter", "Something went wrong while creating non-fatal", exception)
            }

            return nonFatal
        }
        */

        @JvmStatic
        @Throws(IOException::class)
        fun appendWithTransform(
            sb: Appendable,
            element: Any?,
            transform: ((Any?) -> CharSequence)?
        ) {
            // A transform takes priority; the null-inclusive CharSequence check means a null
            // element without a transform is appended as the four characters "null".
            when {
                transform != null -> sb.append(transform.invoke(element))
                element is CharSequence? -> sb.append(element)
                element is Char -> sb.append(element)
                else -> sb.append(element.toString())
            }
        }

        @JvmStatic
        fun compareNullSafe(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // Identical references, including two nulls, compare equal; otherwise null sorts
            // before any value.
            return if (a === b) 0
            else when {
                a == null -> -1
                b == null -> 1
                else -> a!!.compareTo(b)
            }
        }

        @JvmStatic
        fun hardAssert(value: Boolean, errorMessage: String, vararg args: Any?) {
            // The message is formatted only on failure, so passing args costs nothing when the
            // check holds.
            if (!value) {
                throw AssertionError("hardAssert failed: " + String.format(errorMessage, *args))
            }
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp2(appContext: Context): Boolean {
            val context = appContext.getApplicationContext()

            // The cache is keyed by the identity of the application context; a different context
            // forces a fresh lookup.
            cachedContext?.let { cachedContext ->
                cachedInstantApp?.let { cachedInstantApp ->
                    if (cachedContext === context) {
                        return cachedInstantApp
                    }
                }
            }

            val cachedValue: Boolean
            // Cleared first, so if the lookup throws, no stale answer stays paired with the old
            // context.
            cachedInstantApp = null

            if (PlatformVersion.isAtLeastO()) {
                cachedValue = context.getPackageManager().isInstantApp()
            } else {
                // Fallback probe: being able to load the runtime class counts as running as an
                // instant app.
                cachedValue = try {
                    appContext.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }

            cachedInstantApp = cachedValue
            cachedContext = context

            return cachedValue
        }

        @JvmStatic
        fun asLong(o: Any?): Long? {
            // Only Int and Long convert; other numeric types such as Short or Double give null.
            return when (o) {
                is Int -> o.toLong()
                is Long -> o
                else -> null
            }
        }

        @JvmStatic
        fun joinPath(directory: List<String>): String {
            // An empty list is the root "/"; otherwise there is no leading slash, e.g. ["a", "b"]
            // -> "a/b".
            if (directory.isEmpty()) {
                return "/"
            } else {
                val sb = StringBuilder()

                var first: Boolean = true
                for (pathPart in directory) {
                    if (!first) {
                        sb.append("/")
                    }

                    first = false

                    sb.append(pathPart)
                }

                return sb.toString()
            }
        }

        @JvmStatic
        fun playAnimatorsTogether(set: AnimatorSet, animators: MutableList<Animator?>) {
            // All entries must be non-null; the loop dereferences each one.
            val numAnimators: Int = animators.size

            // Example: (delay 100, duration 300) and (delay 0, duration 350) give 400.
            var maxTotalDuration: Long = 0
            for (i in 0..<numAnimators) {
                val animator = animators.get(i)
                val totalDuration = animator!!.getStartDelay() + animator.getDuration()
                maxTotalDuration = Math.max(maxTotalDuration, totalDuration)
            }

            // A do-nothing animator lasting as long as the longest delay plus duration makes the
            // whole set last at least that long.
            val dummyAnim: ValueAnimator = ValueAnimator.ofInt(0, 0)
            dummyAnim.setDuration(maxTotalDuration)
            // The caller's list is changed: the placeholder animator becomes its first entry.
            animators.add(0, dummyAnim)

            set.playTogether(animators)
        }

        @JvmStatic
        fun hasButtonsOrCheckBox(actionButtonLayout: DialogActionButtonLayout?): Boolean {
            // With no layout there is nothing to show, so the answer is false.
            if (actionButtonLayout == null) {
                return false
            }

            val visibleButtons = actionButtonLayout.visibleButtons

            return visibleButtons.isNotEmpty() || MigrationHelper.isVisibleWithText(actionButtonLayout.checkBoxPrompt)
        }

        @JvmStatic
        fun splitPath(s: String): List<String> {
            val elements = ArrayList<String>()

            // Empty segments are dropped, so "/a//b/" -> ["a", "b"] and "/" -> [].
            val segments = s.split("/")
            var i: Int = 0
            while (i < segments.size) {
                if (segments[i].isNotEmpty()) {
                    elements.add(segments[i])
                }
                i++
            }

            return elements
        }

        @JvmStatic
        fun rethrowFatal(e: Throwable) {
            // Only errors the VM cannot recover from are rethrown; any other throwable returns
            // normally so the caller can handle it.
            if (e is VirtualMachineError) {
                throw e
            } else if (e is ThreadDeath) {
                throw e as Throwable
            } else if (e is LinkageError) {
                throw e as Throwable
            }
        }

        /* Left out: an HTTP library internal (its address parser and buffer) (see README).
        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            // Start by testing for IPv6 addresses. If it looks like an IPv6 address, we're done.
            if (host.contains(":")) {
                // Brackets, as used around IPv6 literals in URLs, are stripped before parsing.
                val inetAddressBytes = (if (host.startsWith("[") && host.endsWith("]")) {
                    zo.a_2.b(host, 1, host.length - 1)
                } else {
                    zo.a_2.b(host, 0, host.length)
                }) ?: return null

                // An IPv4-mapped IPv6 literal comes back from getByAddress as a 4-byte address;
                // that case is handled below.
                val address = InetAddress.getByAddress(inetAddressBytes)
                val bytes = address.address

                if (bytes.size == 16) {
                    // Find the longest run of zero groups; it is written as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < bytes.size) {
                        val currentRunOffset = i
                        // The scan steps by 2 bytes, one 16-bit group at a time.
                        while (i < 16 && bytes[i].toInt() == 0 && bytes[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // Only runs of at least two zero groups (4 bytes) are shortened; a strict
                        // ">" keeps the first of equal-length runs.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        i += 2
                    }

                    val result = mp.d()
                    i = 0
                    while (i < bytes.size) {
                        // Example: for "::1" the run starts at 0 with length 14, giving ":" then
                        // ":1". A run that ends at byte 16 needs a second ":", e.g. "1::".
                        if (i == longestRunOffset) {
                            result.h0(':'.code)
                            i += longestRunLength
                            if (i == 16) {
                                result.h0(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.h0(':'.code)
                            }
                            val group = (bytes[i].toInt() and 0xff) shl 8 or (bytes[i + 1].toInt() and 0xff)
                            result.l(group.toLong())
                            i += 2
                        }
                    }
                    return result.V()
                }
                if (bytes.size == 4) {
                    return address.hostAddress // An IPv4-mapped address.
                }
                throw AssertionError("Invalid IPv6 address: '" + host + "'")
            }

            try {
                // The host is either a hostname or a malformed address. If it has a % it isn't a hostname.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                val containsProhibited = result.any {
                    // Control characters, DEL and above, and URL delimiters make the host invalid.
                    it.code <= 0x1F || it.code >= 0x7F ||
                            " #%/:?@[\\]".contains(it)
                }

                if (containsProhibited) {
                    return null
                }
                return result
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        */

        /* Left out: a Play services internal (its JSON request and callbacks) (see README).
        @JvmStatic
        fun post(
            url: String,
            request: dc_2,
            callback: lc_2,
            responseClass: Type?,
            urlConnectionDecorators: gc_2
        ) {
            try {
                // The body is JSON encoded with the platform default charset; its byte length is
                // fixed before any bytes are sent.
                val urlConnection = (CoreUtils.openConnection(URL(url)) as HttpURLConnection)
                urlConnection.setDoOutput(true)
                val bytes = request.zza().toByteArray(Charset.defaultCharset())
                val sizeBytes = bytes.size
                // With the length known up front, the body is streamed with a Content-Length
                // instead of being buffered or chunked.
                urlConnection.setFixedLengthStreamingMode(sizeBytes)
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setConnectTimeout(60000)
                // Decorators run after the defaults above, so they can override headers and the
                // timeout.
                urlConnectionDecorators.a(urlConnection)

                val outputStream = BufferedOutputStream(urlConnection.getOutputStream(), sizeBytes)
                try {
                    outputStream.write(bytes, 0, sizeBytes)
                } catch (e: Throwable) {
                    try {
                        outputStream.close()
                    } catch (suppressed: Throwable) {
                        p4_2.b(e, suppressed)
                    }
                    throw e
                }

                outputStream.close()

                val responseCode = urlConnection.responseCode
                // A status of 200..299 reads the normal body; anything else reads the error body.
                val inputStream = if (HttpURLConnection.HTTP_OK <= responseCode && responseCode <= 299) {
                    urlConnection.inputStream
                } else {
                    urlConnection.errorStream
                }

                val builder = StringBuilder()
                val `in` = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                try {
                    var s: String?
                    while ((`in`.readLine().also { s = it }) != null) {
                        builder.append(s)
                    }
                } catch (e: Throwable) {
                    try {
                        `in`.close()
                    } catch (suppressed: Throwable) {
                        p4_2.b(e, suppressed)
                    }
                    throw e
                }

                `in`.close()
                val responseString = builder.toString()
                // Success bodies are parsed into responseClass; failure bodies are parsed as a
                // plain string and passed to the error callback.
                if (HttpURLConnection.HTTP_OK <= responseCode && responseCode <= 299) {
                    callback.zzb(cc_2.a(responseString, responseClass) as ec_2)
                } else {
                    callback.zza(cc_2.a(responseString, String::class.java) as String)
                }
            } catch (e: SocketTimeoutException) {
                callback.zza("TIMEOUT")
            } catch (e: UnknownHostException) {
                callback.zza("<<Network Error>>")
            } catch (e: IOException) {
                callback.zza(e.message)
            } catch (e: JSONException) {
                callback.zza(e.message)
            } catch (e: ib_2) {
                callback.zza(e.message)
            }
        }
        */

        @JvmStatic
        fun computePoly1305(key: ByteArray, message: ByteArray): ByteArray {
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0

            // r is split into five 26-bit limbs. Reads at byte offsets 3, 6, 9 and 12, shifted by
            // 2, 4, 6 and 8 bits, start at bits 26, 52, 78 and 104. The masks also clear the bits
            // Poly1305 requires to be zero in r.
            val r0: Long = readUnsignedInt(key, 0) and 0x3ffffff
            val r1: Long = (readUnsignedInt(key, 3) shr 2) and 0x3ffff03
            val r2: Long = (readUnsignedInt(key, 6) shr 4) and 0x3ffc0ff
            val r3: Long = (readUnsignedInt(key, 9) shr 6) and 0x3f03fff
            val r4: Long = (readUnsignedInt(key, 12) shr 8) and 0x00fffff

            // Because 2^130 is congruent to 5 mod p, a product spilling past limb 4 folds back
            // multiplied by 5; precomputing r*5 keeps that to one multiply.
            val s1: Long = r1 * 5
            val s2: Long = r2 * 5
            val s3: Long = r3 * 5
            val s4: Long = r4 * 5

            var h0Local: Long = 0
            var h1Local: Long = 0
            var h2Local: Long = 0
            var h3Local: Long = 0
            var h4Local: Long = 0

            val buffer = ByteArray(17)
            var segmentOffset = 0
            while (segmentOffset < message.size) {
                // Get 16 byte segment. Zero-pad at the end if needed.
                val segmentLength: Int = Math.min(16, message.size - segmentOffset)
                System.arraycopy(message, segmentOffset, buffer, 0, segmentLength)
                // The 0x01 byte after the data adds 2^(8*length) to the block. For a full block it
                // sits in byte 16, and shifting it by 24 on limb 4 puts it at bit 128.
                buffer[segmentLength] = 1
                if (segmentLength < 16) {
                    Arrays.fill(buffer, segmentLength + 1, buffer.size, 0x00.toByte())
                }
                h0 = h0Local + (readUnsignedInt(buffer, 0) shr 0 and 0x3ffffff)
                h1 = h1Local + (readUnsignedInt(buffer, 3) shr 2 and 0x3ffffff)
                h2 = h2Local + (readUnsignedInt(buffer, 6) shr 4 and 0x3ffffff)
                h3 = h3Local + (readUnsignedInt(buffer, 9) shr 6 and 0x3ffffff)
                h4 = h4Local + ((readUnsignedInt(buffer, 12) shr 8 and 0x3ffffff) or
                        (buffer[16].toLong() shl 24))

                // Limbs stay near 26 bits, so each sum of five products fits in a signed Long.
                val d0: Long = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1
                val d1: Long = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2
                val d2: Long = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3
                val d3: Long = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4
                val d4: Long = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0

                // 3) Reduce.

                h0 = d0 and 0x3ffffff
                h1 = d1 + (d0 shr 26)
                h2 = d2 + (h1 shr 26)
                h3 = d3 + (h2 shr 26)
                h4 = d4 + (h3 shr 26)

                // The carry out of limb 4 is worth 2^130, so it is added back into limb 0 as 5
                // times its value.
                h0 = (h0 and 0x3ffffff) + 5 * (h4 shr 26)
                h2 = h2 and 0x3ffffff
                h3 = h3 and 0x3ffffff
                h4 = h4 and 0x3ffffff
                h1 = (h1 and 0x3ffffff) + (h0 shr 26)
                h0 = h0 and 0x3ffffff

                // Next block
                segmentOffset += 16

                h0Local = h0
                h1Local = h1
                h2Local = h2
                h3Local = h3
                h4Local = h4
            }

            // 4) Full carry h.

            var carry = h1 shr 26
            h1 = (h1 and 0x3ffffff)
            h2 += carry
            carry = h2 shr 26
            h2 = (h2 and 0x3ffffff)
            h3 += carry
            carry = h3 shr 26
            h3 = (h3 and 0x3ffffff)
            h4 += carry
            carry = h4 shr 26
            h4 = (h4 and 0x3ffffff)
            h0 += carry * 5
            carry = (h0 shr 26)
            h0 = (h0 and 0x3ffffff)
            h1 += carry


            // 5) Compute h + -p = h + 5 + (-1 << 130). Adjust h if h >= p.
            val h0mod: Long = h0 + 5
            val h1mod: Long = h1 + (h0mod shr 26)
            val h2mod: Long = h2 + (h1mod shr 26)
            val h3mod: Long = h3 + (h2mod shr 26)
            val h4mod: Long = h4 + (h3mod shr 26) - (1L shl 26)

            carry = h4mod shr 63 // all ones when h < p, else 0

            // A mask selects h or h - p with no branch, so the run time does not depend on the
            // value of h.
            h0 = ((h0mod and 0x3ffffff) and carry.inv()) or (h0 and carry)
            h1 = ((h1mod and 0x3ffffff) and carry.inv()) or (h1 and carry)
            h2 = ((h2mod and 0x3ffffff) and carry.inv()) or (h2 and carry)
            h3 = ((h3mod and 0x3ffffff) and carry.inv()) or (h3 and carry)
            h4 = (h4mod and carry.inv()) or (h4 and carry)

            // Pack h into 32-bit words.
            h0 = (h0 or (h1 shl 26)) and 0xffffffff
            h1 = ((h1 shr 6) or (h2 shl 20)) and 0xffffffff
            h2 = ((h2 shr 12) or (h3 shl 14)) and 0xffffffff
            h3 = ((h3 shr 18) or (h4 shl 8)) and 0xffffffff

            //# 6) h = (h + key[16..31]) % (2^128).
            h0 += readUnsignedInt(key, 16)
            h1 += readUnsignedInt(key, 20) + (h0 shr 32)
            h2 += readUnsignedInt(key, 24) + (h1 shr 32)
            // Only the last word is masked here; its carry past 2^128 is discarded, while the
            // lower words pass their carries upward first.
            h3 = (h3 + readUnsignedInt(key, 28) + (h2 shr 32)) and 0xffffffff

            h0 = (h0 and 0xffffffff)
            h1 = (h1 and 0xffffffff)
            h2 = (h2 and 0xffffffff)

            val out = ByteArray(16)
            writeLittleEndianInt(out, h0, 0)
            writeLittleEndianInt(out, h1, 4)
            writeLittleEndianInt(out, h2, 8)
            writeLittleEndianInt(out, h3, 12)

            return out
        }

        @JvmStatic
        fun readUnsignedInt(bytes: ByteArray, offset: Int): Long {
            // Reads 4 bytes little-endian; offset + 3 must be inside the array. Example: 01 02 03
            // 04 -> 0x04030201.
            val a = (bytes[offset].toInt() and 0xff) or
                    ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                    ((bytes[offset + 2].toInt() and 0xff) shl 16) or
                    ((bytes[offset + 3].toInt() and 0xff) shl 24)
            // The mask keeps values with the top bit set positive, e.g. 0xFFFFFFFF -> 4294967295,
            // not -1.
            return a.toLong() and 0xffffffffL
        }

        @JvmStatic
        fun writeLittleEndianInt(bytes: ByteArray, i: Long, offset: Int) {
            var value = i

            // Only the low 32 bits of the value are written; higher bits are ignored.
            for (idx in 0 until 4) {
                bytes[offset + idx] = (value and 0xff).toByte()
                value = value shr 8
            }
        }

        @JvmStatic
        fun createReportingIntent(context: Context): Intent {
            val intent = Intent(context, ReportingContainerActivity::class.java)
            intent.putExtra("com.instabug.library.process", 167)
            intent.addFlags(65536)
            intent.addFlags(268435456)
            return intent
        }
    }


    /* Left out: the overrides of the library interfaces left out of the class header (see README).
    override fun resolveByName(className: String): ScreenOffCallback? {
        return ApiClient.service.b(className)
    }

    override fun zza(): Any? {
        return da_2.r.zza().zza()
    }
    */

    override fun onCancel() {

    }
}
