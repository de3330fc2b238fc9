package app.random

import java.util.Random

/** The name the SDK-aware compat.CompatFactory gives this source. */
typealias ThreadLocalRandom2 = ThreadLocalRandom

class ThreadLocalRandom : BaseRandom() {

    val implStorage = ThreadLocalRandom2()

    /**
     * Each thread lazily gets its own Random, so threads never share one.
     */
    class ThreadLocalRandom2 : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
        get() = implStorage.get()

}
