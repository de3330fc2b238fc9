/*
 * Handles a tap on the second star. It puts the rate2 reason list from the app config into the
 * shared rateReasons Ref and replaces the chips with one per reason. It marks star2 as the sole
 * selected star with its colored drawable and enables submit. Later reads of the Ref and of
 * checked chip ids refer to this list.
 */
package app.jobdetails2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlin.jvm.internal.Ref
import app.model.AppConfigResponse
import org.drarolin.nca.R

class RatingStar2Listener(
  private val rateReasons: Ref.ObjectRef<ArrayList<String>>,
  private val ratingResponse: AppConfigResponse?,
  private val reasonChips: ChipGroup,
  private val star1: ImageView, private val star2: ImageView,
  private val star3: ImageView,
  private val star4: ImageView,
  private val star5: ImageView,
  private val owner: JobDetailsViewBuilder,
  private val submitButton: AppCompatButton
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Throws NullPointerException if ratingResponse, responseData or clientRateReason is null. It
    // throws ClassCastException if rate2 is not an ArrayList.
    rateReasons.element =
        ratingResponse!!.responseData!!.clientRateReason!!.rate2 as ArrayList<String>

    // Removing the old chips avoids two chips with the same index-based id.
    reasonChips.removeAllViews()

    rateReasons.element.forEachIndexed { index, reason ->
      val chip = owner.inflater.inflate(
          R.layout.item_chip, reasonChips,
          false
      ) as Chip
      // The chip id is the reason's index in rateReasons.element, so a checked chip maps back to its
      // text.
      chip.id = index
      chip.text = reason
      reasonChips.addView(chip)
    }

    // Exactly one star is selected after this block.
    star1.isSelected = false
    star2.isSelected = true
    star3.isSelected = false
    star4.isSelected = false
    star5.isSelected = false
    star1.setImageDrawable(
        ContextCompat.getDrawable(
            owner.context,
            R.drawable.ic_rate_1
        )
    )
    // Only star2 is colored: tapping it does not color star1, which keeps ic_rate_1.
    star2.setImageDrawable(
        ContextCompat.getDrawable(
            owner.context,
            R.drawable.ic_rate_2_colored
        )
    )
    star3.setImageDrawable(
        ContextCompat.getDrawable(
            owner.context,
            R.drawable.ic_rate_3
        )
    )
    star4.setImageDrawable(
        ContextCompat.getDrawable(
            owner.context,
            R.drawable.ic_rate_4
        )
    )
    star5.setImageDrawable(
        ContextCompat.getDrawable(
            owner.context,
            R.drawable.ic_rate_5
        )
    )
    // A rating now exists, so submit is enabled.
    submitButton.isEnabled = true

  }
}
