/*
 * Defines a source of ints and holds a shared instance created by the platform support.
 */
package app.random

import app.platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {
    public abstract fun nextInt(): Int

    public companion object {
        /**
         * A serializable [RandomSource] that delegates to the default platform random source.
         */
        public val Default: SerializableRandom = SerializableRandom()

        val Instance: RandomSource
        init {
            // Instance is set once, when the companion initializes. SerializableRandom has no
            // fields and reads Instance on every call, so a deserialized copy still uses the
            // current shared source.
            Instance = PlatformSupport.current.createHandler()
        }
    }

    public class SerializableRandom : RandomSource(), Serializable {
        override fun nextInt(): Int = Instance.nextInt()
    }
}
