package app.ui.loadtype

import android.view.View
import org.drarolin.nca.requestnaqla.entity.LoadType

/**
 * A tap on a load-type row: the row becomes the adapter's highlighted selection and the listener
 * hears of it.
 */
class LoadTypeClickListener(
    private val adapter: LoadTypeAdapter,
    private val loadType: LoadType,
    private val listener: LoadTypeAdapter.LoadTypeListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedLoadType = loadType
        adapter.notifyDataSetChanged()
        listener.onLoadTypeSelected(loadType)
    }
}
