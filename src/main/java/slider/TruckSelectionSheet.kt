/*
 * Runs a bottom sheet where the user picks a truck type from a swipeable slider, sees the selected
 * box's dimensions and enters how many trucks they need. The constructor builds up to three truck
 * entries from RequestState, binds every view and wires the click handlers, but leaves the sheet
 * hidden. resetSheet shows the sheet and must come first: it rewinds to the first page, reattaches
 * the count watcher and expands the sheet. The currentStep string is shared by the handlers:
 * applyStepMotion turns it into a MotionLayout transition, and updateHeader turns it into title
 * and hint text. The "END" step hands a TruckObject to selectionListener, while the more button
 * reports through closeListener.
 */
package slider

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import app.callbacks3.RequestState
import app.model.AppConfigResponse
import toast.ToastUtils
import util.ViewInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.regex.Pattern
import me.relex.circleindicator.CircleIndicator3
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.TruckObject

class TruckSelectionSheet(
    val rootView: View,
    @JvmField val context: Context,
    val selectionListener: TruckSelectionListener,
    val closeListener: SheetCloseListener
) {

    /**
     * One entry per truck type, in slider order. The adapter, the page label and the box lookups
     * all index this list by pager position.
     */
    lateinit var truckTypes: ArrayList<RequestState.TruckSelection>
    lateinit var truckLayout: MotionLayout
    /**
     * Starts hidden. Only resetSheet expands it and locks it against being swiped away.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<MotionLayout>
    lateinit var truckCountInput: EditText
    lateinit var moreButton: CardView
    lateinit var whiteSpaceView: ImageView
    lateinit var sliderIndicator: CircleIndicator3
    lateinit var prevFab: FloatingActionButton
    lateinit var nextFab: FloatingActionButton
    lateinit var labelText: TextView
    lateinit var truckSizeText: TextView
    lateinit var sliderNextButton: ImageView
    lateinit var sliderPrevButton: ImageView
    val sliderPrev get() = sliderPrevButton
    val sliderNext get() = sliderNextButton
    lateinit var lengthText: TextView
    lateinit var widthText: TextView
    lateinit var heightText: TextView
    lateinit var titleText: TextView
    lateinit var hintText: TextView
    lateinit var nextButton: Button
    lateinit var truckTypeCard: CardView
    lateinit var truckTypeText: TextView
    lateinit var truckSizeCard: CardView

    lateinit var typesPager: ViewPager2
    lateinit var typesAdapter: SliderAdapter

    /**
     * Holds one of "START", "TYPE", "SIZE" or "END". The card, button and FAB handlers write it,
     * and applyStepMotion and updateHeader read it.
     */
    @JvmField var currentStep = "START"
    /**
     * Updated only by the count watcher when the typed value passes its checks, so it keeps its
     * last valid value after the field is cleared.
     */
    @JvmField var truckCount = 1
    /**
     * Index into the current truck type's truckTypeBoxes, used for the dimension labels and the
     * final selection. This class only reads it.
     */
    @JvmField var selectedBoxIndex = 0
    /**
     * Kept so that the next resetSheet can detach it before attaching a fresh one, which stops the
     * watchers from stacking up.
     */
    private var countWatcher: TextWatcher? = null

    init {
        // Entries are added only when the config has truckTypeSize. Otherwise the list stays
        // empty, and updateTruckLabel(0) below, which reads truckTypes[0], is skipped.
        truckTypes = ArrayList<RequestState.TruckSelection>().apply {
            val config = RequestState.config
            // Size ids 1, 2 and 3 are looked up in that fixed order, so list positions 0, 1 and 2
            // map to those ids. Each entry also gets its own asset folder prefix and raw resource.
            if (config.truckTypeSize != null) {
                val suzukiSize = RequestState.getTruckTypeSize(1)
                val dababaSize = RequestState.getTruckTypeSize(2)
                val jumboSize = RequestState.getTruckTypeSize(3)

                add(
                    RequestState.TruckSelection(
                        suzukiSize.id!!.toInt(),
                        (if (RequestState.requestType == "home") suzukiSize.alias else suzukiSize.name)!!,
                        RequestState.getTruckTypeBoxNames(1),
                        "suzukiimgs/",
                        R.raw.truck_suzuki,
                        suzukiSize
                    )
                )

                add(
                    RequestState.TruckSelection(
                        dababaSize.id!!.toInt(),
                        (if (RequestState.requestType == "home") dababaSize.alias else dababaSize.name)!!,
                        RequestState.getTruckTypeBoxNames(2),
                        "dabaaimgs/",
                        R.raw.truck_dababa,
                        dababaSize
                    )
                )

                add(
                    RequestState.TruckSelection(
                        jumboSize.id!!.toInt(),
                        (if (RequestState.requestType == "home") jumboSize.alias else jumboSize.name)!!,
                        RequestState.getTruckTypeBoxNames(3),
                        "jumboimgs/",
                        R.raw.truck_jumbo,
                        jumboSize
                    )
                )
            }
        }

        // Find all views
        truckLayout = rootView.findViewById(R.id.truck_type_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(truckLayout).apply {
            // The sheet is created hideable and hidden, so nothing shows until resetSheet runs.
            saveFlags = BottomSheetBehavior.SAVE_ALL
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        truckCountInput = rootView.findViewById(R.id.txtNumberType)
        moreButton = rootView.findViewById(R.id.btnMore)
        whiteSpaceView = rootView.findViewById(R.id.whiteSpace)
        sliderIndicator = rootView.findViewById(R.id.typesSliderIndicator)
        prevFab = rootView.findViewById(R.id.fabPrev)
        nextFab = rootView.findViewById(R.id.fabNext)
        labelText = rootView.findViewById(R.id.txtLabel)
        lengthText = rootView.findViewById(R.id.truck_length_tv)
        widthText = rootView.findViewById(R.id.truck_width_tv)
        heightText = rootView.findViewById(R.id.truck_height_tv)
        titleText = rootView.findViewById(R.id.truckCardTitle)
        hintText = rootView.findViewById(R.id.truckCardHint)
        nextButton = rootView.findViewById(R.id.btnTruckNext)
        truckTypeCard = rootView.findViewById(R.id.editTruckType)
        truckTypeText = rootView.findViewById(R.id.txtTruckType)
        truckSizeCard = rootView.findViewById(R.id.editTruckSize)
        truckSizeText = rootView.findViewById(R.id.txtTruckSize)
        sliderNextButton = rootView.findViewById(R.id.slider_next)
        sliderPrevButton = rootView.findViewById(R.id.slider_prev)

        typesPager = rootView.findViewById(R.id.typesSlider)
        typesAdapter = SliderAdapter(truckTypes)
        typesPager.adapter = typesAdapter

        // The indicator is bound after the adapter is set, so it picks up the page count. The
        // label is filled for page 0 before the page-change callback is registered, because that
        // callback fires only on later page changes.
        sliderIndicator.setViewPager(typesPager)
        if (truckTypes.isNotEmpty()) updateTruckLabel(0)

        typesPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTruckLabel(position)
            }
        })

        // The more button becomes visible only when the config has at least one extra truck type.
        // A null or empty list leaves its XML visibility as it was.
        if (RequestState.config.moreTruckType != null) {
            val moreTypes = RequestState.config.moreTruckType!!
            if (moreTypes.isNotEmpty())
                moreButton.visibility = View.VISIBLE
        }

        // Listeners
        // Intentionally empty listener on the blank area
        whiteSpaceView.setOnClickListener { }

        // The active card is raised to elevation 12 and the other is dropped to 4, so the card in
        // front matches the motion state being entered.
        truckTypeCard.setOnClickListener {
            currentStep = "TYPE"
            truckSizeCard.elevation = 4f
            truckTypeCard.elevation = 12f
            truckLayout.transitionToState(R.id.truck_type_motion)
        }

        truckSizeCard.setOnClickListener {
            currentStep = "SIZE"
            truckTypeCard.elevation = 4f
            truckSizeCard.elevation = 12f
            truckLayout.transitionToState(R.id.fabs_motion)
        }

        // The next button and the next FAB do the same thing: both jump straight to "END", which
        // emits the selection.
        nextButton.setOnClickListener {
            currentStep = "END"
            applyStepMotion()
        }

        sliderPrevButton.setOnClickListener {
            if (typesPager.currentItem > 0)
                typesPager.setCurrentItem(typesPager.currentItem - 1, true)
        }

        sliderNextButton.setOnClickListener {
            // The index is compared with the list size rather than size minus one, so on the last
            // page this still asks for one page further.
            if (typesPager.currentItem < truckTypes.size) {
                typesPager.setCurrentItem(typesPager.currentItem + 1, true)
            }
        }

        nextFab.setOnClickListener {
            currentStep = "END"
            applyStepMotion()
        }
        prevFab.setOnClickListener {
            // An exact progress of 0.5 is treated as being partway into the flow, so the FAB steps
            // back to the type state. Any other progress returns to the start state.
            if (truckLayout.progress == 0.5f) {
                currentStep = "TYPE"
                truckLayout.transitionToState(R.id.truck_type_motion)
            } else {
                currentStep = "START"
                truckLayout.transitionToState(R.id.start)
            }
        }
        moreButton.setOnClickListener {
            closeListener.onSheetClosed()
        }
    }

    /**
     * Sets the title and a hint whose trailing parenthesised list is coloured. Steps with no
     * branch here, such as "END", leave the header unchanged.
     */
    fun updateHeader() {
        when (currentStep) {
            "START" -> {
                titleText.text = context.getString(R.string.truck_size_title)
                val hint = context.getString(R.string.truck_size_hint)
                // Lists the three size labels, ids 1 to 3, using the same alias-or-name rule as
                // the constructor.
                val sizesText = String.format(
                    "(%s - %s - %s)",
                    if (RequestState.requestType == "home") RequestState.getTruckTypeSize(1).alias!!
                    else RequestState.getTruckTypeSize(1).name!!,
                    if (RequestState.requestType == "home") RequestState.getTruckTypeSize(2).alias!!
                    else RequestState.getTruckTypeSize(2).name!!,
                    if (RequestState.requestType == "home") RequestState.getTruckTypeSize(3).alias!!
                    else RequestState.getTruckTypeSize(3).name!!
                )
                val spannable: Spannable = SpannableString("$hint $sizesText")
                // The span starts at the space that joins the hint to the list and ends at the end
                // of the text. For example, hint "abc" and list "(x)" give "abc (x)", of length 7,
                // so the span covers 3 to 7.
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF007E")),
                    hint.length,
                    (hint + sizesText).length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                hintText.setText(spannable, TextView.BufferType.SPANNABLE)
            }

            "TYPE" -> {
                titleText.text = context.getString(R.string.box_type_title)
                val hint = context.getString(R.string.box_size_hint)

                // Page 2, the third type, lists three box names, and every other page lists two.
                // The current type must have at least that many non-null boxes, or the !! or the
                // index throws.
                val sizesLength = if (typesPager.currentItem == 2) String.format(
                    "(%s - %s - %s)",
                    truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![0]!!.name,
                    truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![1]!!.name,
                    truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![2]!!.name
                ) else
                    String.format(
                        "(%s - %s)",
                        truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![0]!!.name,
                        truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![1]!!.name
                    )
                val spannable: Spannable = SpannableString("$hint $sizesLength")
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF007E")),
                    hint.length,
                    (hint + sizesLength).length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                hintText.setText(spannable, TextView.BufferType.SPANNABLE)
            }

            "SIZE" -> {
                titleText.text = context.getString(R.string.number_of_trucks_title)
                hintText.text = context.getString(R.string.number_of_trucks_hint)
            }
        }
    }

    /**
     * Shows the length and width of the box at selectedBoxIndex for the truck at the given index.
     * The height label is blanked when that box has no height, or an empty one, instead of showing
     * a unit with no value.
     */
    fun updateDimensions(index: Int) {
        lengthText.text = String.format(
            "%s %s %s",
            context.getString(R.string.length_symbol),
            truckTypes[index].sizeItem.truckTypeBoxes?.get(selectedBoxIndex)?.length,
            context.getString(R.string.meter_symbol)
        )
        widthText.text = String.format(
            "%s %s %s",
            context.getString(R.string.width_symbol),
            truckTypes[index].sizeItem.truckTypeBoxes?.get(selectedBoxIndex)?.width,
            context.getString(R.string.meter_symbol)
        )
        if (truckTypes[index].sizeItem.truckTypeBoxes?.get(selectedBoxIndex)?.height.isNullOrEmpty())
            heightText.text = ""
        else{
            heightText.text = String.format(
                "%s %s %s",
                context.getString(R.string.height_symbol),
                truckTypes[index].sizeItem.truckTypeBoxes?.get(selectedBoxIndex)?.height,
                context.getString(R.string.meter_symbol)
            )
        }
    }

    /**
     * Every step except "END" only moves the MotionLayout to its state. "END" changes no layout
     * and reports the choice instead.
     */
    fun applyStepMotion() {
        when (currentStep) {
            "START" -> {
                truckLayout.transitionToState(R.id.start)
            }

            "TYPE" -> {
                truckLayout.transitionToState(R.id.truck_type_motion)
            }

            "SIZE" -> {
                truckLayout.transitionToState(R.id.fabs_motion)
            }

            "END" -> {
                // The box comes from the page the pager is on now, picked by selectedBoxIndex. The
                // boxes list and that entry must be non-null.
                val currentSize =
                    truckTypes[typesPager.currentItem].sizeItem.truckTypeBoxes!![selectedBoxIndex]!!

                // The type and size texts are read from what the two labels currently display, not
                // from truckTypes.
                val truckObject = TruckObject(
                    currentSize.truckTypeId,
                    truckCount.toString(),
                    truckTypeText.text.toString(),
                    truckSizeText.text.toString()
                )

                selectionListener.onTruckSelected(truckObject)
            }
        }
    }

    /**
     * Called for page 0 at setup and on each page change, so the label and the dimensions always
     * follow the visible page.
     */
    fun updateTruckLabel(position: Int) {
        labelText.text =
            truckTypes[position].typeId
        updateDimensions(position)
    }

    fun hideSheet() {
        // Hideable is set back to true first, because the behavior honours STATE_HIDDEN only when
        // the sheet is hideable. resetSheet turns it off.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun resetSheet() {
        currentStep = "START"
        // Jumps to page 0 without animation and requires truckTypes to be non-empty, since
        // updateTruckLabel(0) below reads its first entry.
        typesPager.setCurrentItem(0)

        // On the first call no watcher is attached yet, so this text leaves truckCount unchanged.
        // On later calls the previous watcher is still attached at this point and handles the "1"
        // before it is swapped out.
        truckCountInput.setText("1")
        // Each call replaces the watcher registered by the previous call.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Setting the text from inside this callback triggers it again. The empty text
                // produced by each clear fails this length check, which ends the recursion.
                if (truckCountInput.length() > 0) {
                    // Because matches() must cover the whole input, this catches only the exact
                    // text "0". The startsWith check below catches leading zeros such as "05".
                    // Either case clears the field.
                    val pattern = Pattern.compile("^0")
                    val matcher = pattern.matcher(truckCountInput.text.toString())
                    // check if input starts with 0 & number
                    if (matcher.matches()) {
                        truckCountInput.setText("")
                    } else if (truckCountInput.text.toString().startsWith("0")) {
                        truckCountInput.setText("")
                    } else {
                        val sharedPreferences =
                            context.getSharedPreferences("drarolin_client_shared", 0)
                        val editor = sharedPreferences.edit()
                        val gson = ViewInflater.createGson()
                        // The maximum count comes from the app config JSON stored in shared
                        // preferences. That entry must exist, because a missing one leaves
                        // response null and the !! throws.
                        val json = sharedPreferences.getString("drarolin_client_app_config", null)
                        val response = if (json != null) {
                            gson.fromJson(json, AppConfigResponse::class.java)
                        } else null
                        val maxInput = RequestState.resolveInt(response!!)
                        // For example, with a maximum of 5, typing "7" shows the error toast with
                        // 5 and clears the field while truckCount stays at its previous value,
                        // whereas typing "3" sets truckCount to 3.
                        if (ViewInflater.intValue(truckCountInput) > maxInput) {
                            ToastUtils.makeToast(
                                context,
                                String.format(
                                    "%s %s",
                                    context.getString(R.string.max_trucks_error),
                                    maxInput.toString()
                                )
                            ).show()

                            truckCountInput.setText("")
                        } else truckCount = ViewInflater.intValue(truckCountInput)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        countWatcher?.let { truckCountInput.removeTextChangedListener(it) }
        countWatcher = watcher
        truckCountInput.addTextChangedListener(watcher)
        typesPager.isUserInputEnabled = true

        // The page label and dimensions are refreshed for page 0 explicitly. The pager may already
        // have been on page 0, in which case setCurrentItem fires no page-selected callback.
        updateTruckLabel(0)

        // The motion state and the header are applied for "START" before the sheet opens.
        applyStepMotion()
        updateHeader()
        // The sheet is made non-hideable while expanded, so the user cannot swipe it closed. Only
        // hideSheet hides it again.
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Receives the TruckObject built when the flow reaches "END".
     */
    interface TruckSelectionListener {
        fun onTruckSelected(truckObject: TruckObject)
    }

    /**
     * Called when the more button is tapped.
     */
    interface SheetCloseListener {
        fun onSheetClosed()
    }
}
