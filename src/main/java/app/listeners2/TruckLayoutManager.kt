package app.listeners2

import android.content.Context

import androidx.recyclerview.widget.o

/**
 * Both overrides return the span count passed in at construction.
 */
class TruckLayoutManager(private val spanCount: Int, context: Context) : o(context) {
    override fun l(): Int {
        return spanCount
    }

    override fun m(): Int {
        return spanCount
    }
}
