/*
 * Shows load types in a RecyclerView and highlights the selected one. Each row shows the name and
 * an image loaded with Glide: the selected row uses pink text and imageSelected, every other row
 * black text and image. Taps go to a LoadTypeClickListener built per row from this adapter, the
 * load type and the outer listener.
 */
package app.ui.loadtype

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLoadTypeBinding
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.LoadType

class LoadTypeAdapter(var loadTypes: List<LoadType>, val listener: LoadTypeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Matched by id when binding; null highlights no row unless a load type's id is also null.
     */
    var selectedLoadType: LoadType? = null

    /** The shown load types; the search watchers replace them. */
    var list: List<LoadType>
        get() = loadTypes
        set(value) {
            // Only swaps the backing list; the adapter is not notified, so callers must refresh it
            // themselves.
            loadTypes = value
        }

    interface LoadTypeListener {
        fun onLoadTypeSelected(loadType: LoadType?)
    }

    inner class LoadTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemLoadTypeBinding.bind(view)
    }

    override fun getItemCount(): Int {
        return loadTypes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoadTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_type, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoadTypeViewHolder).apply {
            // The position must lie within getItemCount, which reads the same list.
            val loadType = loadTypes[position]

            if (loadType.id == selectedLoadType?.id) {
                binding.loadTypeTv.setTextColor(ContextCompat.getColor(DrarolinApp.getInstance(), R.color.color_pink));
                // imageSelected here, and image in the other branch, must be non-null; the !!
                // throws otherwise.
                Log.d("LOAD IMAGE SELECTED", loadType.imageSelected!!)
                // Glide is tied to the application instance, so the load follows the app's
                // lifecycle rather than the screen's.
                Glide.with(DrarolinApp.getInstance()).load(loadType.imageSelected!!)
                    .into(binding.loadTypeImg)
            } else {
                binding.loadTypeTv.setTextColor(ContextCompat.getColor(DrarolinApp.getInstance(), R.color.black));
                Glide.with(DrarolinApp.getInstance()).load(loadType.image!!)
                    .into(binding.loadTypeImg)
                Log.d("LOAD IMAGE ", loadType.image!!)
            }
            binding.loadTypeTv.text = loadType.name
            // A new listener is set on every bind, so a recycled row reports the load type it
            // currently shows.
            binding.root.setOnClickListener(LoadTypeClickListener(this@LoadTypeAdapter, loadType, listener))
        }
    }
}
