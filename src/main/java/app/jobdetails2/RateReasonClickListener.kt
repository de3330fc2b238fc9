/*
 * Handles a tap on the five-star rating: the config's rate5 reasons become the current reason list
 * and chips, only the fifth icon shows selected and coloured, and submitting is enabled. The list
 * sits in a shared Ref holder so its owner sees what the last tap chose.
 */
package app.jobdetails2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.model.AppConfigResponse
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlin.jvm.internal.Ref
import org.drarolin.nca.R

class RateReasonClickListener(
    val reasonsHolder: Ref.ObjectRef<ArrayList<String>>,
    val ratingResponse: AppConfigResponse?,
    val reasonChipGroup: ChipGroup,
    val ratingIcon1: ImageView,
    val ratingIcon2: ImageView,
    val ratingIcon3: ImageView,
    val ratingIcon4: ImageView,
    val ratingIcon5: ImageView,
    val dialog: JobDetailsViewBuilder,
    val submitButton: AppCompatButton): View.OnClickListener{
    override fun onClick(view: View?) {

        // ratingResponse, responseData and clientRateReason must be non-null and rate5 an
        // ArrayList, or this throws before any view changes.
        reasonsHolder.element = ratingResponse!!.responseData!!.clientRateReason!!.rate5 as ArrayList<String>

        // Clearing first stops chips from an earlier rating piling up with the new ones.
        reasonChipGroup.removeAllViews()

        var chipResource: Chip
        for ((index, reason) in reasonsHolder.element.withIndex()) {
            chipResource = dialog.inflater.inflate(R.layout.item_chip, reasonChipGroup, false) as Chip
            // Each chip id is its index in reasonsHolder.element, so a checked chip id maps
            // straight back to its reason text.
            chipResource.id=index
            chipResource.text = reason
            reasonChipGroup.addView(chipResource)
        }

        ratingIcon1.isSelected = false
        ratingIcon2.isSelected = false
        ratingIcon3.isSelected = false
        ratingIcon4.isSelected = false
        ratingIcon5.isSelected = true

        ratingIcon1.setImageDrawable(ContextCompat.getDrawable(dialog.context, R.drawable.ic_rate_1))
        ratingIcon2.setImageDrawable(ContextCompat.getDrawable(dialog.context, R.drawable.ic_rate_2))
        ratingIcon3.setImageDrawable(ContextCompat.getDrawable(dialog.context, R.drawable.ic_rate_3))
        ratingIcon4.setImageDrawable(ContextCompat.getDrawable(dialog.context, R.drawable.ic_rate_4))
        ratingIcon5.setImageDrawable(ContextCompat.getDrawable(dialog.context, R.drawable.ic_rate_5_colored))

        submitButton.isEnabled = true

    }
}
