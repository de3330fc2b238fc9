/*
 * Narrows the activity's load-type list as the user types, keeping each item whose lowercased
 * toString() contains the lowercased query. It then binds loadType_rv to the activity's adapter
 * with a fresh vertical layout manager and hands the adapter the matches. Only onTextChanged does
 * any work.
 */
package loadtype.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.requestnaqla.components.loadtype.LoadTypeActivity
import org.drarolin.nca.requestnaqla.entity.LoadType

internal class ActivityLoadTypeSearchWatcher(val activity: LoadTypeActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        var text = query.toString().lowercase()
        val filterSource: MutableList<LoadType> = ArrayList()
        for (i in activity.loadTypes.indices) {
            val item = activity.loadTypes[i].toString().lowercase()
            // An empty query matches every item, so clearing the search restores the full list;
            // "Bo" becomes "bo" and keeps an item printing "Boxes" but drops "Sand".
            if (item.contains(text))
                filterSource.add(activity.loadTypes[i])
        }
        activity.loadType_rv.layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL, false
        )
        activity.loadType_rv.adapter = activity.loadTypeAdapter
        activity.loadTypeAdapter.list = filterSource
        activity.loadTypeAdapter.notifyDataSetChanged()
        activity.loadTypeAdapter.notifyDataSetChanged()
    }

    override fun afterTextChanged(s: Editable) {}
}
