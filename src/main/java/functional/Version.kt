/*
 * Packs a three-part version into one Int, so comparison, equality and hashing all work on that
 * single number.
 */
package functional

/**
 * A version made of major, minor and patch components, each in 0..255.
 */
class Version(@JvmField val major: Int, @JvmField val minor: Int, @JvmField val patch: Int) : Comparable<Version> {
    companion object {
		@JvmField val CURRENT = Version(1, 6, 20)
    }

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
    }

    /**
     * Each part takes 8 bits, so 1.6.20 packs to 65536 + 1536 + 20 = 67092. The 0..255 check keeps
     * the parts from overlapping.
     */
    private val packed: Int = (major shl 16) + (minor shl 8) + patch

    override fun compareTo(other: Version): Int {
        return this.packed - other.packed
    }

    override fun equals(other: Any?): Boolean {
        return other is Version && this.packed == other.packed
    }

    override fun hashCode(): Int {
        return packed
    }

    override fun toString(): String {
        return "" + (major) + "." + (minor) + "." + (patch)
    }
}
