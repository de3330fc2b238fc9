/*
 * Renders one truck type as a slider page. onCreateView only inflates the item layout.
 * onViewCreated then reads a serialized MoreTruckTypeItem from the "advancedTruck" argument, puts
 * its name in the title and has Glide load its image.
 */
package app.elsatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ElsaTixSliderItemBinding
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.MoreTruckTypeItem

class AdvancedTruckSliderFragment() : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.advanced_trucks_slider_item,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundleReceived = arguments
        // With no arguments or no "advancedTruck" key, the page keeps the inflated layout as it
        // is. A value of another type under that key makes the cast below throw
        // ClassCastException.
        if (bundleReceived != null && bundleReceived
                .containsKey("advancedTruck")
        ) {
            val truckSelected = bundleReceived.getSerializable("advancedTruck") as MoreTruckTypeItem
            val binding = ElsaTixSliderItemBinding.bind(view)
            binding.truckTitle.text = truckSelected.name
            // Glide is tied to the application instance here, not to this fragment.
            Glide.with(DrarolinApp.getInstance()).load(truckSelected.image)
                .into(binding.truckImage)
        }

    }
}
