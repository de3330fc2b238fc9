package slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.RequestState
import com.airbnb.lottie.LottieAnimationView
import org.drarolin.nca.R

class SliderAdapter(val data: ArrayList<RequestState.TruckSelection>) : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {
    /**
     * Each bound holder is kept once, however often it is rebound.
     */
    val holdersList = ArrayList<SliderViewHolder>()

    /**
     * Returns the holder currently bound at adapter position i if there is one, else by bind order;
     * throws IndexOutOfBoundsException if fewer binds have happened.
     */
    fun getHolder(i: Int): SliderViewHolder {
        return holdersList.firstOrNull { it.adapterPosition == i } ?: holdersList[i]
    }

    class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val animationView = itemView.findViewById<LottieAnimationView>(R.id.animation_view)
        /**
         * Set in onBindViewHolder; reading it before the first bind throws.
         */
        lateinit var animationHandler: SliderAnimationHandler
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {

        val item = data[position]

        // label names the image assets folder and capacity the animation, used as they stand.
        holder.animationView.setImageAssetsFolder(item.label)
        holder.animationView.setAnimation(item.capacity)
        // A fresh handler replaces the previous one each time the holder is rebound.
        holder.animationHandler = SliderAnimationHandler(holder.animationView)
        if (!holdersList.contains(holder)) holdersList.add(holder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder =
        SliderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.truck_slider_item, parent, false))

}
