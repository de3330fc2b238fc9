/*
 * Supplies BaseRandom with the current thread's ThreadLocalRandom, fetched again on each access.
 */
package app.random2

import app.random.BaseRandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : BaseRandom() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
