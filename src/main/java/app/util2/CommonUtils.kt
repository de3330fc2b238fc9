/*
 * Collects unrelated helpers in one ConfirmClickListener class, with most of the working code in
 * its companion object. The reflection helpers look up a hidden View method or field on first use
 * and cache it in companion fields, along with a flag saying the lookup was tried. Later calls
 * reuse the cached member, or do nothing if the lookup failed. The matrix helpers walk the parent
 * chain recursively, and the database helpers read, update and delete rows of anrs_table through
 * DatabaseManager. The IV getter creates, stores, decrypts and caches a keystore-protected IV once
 * per process, and the remaining helpers copy, split and search collections.
 */
package app.util2

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Matrix
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
/* Left out: an import of the left-out code below (see README).
import api.PasswordService
*/
import app.bottomsheet.ConfirmClickListener
/* Left out: an import of the left-out code below (see README).
import app.callbacks.IndexedCallback
*/
import app.database.DatabaseManager
import app.valralin.ValraLin as NonFatalReporter
import app.encryption.KeyHolder
/* Left out: an import of the left-out code below (see README).
import app.flags.FlagDefaults
*/
import logging.Logger2
import app.plugin.PluginRegistry as ReportSession
/* Left out: an import of the left-out code below (see README).
import app.registry.CallbackRegistry
*/
import app.sdk.AppContextHolder
import app.targeting.TargetingCondition
/* Left out: imports of the left-out code below (see README).
import app.ui.compat.FlagConfig
import app.ui.compat.FlagValue
import app.ui.compat.ItemFactory
import app.ui.compat.PackageNames
*/
import com.instabug.library.encryption.iv.StaticIVProvider
import core.singleton.ConfigProvider
import org.drarolin.nca.R
import plugins.InvocationItem as PluginOption
import java.io.ByteArrayInputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.CipherInputStream

/**
 * Instances have no fields of their own. All cached state lives in the companion object, so every
 * instance, including INSTANCE and DEFAULT, shares the same caches.
 */
open class CommonUtils() : ConfirmClickListener {

    constructor(
        layout: ConstraintLayout?, button: Button?, barrier: Barrier?,
        barrier1: Barrier?, view: CardView?, warningRow: View?, view1: View?,
        view2: TextView?, focusAreaBg: CardView?, addSchoolLogoBtn: Button?, schools: RecyclerView?,
        searchSchoolInput: AppCompatEditText?, linkDeviceOnline: TextView?, whyNeedLoc: TextView?,
        layout1: ConstraintLayout?, plugHere: TextView?, learnMore: TextView?, tvWarningTitle: TextView?,
        tvCamera: TextView?, disclosure: TextView?, warningOptionAnd: TextView?, mongoDbVersion: TextView?,
        warningOption1: TextView?, warningOption2: TextView?
    ) : this()

    override fun onConfirmClick() {}

    /* Left out: the overrides of the interfaces left out of the class header: a callback registry and flag defaults whose classes
       (CallbackRegistry, IndexedCallback, FlagConfig, FlagDefaults) exist nowhere (see README).
    override fun getCallback(key: String): IndexedCallback? {
        return CallbackRegistry.callbacks.find(key)
    }

    override fun getConfigValue(): Any? {
        val flag: FlagValue = FlagConfig.current
        return FlagDefaults.supplier.get().value()
    }
    */

    fun filterSupportedConditions(obj: Any?): Any {
        // obj must be an ArrayList whose items are all TargetingCondition. A null or other type
        // throws here, and a wrong item type throws when that item is reached.
        val list = obj as ArrayList<*>
        // A new list is returned and the input is left unchanged. Kept items stay in input order,
        // duplicates included.
        val list2 = ArrayList<Any>()
        for (item in list) {
            // Only these ten keys are kept, and an item with any other key matches no branch and
            // is dropped. Example: items keyed email, plan, country give a list of the email and
            // country items.
            when ((item as TargetingCondition).key) {
                "days_since_signup",
                "app_version",
                "android_version",
                "date",
                "email",
                "country",
                "days_since_dismiss",
                "app_version_v2",
                "sessions_count",
                "last_seen" -> {
                    list2.add(item)
                    continue
                }
            }
        }
        return list2
    }

