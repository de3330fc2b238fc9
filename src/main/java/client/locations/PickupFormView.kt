/*
 * Collects one pickup or drop-off stop in a bottom-sheet form: the address, contact, favorite name
 * and a scheduled date and time. The constructor binds the views and sends button taps to the four
 * listener interfaces. It also acts as the listener for its own date and time dialogs. The date
 * picker sets an earliest allowed moment, which the time picker's minimum then enforces, and the
 * two callbacks build selectedDateTime in two steps.
 */
package client.locations

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import app.clicks2.DatePickerDialog2
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ConfirmClickListener
import app.signin.response.ClientDestinationItem
import org.drarolin.nca.R
import pickerutil.CalendarUtils
import app.callbacks3.RequestState
import app.util.AddressDetails
import app.util.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * The host supplies rootView, which must contain every view ID looked up in init. The listeners
 * receive the button taps; the form itself only gathers input and never submits it.
 */
class PickupFormView(
    private val rootView: View,
    @JvmField val context: Context,
    private val locationType: String,
    private val requestType: String,
    addressId: String,
    private val slotIndex: Int,
    private var timingVisible: Boolean,
    private val fragmentManager: FragmentManager,
    @JvmField val confirmListener: ConfirmListener,
    private val contactListener: ContactPickListener,
    @JvmField val cancelListener: CancelListener,
    @JvmField val backListener: BackListener
): DatePickerDialog2.OnDateSetListener, TimePickerDialog.OnTimeSetListener{

    private lateinit var  calendarLayout: ConstraintLayout
    private lateinit var  timingLayout: ConstraintLayout
    private lateinit var  timingTitle: TextView
    private lateinit var  locationTypeText: TextView
    private lateinit var  addressTv: TextView
    private lateinit var  requestTypeText: TextView
    private lateinit var  addressTypeTv: TextView
    lateinit var  favoriteEt: AppCompatEditText
    private lateinit var  contactNoEt: AppCompatEditText
    private lateinit var  contactNameEt: AppCompatEditText
    private lateinit var  detailsEt: AppCompatEditText
    private lateinit var  locationFab: FloatingActionButton
    private lateinit var  nextBtn: Button
    private lateinit var  favoriteImg: ImageView
    private lateinit var  contactsImg: ImageView
    private lateinit var  timeImg: ImageView
    private lateinit var  contactNextBtn: Button
    private lateinit var  dateTimeTv: TextView
    private lateinit var  dateCalendar: Calendar
    private lateinit var  timeCalendar: Calendar
    /**
     * Filled in two steps: onDateSet writes "yyyy-MM-dd", and onTimeSet appends the time. It stays
     * null until a date is picked.
     */
    private var  selectedDateTime: String? = null
    /**
     * Always equals the picked dayOfMonth, because the zero-padded text is parsed back to a
     * number.
     */
    private var  selectedDay: Int = 0
    private var  selectedPlace: ClientDestinationItem? = null
    /**
     * The earliest allowed date-time. showDatePicker sets it and onDateSet reads it. For cases
     * showDatePicker does not handle, it keeps its last value, which starts as the construction
     * time.
     */
    private var  selectedDate: Date = Date()
    @JvmField var  lastSelectedText: String? = null
    @JvmField var  dateFormatter: AddressDetails? = null

    lateinit var  pickUpComponentLayout : MotionLayout
    lateinit var  locationLayout: MotionLayout
    private lateinit var  pickUpBehavior: BottomSheetBehavior<MotionLayout>
    @JvmField var  pickUpExpanded: Boolean = false


    private lateinit var  datePickerDialog: DatePickerDialog2
    private lateinit var  timePickerDialog: TimePickerDialog


    init{

        //init ui view components
        calendarLayout = rootView.findViewById(R.id.calendar_constraintLayout)
        timingLayout = rootView.findViewById(R.id.timingLayout)
        timingTitle = rootView.findViewById(R.id.timing_title)
        locationTypeText =  rootView.findViewById(R.id.contact_info_location_type_tv)
        addressTv = rootView.findViewById(R.id.address_tv)
        requestTypeText = rootView.findViewById(R.id.drarolin_type_tv)
        addressTypeTv = rootView.findViewById(R.id.address_type_tv)
        favoriteEt = rootView.findViewById(R.id.favorite_et)
        contactNoEt = rootView.findViewById(R.id.contact_no_et)
        contactNameEt = rootView.findViewById(R.id.contact_info_name_et)
        detailsEt = rootView.findViewById(R.id.address_additional_details_et)
        locationFab = rootView.findViewById(R.id.location_fab)
        nextBtn = rootView.findViewById(R.id.next_btn)
        favoriteImg = rootView.findViewById(R.id.favorite_img)
        contactsImg = rootView.findViewById(R.id.imageView13)
        timeImg = rootView.findViewById(R.id.date_img)
        contactNextBtn = rootView.findViewById(R.id.next_drop_off_location_btn)
        dateTimeTv = rootView.findViewById(R.id.contact_info_date_time_tv)
        pickUpComponentLayout = rootView.findViewById(R.id.pick_up_component_layout)
        locationLayout = rootView.findViewById(R.id.locationLayout)
        // BottomSheetBehavior.from throws IllegalArgumentException unless locationLayout's layout
        // params carry a BottomSheetBehavior.
        pickUpBehavior = BottomSheetBehavior.from(locationLayout)
        //set location and request type texts to be displayed
        locationTypeText.text = locationType
        // The constructor argument requestType only picks the timing title; any value other than
        // these two leaves the title's text from the layout. The when below reads the separate
        // global RequestState.requestType instead.
        if(requestType == "PICK_UP"){
            timingTitle.text = context.getString(R.string.pick_best_timing_for_pick_up)
        }else if(requestType == "DROP_OFF"){
            timingTitle.text = context.getString(R.string.pick_best_timing_for_drop_off)
        }
        when (RequestState.requestType){
            "home" -> requestTypeText.text = context.getString(R.string.casual_naqlas)
            "distribution" -> requestTypeText.text = context.getString(R.string.domestic_naqlas)
        }

        // Hiding the timing layout removes both ways to open the date picker (date_img and the
        // calendar layout), so selectedDateTime stays null.
        if(!timingVisible){
            timingLayout.visibility = View.GONE
        }

        addressTypeTv.text = locationType

        //set click listeners
        favoriteImg.setOnClickListener {
            contactListener.onContactPick()
        }
        nextBtn.setOnClickListener {
            confirmListener.onConfirm()
        }
        locationFab.setOnClickListener{
            cancelListener.onCancel()
        }
        contactsImg.setOnClickListener {
            contactListener.onContactPick()
        }
        timeImg.setOnClickListener {
            //show date picker dialog
            showDatePicker()
        }
        calendarLayout.setOnClickListener {
            //show date picker dialog
            showDatePicker()
        }
        contactNextBtn.setOnClickListener {
            backListener.onBack()
        }
    }

    /**
     * monthOfYear is zero-based here: the code adds 1 for the text and compares it directly with
     * Calendar.MONTH below. For example, monthOfYear 3 and dayOfMonth 7 give the text "-04-07",
     * and selectedDay becomes 7.
     */
    override fun onDateSet(dialog: DatePickerDialog2?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        //create date and time
        val month = monthOfYear + 1
        var s_month : String = month.toString()
        if(month <= 9){
            s_month = "0$s_month"
        }
        var s_day : String = dayOfMonth.toString()
        if(dayOfMonth <= 9){
            s_day = "0$s_day"
        }
        selectedDateTime = year.toString() + "-" + s_month + "-" + s_day
        selectedDay = s_day.toInt()
        timeCalendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        // The dialog opens at the current hour and minute in 12-hour mode, whatever minimum is set
        // afterwards.
        timePickerDialog = TimePickerDialog.newInstance(this,
            now[Calendar.HOUR_OF_DAY],
            now[Calendar.MINUTE], false)

        //limit the time when the chosen day is the day of the earliest allowed date
        timeCalendar.time = selectedDate
        // Year, month and day are compared, so the minimum time applies only when the chosen date
        // matches that of selectedDate.
        if(year == timeCalendar[Calendar.YEAR] && monthOfYear == timeCalendar[Calendar.MONTH] && selectedDay == timeCalendar[Calendar.DAY_OF_MONTH]){
            timePickerDialog.setMinTime(timeCalendar[Calendar.HOUR_OF_DAY], timeCalendar[Calendar.MINUTE], timeCalendar[Calendar.SECOND])

        }

        // Opening the time dialog from inside the date callback chains the two pickers, so
        // onTimeSet always follows a date that has just been set.
        timePickerDialog.show(fragmentManager, "Datepickerdialog")
    }

    /**
     * The hour is not padded, only the minute. Hour 9 and minute 5 append " 9:05:00", giving text
     * such as "...-04-07 9:05:00" for DateUtils.formatTimeWithAmPm to display.
     */
    override fun onTimeSet(picker: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        //create date and time
        selectedDateTime += if(minute <= 9){" $hourOfDay:0$minute:00"}else{" $hourOfDay:$minute:00"}

        dateTimeTv.text = DateUtils.formatTimeWithAmPm(selectedDateTime!!)
    }

    /**
     * Computes the earliest allowed moment, stores it in selectedDate and opens the date dialog.
     * The date limit keeps only the day; onDateSet later applies the hour and minute through
     * setMinTime.
     */
    fun showDatePicker(){
        dateCalendar = Calendar.getInstance()
        val now = DatePickerDialog2.dateFormat
        val calendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog2()
        datePickerDialog.setup(this,calendar)
        if(RequestState.requestType == "distribution"){
            // For later "distribution" slots, the previous slot's time must be in jobLocation at
            // slotIndex - 1 and parse through DateUtils.parseDateMillis. The next slot may then
            // start one hour after it.
            if(slotIndex != 0 && RequestState.jobLocation.isNotEmpty()){
                val prevSelectedTime = RequestState.jobLocation[slotIndex - 1].time
                val prevSelectedTimeMillis = DateUtils.parseDateMillis(prevSelectedTime!!)

                selectedDate = Date(prevSelectedTimeMillis)

                //set calendar hour as 60 minutes from this time
                val c = Calendar.getInstance()
                c.time = selectedDate
                c.add(Calendar.HOUR_OF_DAY, 1)
                selectedDate = c.time
            }else{
                //min date
                selectedDate = Date(System.currentTimeMillis() - 1000)
                val timeInMin = DateUtils.getHourFromTime(selectedDate.toString())

                //add the pickup SLA for working or non-working hours
                if (timeInMin in 9..18) {
                    selectedDate = Date(
                        System.currentTimeMillis()
                            - 1000
                            + RequestState.config.pickupSlaForWorkingHours!!.toInt() * 60 * 60 * 1000
                    )
                } else {
                    selectedDate = Date(
                        System.currentTimeMillis()
                            - 1000
                            + RequestState.config.pickupSlaForNonWorkingHours!!.toInt() * 60 * 60 * 1000
                    )
                }
            }
        }else if(RequestState.requestType == "home" && slotIndex == 0){
            //min date
            selectedDate = Date(System.currentTimeMillis() - 1000)
            val timeInMin = DateUtils.getHourFromTime(selectedDate.toString())

            //add the pickup SLA for working or non-working hours
            selectedDate = if (timeInMin in 9..18) {
                Date(
                    System.currentTimeMillis()
                        - 1000
                        + RequestState.config.pickupSlaForWorkingHours!!.toInt() * 60 * 60 * 1000
                )
            } else {
                Date(
                    System.currentTimeMillis()
                        - 1000
                        + RequestState.config.pickupSlaForNonWorkingHours!!.toInt() * 60 * 60 * 1000
                )
            }
        }

        dateCalendar.time = selectedDate
        // The limit is a clone, so later changes to dateCalendar, such as setting the max date
        // below, do not change minDate. Clearing the time makes the whole minimum day selectable.
        datePickerDialog.limits.minDate = dateCalendar.clone() as Calendar
        CalendarUtils.clearTime(datePickerDialog.limits.minDate!!)
        // Refreshes the calendar only if the dialog's view already exists; otherwise the limits
        // apply when it is built.
        datePickerDialog.datePickerView?.let { it.adapter?.notifyDataSetChanged() }

        // The constant is computed in Int: 14 days is 1,209,600,000 ms, which fits below
        // Int.MAX_VALUE, before it is added to the Long time.
        val maxDate = Date(System.currentTimeMillis() + (14 * 24 * 60 * 60 * 1000))
        // Only "home" requests get the 14-day upper limit; other types are bounded only below.
        if(RequestState.requestType == "home"){
            dateCalendar.time = maxDate
            datePickerDialog.limits.maxDate = dateCalendar.clone() as Calendar
            CalendarUtils.clearTime(datePickerDialog.limits.maxDate!!)
            datePickerDialog.datePickerView?.let { it.adapter?.notifyDataSetChanged() }
        }


        datePickerDialog.show(fragmentManager,  "Datepickerdialog")
    }

    fun getAddress(): String{
        return addressTv.text.toString()
    }

    fun getContactName(): String{
        return contactNameEt.text.toString()
    }

    fun getContactNumber(): String{
        return contactNoEt.text.toString()
    }

    /**
     * Returns the selected place's id, or null when no place is selected or the place has no id.
     */
    fun getSelectedPlaceId(): String?{
        return if(selectedPlace != null){
            if(selectedPlace?.id != null){
                selectedPlace!!.id
            }else{
                null
            }
        }else{
            null
        }
    }

    /** The picked "yyyy-MM-dd H:mm:00" date and time, or null while none is picked. */
    fun getSelectedDateTime(): String? {
        return selectedDateTime
    }

    fun getFavoriteName(): String{
        return favoriteEt.text.toString()
    }

    fun getPickUpBehavior(): BottomSheetBehavior<MotionLayout>{
        return pickUpBehavior
    }

    /**
     * Collapses the motion layout to its start and clears only the favorite and details fields.
     * The contact name, contact number, address and selectedDateTime keep their values.
     */
    fun resetForm(){
        pickUpComponentLayout.progress = 0f
        pickUpExpanded = false
        favoriteEt.setText("")
        detailsEt.setText("")


    }



    interface ConfirmListener{
        fun onConfirm()
    }

    interface ContactPickListener{
        fun onContactPick()
    }

    interface CancelListener{
        fun onCancel()
    }

    interface BackListener{
        fun onBack()
    }
    /**
     * An empty ConfirmClickListener, so tapping OK in the success sheet does nothing beyond what
     * ConfirmBottomSheet does itself.
     */
    class NoOpCallback : ConfirmClickListener{
        override fun onConfirmClick() {
        }
    }

    /**
     * message must not be null; the !! throws otherwise. The OK label comes from the given
     * context, but the sheet is shown through this form's fragmentManager.
     */
    fun showSuccessMessage(context: Context, message: String?){
        val confirmBottomSheet = ConfirmBottomSheet
            .newInstance(
                message!!,
                context.resources.getString(R.string.ok),
                "", false,
                NoOpCallback(),
                null
            )
        confirmBottomSheet.show(fragmentManager, "SUCCESS_MESSAGE")
    }
}
