package app.random

import java.util.Random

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