    /**
     * Places the view at the given left, top, right and bottom edges by calling View's non-public
     * setFrame through reflection.
     */
    fun setFrameCompat(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // The lookup runs only on the first call. The checked flag is set even when the lookup
        // fails, so a missing method is never searched for again and later calls do nothing.
        if (!setFrameChecked) {
            try {
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // setFrame is not public on View, so it must be made accessible before invoke can
                // call it.
                setFrameMethod!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i(
                    "ViewUtilsBase",
                    "Failed to retrieve setFrame method",
                    e
                )
            }
            setFrameChecked = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // Ignore
            } catch (e: InvocationTargetException) {
                // An exception thrown inside setFrame arrives wrapped in
                // InvocationTargetException. Its cause is rethrown inside a RuntimeException,
                // while access failures are ignored.
                throw RuntimeException(e.cause)
            }
        }
    }

    // Replaces the visibility bits of the view's mViewFlags with the given value
    fun setViewFlags(view: View, mask: Int) {
        // Uses the same caching as setFrameCompat: the field is looked up once, and a failed
        // lookup leaves every later call a no-op.
        if (!viewFlagsChecked) {
            try {
                viewFlagsField =
                    View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsChecked = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // Keeps every bit of the current flags except those in 0xC, then ORs in mask; mask
                // itself is not limited to those bits. Example: flags 0x0D and mask 0x08 give 0x0D
                // and not 0xC = 0x01, then 0x01 or 0x08 = 0x09.
                viewFlagsField!!.setInt(
                    view,
                    mask or (flags and 0xc.inv())
                )
            } catch (e: IllegalAccessException) { // Do nothing
            }
        }
    }

    // Maps view-local coordinates to window coordinates
    fun transformMatrixToGlobal(view: View, matrix: Matrix) {
        val parent = view.parent
        if (parent is View) {
            // Recursing first composes the ancestors before this view. The finished matrix applies
            // this view's own matrix first and the root's offsets last, and whatever the matrix
            // held on entry is applied after all of them.
            transformMatrixToGlobal(parent, matrix)
            // A parent's scroll moves its children the opposite way on screen, hence the negated
            // scroll values.
            matrix.preTranslate((-parent.scrollX).toFloat(), (-parent.scrollY).toFloat())
        }
        // Example: a view at left 10, top 20 inside a root scrolled by scrollY 5 maps local point
        // (0,0) to (10,15).
        matrix.preTranslate(view.left.toFloat(), view.top.toFloat())
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            matrix.preConcat(viewMatrix)
        }
    }

    // Maps window coordinates to view-local coordinates
    fun transformMatrixToLocal(view: View, matrix: Matrix) {
        val parent = view.parent
        if (parent is View) {
            // This builds the inverse of the global mapping with post-operations. A window point
            // is first mapped into the parent's local space, then the parent's scroll is added
            // back and this view's position removed.
            transformMatrixToLocal(parent, matrix)
            matrix.postTranslate(parent.scrollX.toFloat(), parent.scrollY.toFloat())
        }
        // Continuing the earlier example: window (10,15) plus scroll 5 gives (10,20), and
        // subtracting left 10 and top 20 gives (0,0).
        matrix.postTranslate((-view.left).toFloat(), (-view.top).toFloat())
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            val inverted = Matrix()
            // A view matrix that cannot be inverted, such as a scale of 0, is skipped, so the
            // result then ignores that view's own transform.
            if (viewMatrix.invert(inverted)) {
                matrix.postConcat(inverted)
            }
        }
    }

    fun onBindView(view: View) {
        throw NullPointerException()
    }

    fun getViewAlpha(view: View): Float {
        throw NullPointerException()
    }

    fun resetView(view: View) {
        throw NullPointerException()
    }

    fun setViewAlpha(view: View, f: Float) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Cached reflected setFrame method; it stays null when the lookup failed.
         */
        @JvmField
        var setFrameMethod: Method? = null

        /**
         * True once the setFrame lookup has been tried, whether or not it succeeded.
         */
        @JvmField
        var setFrameChecked = false

        /**
         * Cached reflected mViewFlags field; it stays null when the lookup failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * True once the mViewFlags lookup has been tried, whether or not it succeeded.
         */
        @JvmField
        var viewFlagsChecked = false

        /**
         * Set by the first read of encryptionIv. Reading it directly before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var iv: ByteArray

        /**
         * Each attribute's position in the array is its index, as marked. Inserting or reordering
         * entries shifts every later index.
         */
        @JvmField
        val recyclerAttrs = intArrayOf( // 0
            android.R.attr.orientation, android.R.attr.clipToPadding,

            // 2
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,

            // 4
            R.attr.fastScrollHorizontalThumbDrawable,

            // 5
            R.attr.fastScrollHorizontalTrackDrawable,

            // 6
            R.attr.fastScrollVerticalThumbDrawable,

            // 7
            R.attr.fastScrollVerticalTrackDrawable,

            // 8
            R.attr.layoutManager,

            // 9
            R.attr.reverseLayout,

            // 10
            R.attr.spanCount,

            // 11
            R.attr.stackFromEnd
        )

        /**
         * Shared zero-length array returned by toObjectArray for empty input. It has no slots, so
         * sharing it lets no writes leak between callers.
         */
        @JvmField
        val emptyArray: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val INSTANCE = CommonUtils()

        @JvmField
        val DEFAULT = CommonUtils()

        @JvmStatic
        fun findPluginOptionById(pluginId: Int, isInit: Boolean): PluginOption? {
            val list: ArrayList<PluginOption>
            // Options are gathered and sorted while holding the registry lock, so code taking the
            // same lock cannot change the plugins mid-loop. The id search below runs on this
            // private copy after the lock is released.
            synchronized(ReportSession.lock) {
                list = ArrayList()
                // When plugins are not loaded, the list stays empty and the method returns null.
                if (ReportSession.arePluginsLoaded("getPluginOptions()")) {
                    for (obj in ReportSession.plugins) {
                        Logger2.logVerbose("PluginsManager", "plugin: $obj")
                        val readPluginOptions =
                            obj.getPluginOptions(isInit)
                        // A plugin that returns null options contributes nothing.
                        if (readPluginOptions != null) {
                            list.addAll(readPluginOptions)
                        }
                    }
                    // Sorting happens before the search. If two plugins offer the same id, the one
                    // the comparator puts first is returned.
                    Collections.sort(list, PluginOption.OrderComparator())
                }
            }
            for (option in list) {
                if (option.id == pluginId) return option
            }
            return null
        }

        @JvmStatic
        val anrStates: List<String>
            get() {
                val arrayList: MutableList<String> =
                    ArrayList()
                // Without an app context, this returns an empty list and never touches the
                // database.
                if (AppContextHolder.context == null) return arrayList
                var query: Cursor? = null
                try {
                    query = DatabaseManager.getInstance().openDatabase()
                        .query(
                            "anrs_table",
                            arrayOf("state"),
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    if (query != null && query.moveToFirst()) {
                        do {
                            // If the state column is missing, getColumnIndex gives -1 and
                            // getString throws. The catch then returns whatever rows were already
                            // read.
                            arrayList.add(query.getString(query.getColumnIndex("state")))
                        } while (query.moveToNext())
                    }
                } catch (e: Exception) {
                    // Any query failure is logged and swallowed, so callers get a partial or empty
                    // list instead of an exception.
                    Logger2.logError(
                        "AnrReportsDbHelper",
                        "Error while getting ANRs state files"
                    )
                } finally {
                    // The cursor is closed on every path, including failure.
                    query?.close()
                }
                return arrayList
            }

        @JvmStatic
        fun deleteAnrState(str: String?) {
            // Deletes every row whose anr_id equals str, inside its own transaction.
            val database = DatabaseManager.getInstance().openDatabase()
            database.beginTransaction()
            try {
                database.delete(
                    "anrs_table",
                    "anr_id=? ",
                    arrayOf(str)
                )
                // Success is marked only after the delete. If the delete throws, endTransaction
                // rolls back and the exception still reaches the caller.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                synchronized(database) {}
            }
        }

        @JvmStatic
        fun updateAnrState(str: String?, values: ContentValues?) {
            // Writes values into every row whose anr_id equals str, inside its own transaction.
            // With no matching row, nothing changes and no error is raised.
            val database = DatabaseManager.getInstance().openDatabase()
            database.beginTransaction()
            try {
                database.update(
                    "anrs_table",
                    values,
                    "anr_id=? ",
                    arrayOf(str)
                )
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                synchronized(database) {}
            }
        }

        /**
         * The encryption IV. When none is stored yet, 12 random bytes are encrypted with the
         * "iv_rsa_keys" key and stored in shared preferences. The stored value is then decrypted
         * with the keystore; if that isn't possible or gives nothing, the static IV is used.
         */
        @JvmStatic
        val encryptionIv: ByteArray
            get() {
                // The work below happens only on the first read; afterwards the cached iv is
                // returned. This holds even when iv is the static fallback, so a failed decryption
                // is not retried in this process.
                if (!::iv.isInitialized) {
                    // The stored IV is checked outside the lock to avoid locking when one already
                    // exists. It is checked again inside the lock so two first readers don't each
                    // generate and store a different IV.
                    if (ConfigProvider.getStoredIv().length == 0) {
                        synchronized(KeyHolder) {
                            if (ConfigProvider.getStoredIv().length != 0) return@synchronized
                            val keyStore = KeyHolder.keyStore
                            // A key pair is generated only when a keystore exists and lacks the
                            // alias. With no keystore, encrypt is still called without generating
                            // one.
                            if (keyStore != null && !keyStore.containsAlias("iv_rsa_keys")) {
                                KeyHolder.generateKeyPair()
                            }
                            val randomBytes = ByteArray(12)
                            SecureRandom().nextBytes(randomBytes)
                            // A null result from encrypt is stored as an empty string. That value
                            // ends in the static fallback below, either through a decryption error
                            // or an empty result.
                            val encrypted = KeyHolder.encrypt(randomBytes) ?: ""
                            val editor = ConfigProvider.editor
                            if (editor != null) {
                                editor.putString("ib_encryption_iv", encrypted)
                                editor.apply()
                            }
                        }
                    }
                    val dec: String = ConfigProvider.getStoredIv()
                    val keyStore = KeyHolder.keyStore
                    var decrypted: ByteArray? = null
                    if (keyStore != null) {
                        try {
                            // The stored value is Base64 text; a malformed string throws here and
                            // ends in the fallback.
                            val bytes = Base64.decode(dec, Base64.DEFAULT)
                            val privateKeyEntry =
                                keyStore.getEntry("iv_rsa_keys", null) as KeyStore.PrivateKeyEntry
                            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
                            val cipherInputStream =
                                CipherInputStream(ByteArrayInputStream(bytes), cipher)
                            val values: MutableList<Byte> = ArrayList()
                            var nextByte: Int
                            // Reads the plaintext one byte at a time until the stream returns -1.
                            // The bytes go into a list because the decrypted length isn't known in
                            // advance.
                            while (cipherInputStream.read().also { nextByte = it } != -1) {
                                values.add(nextByte.toByte())
                            }
                            // Copies the boxed list into a primitive array of exactly the
                            // decrypted length.
                            val bytesArray = ByteArray(values.size)
                            var i = 0
                            while (i < bytesArray.size) {
                                bytesArray[i] = values[i]
                                i++
                            }
                            decrypted = bytesArray
                        } catch (e: Exception) {
                            Logger2.logException(
                                "Post18KeyGenerator",
                                "Error while decrypting encryption IV using RSA",
                                e
                            )
                            NonFatalReporter.report(
                                e,
                                "Error while decrypting encryption IV using RSA"
                            )
                            decrypted = null
                        } catch (e: OutOfMemoryError) {
                            Logger2.logException(
                                "Post18KeyGenerator",
                                "OOM while decrypting IV using RSA",
                                e
                            )
                            NonFatalReporter.report(
                                e,
                                "OOM while decrypting encryption IV using RSA"
                            )
                            decrypted = null
                        }
                    }
                    // An empty decryption result is treated the same as a failure.
                    if (decrypted == null || decrypted.isEmpty()) {
                        decrypted = null
                    }
                    // Example: a null keystore or any decryption error leaves decrypted null, so
                    // iv becomes the static provider's bytes and stays cached.
                    iv = decrypted ?: StaticIVProvider.a()
                }
                return iv
            }

        @JvmStatic
        fun getItemAt(list: List<Any>?, i: Int): Any? {
            // Returns null for a null list, a negative index, or an index at or past the end. A
            // stored null element also gives null. Example: a list of size 3 with i = 3 gives
            // null.
            return if (list != null && i >= 0 && i < list.size) list[i] else null
        }

        @JvmStatic
        fun partitionList(
            bigList: List<Any?>,
            partitionSize: Int,
            partitions: MutableList<List<Any?>>
        ): List<List<Any?>> {
            // Each level peels off the first partitionSize items and recurses on the rest, so
            // recursion depth equals the number of partitions. Example: 5 items with size 2 give
            // [0,1], [2,3], [4], and an empty list yields one empty partition. A nonempty list
            // needs partitionSize of at least 1, since 0 keeps adding empty slices without
            // shrinking the list.
            return if (bigList.size > partitionSize) {
                // subList returns views backed by bigList. Structurally changing bigList
                // afterwards makes these partitions fail when used.
                partitions.add(bigList.subList(0, partitionSize))
                partitionList(
                    bigList.subList(
                        partitionSize,
                        bigList.size
                    ), partitionSize, partitions
                )
            } else {
                partitions.add(bigList)
                // The same partitions list passed in is returned, with new slices appended after
                // anything it already held.
                partitions
            }
        }

        /**
         * Copies the collection into a new Object array.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // The array is sized from size but filled from the iterator. A collection whose
            // iteration yields a different count is still copied exactly.
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // When the array is full but items remain, it grows by about half.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Example: next 4 gives 13 ushr 1 = 6. ushr treats the sum as
                            // unsigned, so moderate overflow still grows the array. When the
                            // result is not above next, the size is capped at 2147483645, and
                            // OutOfMemoryError is thrown once next has reached that cap.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When there are fewer items than size, the array is trimmed to the
                            // count copied. Example: size 3 with only two items gives a 2-element
                            // array.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            // Reached for a zero size, or for an empty iterator despite a nonzero size; both
            // return the shared emptyArray.
            return emptyArray
        }

        /**
         * Copies the collection into target, or into a new array of the same component type
         * when target is too small.
         */
        @JvmStatic
        fun toTypedArray(
            collection: Collection<*>,
            target: Array<Any?>
        ): Array<Any?> {
            val size = collection.size

            if (size == 0) {
                // For an empty collection, target's first slot is nulled to mark where the copied
                // items end, and target itself is returned.
                if (target.size > 0) target[0] = null
                return target
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    // target is reused when it can hold size items. Otherwise a new array with
                    // target's runtime component type is made, so a String[] target yields a
                    // String[] result.
                    var result: Array<Any?> = if (size <= target.size) {
                        target
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        java.lang.reflect.Array.newInstance(
                            target.javaClass.componentType,
                            size
                        ) as Array<Any?>
                    }
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                // A target filled exactly, with no more items, is returned without
                                // any null marker.
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            // Arrays.copyOf keeps the component type. From here on, result is no
                            // longer target.
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When copying into target ends early, the slot after the last item is
                            // nulled and target is returned. Example: a target of 5 holding 3
                            // items gets target[3] = null, and later slots are untouched.
                            if (result === target) {
                                target[next] = null
                                return target
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // Reached only when size is nonzero but the iterator yields nothing.
                if (target.size > 0) target[0] = null
                return target
            }
        }

        /**
         * Returns the value at the position of key in arrayOfKeys, or null if it isn't there.
         */
        @JvmStatic
        fun lookupValue(
            key: String?,
            arrayOfKeys: Array<String?>,
            arrayOfValues: Array<String?>
        ): String? {

            // Only up to the shorter array's length is scanned, so keys beyond the last value slot
            // are never matched.
            val length = Math.min(arrayOfKeys.size, arrayOfValues.size)

            for (i in 0 until length) {
                val candidate = arrayOfKeys[i]

                // Keys are compared with equals, the first match wins, and a null key matches a
                // null entry. Example: keys [a, null, a] with values [1, 2, 3] give 1 for key a
                // and 2 for key null. A null result can also mean the matched value is null.
                if (key == null && candidate == null || key != null && key == candidate) {
                    return arrayOfValues[i]
                }
            }

            return null
        }

        /* Left out: a Firebase internal (its resource package name lookup, app.ui.compat.PackageNames) (see README).
        /**
         * @return the google_app_id string resource, or null if it isn't found
         */
        @JvmStatic
        fun getGoogleAppId(context: Context, packageName: String?, packageManagerName: String?): String? {
            Objects.requireNonNull(context, "null reference")
            val resources = context.resources

            // A null or empty packageManagerName falls back to the package resolved from the
            // context.
            val packageNameToLookup =
                if (TextUtils.isEmpty(packageManagerName)) PackageNames.resolve(context) else packageManagerName
            val identifier = resources.getIdentifier("google_app_id", "string", packageNameToLookup)

            var strResult: String? = null
            // getIdentifier returns 0 when the resource does not exist. That case, and a
            // NotFoundException, both give null.
            if (identifier != 0) {

                try {
                    strResult = resources.getString(identifier)
                } catch (exception: Resources.NotFoundException) {
                }

            }

            return strResult
        }
        */
    }
}
