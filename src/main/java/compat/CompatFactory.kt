/*
 * Chooses a RandomSource by platform level: below API 24 (N) it returns ThreadLocalRandom2,
 * otherwise ThreadLocalRandomSource.
 */
package compat

import android.annotation.SuppressLint
import android.os.Build
import app.compat.PlatformFactory
import app.random.RandomSource
import app.random.ThreadLocalRandom2
import app.random2.ThreadLocalRandomSource

open class CompatFactory : PlatformFactory() {
    @SuppressLint("ObsoleteSdkInt")
    override fun createHandler(): RandomSource {
        // An unknown SDK version is treated as API 24 or newer
        val sdk = SdkVersion.sdkInt
        return when {
            sdk != null && sdk < Build.VERSION_CODES.N -> ThreadLocalRandom2()
            else -> ThreadLocalRandomSource()
        }
    }

    private object SdkVersion {
        /**
         * Computed once, when this object is first used; any reflection failure, and any value of
         * zero or below, becomes null.
         */
        val sdkInt = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            field.get(null) as Int
        } catch (ex: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
}
