/*
 * Inflates the destination map screen once and collects its views, nesting the contact sheet and
 * details bindings, so the activity reaches every part through one object.
 */
package mapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.gms.maps.MapView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import layoutbinding.DestinationDetailsBinding
import org.drarolin.nca.R

/** Views of layout activity_destination_map. */
class DestinationMapBinding(
    @JvmField val root: View,
    @JvmField val mapView: MapView,
    @JvmField val peakUpSheet: ViewGroup,
    @JvmField val peakUpAddressTv: TextView,
    @JvmField val confirmLocationBtn: Button,
    @JvmField val contactSheet: ViewGroup,
    @JvmField val sheetLayoutMotion: MotionLayout,
    @JvmField val bottomSheet: DestinationContactBinding,
    @JvmField val detailsLayout: DestinationDetailsBinding,
    @JvmField val sheetToggleFab: FloatingActionButton,
    @JvmField val primaryFab: FloatingActionButton,
    @JvmField val secondaryFab: FloatingActionButton,
    @JvmField val tertiaryFab: FloatingActionButton
) {
    companion object {
        /**
         * The contact binding searches the whole root, while the details binding searches only
         * under destination_details_layout, so the details ids need only be unique within that
         * subtree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DestinationMapBinding {
            // With no parent, the root's layout parameters from the XML aren't resolved until it
            // is attached elsewhere.
            val root = inflater.inflate(R.layout.activity_destination_map, null, false)
            // Every view is looked up once here, so a missing id or a wrong view type fails
            // immediately rather than later at use.
            return DestinationMapBinding(
                root,
                root.findViewById(R.id.map),
                root.findViewById(R.id.peak_up_bottom_sheet),
                root.findViewById(R.id.peak_up_address_tv),
                root.findViewById(R.id.confirm_location_btn),
                root.findViewById(R.id.contact_info_bottom_sheet),
                root.findViewById(R.id.sheet_layout_motion),
                DestinationContactBinding.bind(root),
                DestinationDetailsBinding.bind(root.findViewById(R.id.destination_details_layout)),
                root.findViewById(R.id.sheet_toggle_fab),
                root.findViewById(R.id.primary_fab),
                root.findViewById(R.id.secondary_fab),
                root.findViewById(R.id.tertiary_fab)
            )
        }
    }
}
