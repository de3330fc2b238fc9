package app.compat

import app.random.RandomSource
import app.random.ThreadLocalRandom

/**
 * Creates the platform-dependent parts; the base gives the random source that keeps one
 * java.util.Random per thread. Subclasses pick better ones for newer SDKs.
 */
open class PlatformFactory {
    open fun createHandler(): RandomSource = ThreadLocalRandom()
}
