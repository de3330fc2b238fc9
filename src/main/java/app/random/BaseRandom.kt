/*
 * Adapts a java.util.Random, supplied by subclasses, into a RandomSource.
 */
package app.random

import java.util.Random

abstract class BaseRandom : RandomSource() {

    public abstract val random: Random

    override fun nextInt(): Int = random.nextInt()
}
