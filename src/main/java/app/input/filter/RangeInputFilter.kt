package app.input.filter

import android.text.InputFilter
import android.text.Spanned

class RangeInputFilter(
        var minValue: Int, var maxValue: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence? {
        try {
            // Tests the text the edit would leave: source[start, end) in place of dest[dstart, dend).
            val input = Integer.parseInt("""${dest.subSequence(0, dstart)}${source.subSequence(start, end)}${dest.subSequence(dend, dest.length)}""")
            if (isInRange(minValue, maxValue, input)) {
                return null
            }
        } catch (ignored: NumberFormatException) {
        }
        // An empty result rejects the edit, and null keeps it as typed.
        return ""
    }

    // The bounds may be given in either order.
    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        return if (b > a) c >= a && c <= b else c >= b && c <= a
    }
}
