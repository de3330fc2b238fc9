/*
 * Linear layout manager that reports spanCount as its left and right padding in place of the
 * RecyclerView's own padding.
 */
package app.listeners2

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class TruckLayoutManager(private val spanCount: Int, context: Context) : LinearLayoutManager(context) {
    override fun getPaddingLeft(): Int {
        return spanCount
    }

    override fun getPaddingRight(): Int {
        return spanCount
    }
}
