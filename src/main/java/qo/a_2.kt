package qo

class a_2 : Comparable<a_2> {

    override fun compareTo(other: a_2): Int {
        // the raw value compared here is always 0
        val result: Int
        // 0 and 1 is 0, so this branch always runs and every a_2 compares as equal, matching
        // equals and the constant hashCode.
        if ((0L.toInt() and 1) == 0) {
            result = 0
        } else {
            val unitBit = 0L.toInt() and 1
            var difference = unitBit - unitBit
            if (a(0L)) {
                difference = -difference
            }
            result = difference
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is a_2) {
            result = true
        }
        return result
    }

    override fun hashCode(): Int {
        return 0L.toInt()
    }

    override fun toString(): String {
        return "0s"
    }

    companion object {
        @JvmField
        val s: Int = 0

        init {
            // Reading b_2.a makes b_2 initialize whenever this companion does.
            b_2.a
        }

        /** Raw value that converts to Long.MAX_VALUE in any unit. */
        @JvmField
        val q: Long = Long.MAX_VALUE

        /** Raw value that converts to Long.MIN_VALUE in any unit. */
        @JvmField
        val r: Long = -9223372036854775805L

        /**
         * Decodes a raw value into unit: q and r map to the Long extremes; otherwise the lowest
         * bit picks the source unit and the rest is the amount, e.g. 10 is 5 nanoseconds, 7 is 3
         * milliseconds.
         */
        @JvmStatic
        fun b(value: Long, unit: c_2): Long {
            val result: Long
            if (value == q) {
                result = Long.MAX_VALUE
            } else if (value == r) {
                result = Long.MIN_VALUE
            } else {
                // shr keeps the sign, so -3 decodes to -2 milliseconds.
                val shifted = value shr 1
                // the lowest bit tells whether the rest holds nanoseconds or milliseconds
                val sourceUnit: c_2 = if ((value.toInt() and 1) == 0) {
                    c_2.NANOSECONDS
                } else {
                    c_2.MILLISECONDS
                }
                result = unit.q.convert(shifted, sourceUnit.q)
            }
            return result
        }

        @JvmStatic
        fun a(value: Long): Boolean {
            return value < 0L
        }
    }
}
