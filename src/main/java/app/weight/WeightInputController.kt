/*
 * Drives a weight-entry bottom sheet inside an activity. Its views are looked up during
 * construction, so the activity's layout must already be set. Tapping the unit label toggles its
 * text between ton and kg, with isTon tracking the choice. Plus and minus change the number in the
 * edit text. Next stores a Weight in RequestState and passes an equal Weight to the listener. The
 * sheet starts hidden, and showing or hiding it also switches hideability so the user cannot swipe
 * it away while it is shown.
 */
package app.weight

import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks3.RequestState
import app.extensions.getInt
import app.input.filter.RangeInputFilter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Weight

class WeightInputController(val activity: AppCompatActivity, val listener: OnWeightSelectedListener) : View.OnClickListener {

    private var weightTextView: TextView
    private var plusButton: FloatingActionButton
    private var minusButton: FloatingActionButton
    private var weightCounterEditText: EditText
    private var nextButton: Button
    var weightBottomSheetLayout: ConstraintLayout
    lateinit var weightBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Starts true and flips on every tap of the unit label; it is copied into each Weight built on
     * next.
     */
    private var isTon = true

    init {
        weightTextView = activity.findViewById(R.id.weight_tv)
        plusButton = activity.findViewById(R.id.plus_weight_fab)
        minusButton = activity.findViewById(R.id.minus_weight_fab)
        weightCounterEditText = activity.findViewById(R.id.weight_counter_et)
        nextButton = activity.findViewById(R.id.next_btn)


        weightTextView.setOnClickListener(this)
        plusButton.setOnClickListener(this)
        minusButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        weightCounterEditText.filters = arrayOf<InputFilter>(RangeInputFilter(1, 100))


        weightBottomSheetLayout = activity.findViewById(R.id.weight_of_jobs_bottom_sheet)
        weightBottomSheetBehavior = BottomSheetBehavior.from(weightBottomSheetLayout)
        // A value of -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, letting the behavior choose the
        // collapsed height.
        weightBottomSheetBehavior.peekHeight = -1
        weightBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun hideWeightSheet() {
        // The hidden state is only accepted while the sheet is hideable, so that flag is enabled
        // before the state change.
        weightBottomSheetBehavior.isHideable = true
        weightBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun showWeightSheet() {

        // Turning off hideability keeps the expanded sheet from being swiped to hidden;
        // hideWeightSheet turns it back on.
        weightBottomSheetBehavior.isHideable = false
        weightBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.weight_tv -> {
                if (isTon) {
                    weightTextView.text = activity.getString(R.string.kg)
                    isTon = false
                } else {
                    weightTextView.text = activity.getString(R.string.ton)
                    isTon = true
                }
            }
            R.id.plus_weight_fab -> {
                // Empty or non-numeric text makes the tap do nothing; otherwise "7" becomes "8".
                val counter = weightCounterEditText.text.toString().toIntOrNull() ?: return
                weightCounterEditText.setText((counter + 1).toString())
            }
            R.id.minus_weight_fab -> {
                val counter = weightCounterEditText.text.toString().toIntOrNull() ?: return
                // Decrements unless getInt() reports 1, so "2" becomes "1" and "1" stays as it is.
                if (weightCounterEditText.getInt() != 1) {
                    weightCounterEditText.setText((counter - 1).toString())
                }
            }
            R.id.next_btn -> {
                // Builds two separate Weight objects with the same amount text, unit label text
                // and unit flag, one stored in RequestState and one sent to the listener.
                RequestState.weight = Weight(weightCounterEditText.text.toString(), weightTextView.text.toString(), isTon)
                listener.onWeightSelected(Weight(weightCounterEditText.text.toString(), weightTextView.text.toString(), isTon))


            }
        }
    }

    interface OnWeightSelectedListener {
        fun onWeightSelected(weight: Weight)
    }
}
