/*
 * Wraps an already-inflated details view and looks up its four edit texts by id once, so callers
 * use fields instead of repeated lookups.
 */
package layoutbinding

import android.view.View
import android.widget.EditText
import org.drarolin.nca.R

/** The destination details part of the destination map's contact sheet. */
class DestinationDetailsBinding(
    @JvmField val root: View,
    @JvmField val contactPersonEt: EditText,
    @JvmField val addressEt: EditText,
    @JvmField val buildingEt: EditText,
    @JvmField val notesEt: EditText
) {
    companion object {
        /**
         * The address field reads destination_area_et; a missing id fails the constructor's
         * non-null parameter check at bind time.
         */
        @JvmStatic
        fun bind(root: View) = DestinationDetailsBinding(
            root,
            root.findViewById(R.id.contact_person_et),
            root.findViewById(R.id.destination_area_et),
            root.findViewById(R.id.destination_building_et),
            root.findViewById(R.id.destination_notes_et)
        )
    }
}
