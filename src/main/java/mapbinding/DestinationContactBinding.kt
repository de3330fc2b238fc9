/*
 * Holds the contact sheet's views, found by id under a root that DestinationMapBinding passes as
 * the whole inflated map layout.
 */
package mapbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import org.drarolin.nca.R

/** The contact sheet of the destination map: contact name and phone, address, date and time. */
class DestinationContactBinding(
    @JvmField val root: View,
    @JvmField val nameEt: AppCompatEditText,
    @JvmField val phoneEt: AppCompatEditText,
    @JvmField val contactsImg: ImageView,
    @JvmField val addressTv: TextView,
    @JvmField val dateTimeText: TextView,
    @JvmField val saveButton: View
) {
    companion object {
        /**
         * Searches the whole tree under root, so each destination_* id must be unique there; a
         * missing one fails the constructor's non-null parameter check.
         */
        @JvmStatic
        fun bind(root: View) = DestinationContactBinding(
            root,
            root.findViewById(R.id.destination_name_et),
            root.findViewById(R.id.destination_phone_et),
            root.findViewById(R.id.destination_contacts_img),
            root.findViewById(R.id.destination_address_tv),
            root.findViewById(R.id.destination_date_time_tv),
            root.findViewById(R.id.destination_save_btn)
        )
    }
}
