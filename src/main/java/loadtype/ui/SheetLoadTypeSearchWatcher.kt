/*
 * Filters the bottom sheet's load types as the user types, keeping each item whose lowercased
 * toString() contains the lowercased query. It rebinds the sheet's RecyclerView to the sheet's
 * adapter and gives the adapter the matches. The before and after hooks are empty.
 */
package loadtype.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.requestnaqla.entity.LoadType

internal class SheetLoadTypeSearchWatcher(val sheet: LoadTypeBottomSheet) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        var text = query.toString().lowercase()
        val filterSource: MutableList<LoadType> = ArrayList()
        for (i in this.sheet.loadTypes.indices) {
            val item = sheet.loadTypes[i].toString().lowercase()
            if (item.contains(text))
                filterSource.add(sheet.loadTypes[i])
        }
        this.sheet.loadType_rv.layoutManager = LinearLayoutManager(
            sheet.activity, RecyclerView.VERTICAL, false
        )
        this.sheet.loadType_rv.adapter = this.sheet.loadTypeAdapter
        // Replacing the adapter's list searches every load type, not just the first five shown at
        // start, so an empty query lists them all.
        this.sheet.loadTypeAdapter.list = filterSource
        this.sheet.loadTypeAdapter.notifyDataSetChanged()
        this.sheet.loadTypeAdapter.notifyDataSetChanged()
    }

    override fun afterTextChanged(s: Editable) {}
}
