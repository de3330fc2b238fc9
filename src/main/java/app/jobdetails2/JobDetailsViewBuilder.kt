/*
 * Builds the ordered list of card views for a job details screen from a response object that is
 * either JobResponseData or ResponseData2. Most property getters read the same field from
 * whichever of the two types `data` holds; rating and driverUnit exist only for JobResponseData.
 * createViews reads the cached app config, picks a leading card from the cancelled status, the
 * expiry and `stage`, and then appends status, rating, location log, unit, commodity, load type,
 * weight, truck type and invoice cards in that fixed order. createInvoiceView and
 * createLocationStatusView return null when they have nothing to show, so callers add their result
 * only when it is non-null. Click listeners are given this builder, sometimes with an int, so they
 * can reach its data and callbacks.
 */
package app.jobdetails2

import app.jobs.CommodityAdapter
import app.jobs.InvoiceDetailsAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppConfigResponse
import app.model.NamedItem
import binding.ExpiredJobBinding
import app.clicks3.ActionClickListener
import app.clicks.ClickDispatcher
import app.clicks3.MultiActionClickListener
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.hdodenhof.circleimageview.CircleImageView
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher as MotionClickListener
import app.clicks.ViewClickListener
import app.jobs2.JobDetails
import app.jobs2.ResponseData2
import app.model2.DetailsItem
import app.model2.Invoice
import app.model2.InvoiceCustomItem
import app.model2.JobLocationLogItem
import app.model2.JobResponseData
import app.model2.Rate
import app.model2.Unit
import app.location.details.LocationDetailsAdapter
import app.clicks4.ActionClickListener as ExpiredJobClickListener
import org.drarolin.nca.R
import util.ViewInflater
import app.clicks2.SwitchClickListener
import viewutil.ViewLookup
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * `data` must be a JobResponseData or a ResponseData2. Any other value, null included, makes the
 * getters below throw at their `as ResponseData2` cast. `stage` selects cards: 0 shows the payment
 * or pricing cards with the invoice near the top. 1 shows the pending-driver card. Any non-zero
 * stage adds the status list and puts the invoice last, and 3 also adds the rating card.
 */
class JobDetailsViewBuilder(
    val data: Any?,
    val stage: Int,
    val context: Context,
    val inflater: LayoutInflater,
    val host: RatingReasonsCallback?,
    val callbacks: Callbacks?,
    val listener: ActionListener
) {
    /**
     * Operations the owning screen supplies for actions on the job. onReasonsSelected receives the
     * chosen reason texts as a list of strings.
     */
    interface Callbacks {
        fun onAccept()
        fun onDecline()
        fun onCancel()
        fun onRefresh()
        fun onReasonsSelected(selected: ArrayList<String>)
    }

    interface ActionListener {
        fun onAction()
    }

    /**
     * Each getter follows the same dispatch. When `data` is a JobResponseData the field is read
     * directly. Otherwise `data` is cast to ResponseData2, and that cast throws ClassCastException
     * when `data` is neither type.
     */
    val invoiceItems: List<DetailsItem?>?
        get() = when (data) {
            is JobResponseData -> data.invoice?.details
            else -> (data as ResponseData2).invoice?.details
        }

    /**
     * Kept as text and parsed with toLong in createViews, so a null value or non-numeric text
     * throws there instead of being treated as expired.
     */
    val expiryTime: String?
        get() = when (data) {
            is JobResponseData -> data.expireTimeInMilliseconds
            else -> (data as ResponseData2).expireTimeInMilliseconds
        }

    /**
     * The same Invoice object that invoiceItems reads its details from, so a non-empty
     * invoiceItems implies this is non-null.
     */
    val priceDetails: Invoice?
        get() = when (data) {
            is JobResponseData -> data.invoice
            else -> (data as ResponseData2).invoice
        }

    /**
     * totalClientPrice must be non-null, because the !! throws otherwise. It must also be a
     * floating-point or BigDecimal value, or "%.2f" throws IllegalFormatConversionException.
     */
    val formattedPrice: String
        get() {
            val price = when (data) {
                is JobResponseData -> data.totalClientPrice!!
                else -> (data as ResponseData2).totalClientPrice!!
            }
            // Without an explicit locale this uses the default locale. 1234.5 becomes "1234.50"
            // with a dot separator and "1234,50" in locales that use a comma.
            return String.format("%.2f", price)
        }

    /**
     * Compared below against namespaced status strings such as "JobStatus_pendingPayment". Any
     * status that is not listed produces no status card.
     */
    val jobStatus: String?
        get() = when (data) {
            is JobResponseData -> data.jobStatusNamespace
            else -> (data as ResponseData2).jobStatusNamespace
        }

    /**
     * Supplies the commodity list, load type name, image, weight and unitNumber used by the later
     * cards, and may be null.
     */
    val loadType: JobDetails?
        get() = when (data) {
            is JobResponseData -> data.jobDetails
            else -> (data as ResponseData2).jobDetails
        }

    /**
     * The cast targets a non-null List, so a null jobLocationLog throws NullPointerException here
     * instead of yielding an empty list.
     */
    val locationLogs: List<JobLocationLogItem>
        get() = when (data) {
            is JobResponseData -> data.jobLocationLog as List<JobLocationLogItem>
            else -> (data as ResponseData2).jobLocationLog as List<JobLocationLogItem>
        }

    /**
     * A non-empty value makes stage 0 show the payment-code card in place of any status-based
     * card.
     */
    val amanCode: String?
        get() = when (data) {
            is JobResponseData -> data.peltaZoReference
            else -> (data as ResponseData2).peltaZoReference
        }

    /**
     * Only a non-null, non-empty value adds a truck type card.
     */
    val truckType: String?
        get() = when (data) {
            is JobResponseData -> data.truckTypeName
            else -> (data as ResponseData2).truckTypeName
        }

    /**
     * A null jobTypeNamespace throws at the !!. The values "import" and "export" switch on the
     * weight card and the business truck layout.
     */
    val jobType: String
        get() {
            val jobTypeNamespace = when (data) {
                is JobResponseData -> data.jobTypeNamespace
                else -> (data as ResponseData2).jobTypeNamespace
            }
            // Every call to createViews reads this several times, so a null namespace fails the
            // whole build.
            return jobTypeNamespace!!
        }

    /**
     * Always null for ResponseData2, which makes the stage 3 rating card interactive instead of
     * read-only.
     */
    val rating: Rate?
        get() = (data as? JobResponseData)?.rate

    /**
     * Always null for ResponseData2, so that type never gets a unit card or the casual truck
     * image.
     */
    val driverUnit: Unit?
        get() = (data as? JobResponseData)?.unit

    /**
     * Returns a new list on each call and inflates every view detached (null parent, attachToRoot
     * false). The caller is therefore responsible for adding them to a container. The order in the
     * list is the order of the if-blocks below.
     */
    @SuppressLint("SetTextI18n")
    fun createViews(): ArrayList<View> {
        // The app config is cached as JSON in private shared preferences and supplies the refuse
        // and rating reasons.
        val preferences =
            context.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        preferences.edit()
        val gson = ViewInflater.createGson()
        // A missing key gives a null string, which Gson turns into a null result. The
        // pending-payment branch then throws at its !!, and the rating listeners receive null.
        val appConfigResponse = gson.fromJson(
            preferences.getString("drarolin_client_app_config", null),
            AppConfigResponse::class.java
        )

        val views = ArrayList<View>()

        // A cancelled status in either spelling, or an expiry of 0 or less, routes to the expired
        // card. Example: "0" gives the expired card and "90000" goes on to the stage switch. The
        // expiryTime!! makes a null expiry throw before any card is built.
        if (jobStatus != "canceledClientRequest" && jobStatus != "JobStatus_canceledClientRequest" && expiryTime!!.toLong() > 0L) {
            // Stages other than 0 and 1 add no leading card here. Only the shared cards further
            // down apply to them.
            when (stage) {
                0 -> {
                    // A non-empty payment code takes priority over the status-based cards. In that
                    // case the card shows the code and the price.
                    if (amanCode != null && amanCode!!.isNotEmpty()) {
                        val view: View =
                            inflater.inflate(R.layout.details_item_pending_aman_payment, null, false)

                        // Every view of the layout must be present
                        fun missingView(id: Int) = NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(id)
                        )
                        // Each lookup throws with the resource name of the missing id, so removing
                        // any of these ids from the layout fails here at build time. Only the
                        // change-payment layout and the two value texts are kept for use; the rest
                        // are only checked for presence.
                        ViewLookup.findChildViewById(view, R.id.aman_code_Title) as TextView? ?: throw missingView(R.id.aman_code_Title)
                        ViewLookup.findChildViewById(view, R.id.aman_code_Title2) as TextView? ?: throw missingView(R.id.aman_code_Title2)
                        ViewLookup.findChildViewById(view, R.id.aman_locations_layout) as ConstraintLayout? ?: throw missingView(R.id.aman_locations_layout)
                        ViewLookup.findChildViewById(view, R.id.amount_pay_title) as TextView? ?: throw missingView(R.id.amount_pay_title)
                        ViewLookup.findChildViewById(view, R.id.change_image) as ImageView? ?: throw missingView(R.id.change_image)
                        val changePaymentMethodLayout = ViewLookup.findChildViewById(view, R.id.change_payment_method_layout) as ConstraintLayout? ?: throw missingView(R.id.change_payment_method_layout)
                        ViewLookup.findChildViewById(view, R.id.change_payment_title) as TextView? ?: throw missingView(R.id.change_payment_title)
                        ViewLookup.findChildViewById(view, R.id.codeLayout) as ConstraintLayout? ?: throw missingView(R.id.codeLayout)
                        val codeValueText = ViewLookup.findChildViewById(view, R.id.codeValueText) as TextView? ?: throw missingView(R.id.codeValueText)
                        ViewLookup.findChildViewById(view, R.id.containerStatsLayout) as CardView? ?: throw missingView(R.id.containerStatsLayout)
                        ViewLookup.findChildViewById(view, R.id.imageView16) as ImageView? ?: throw missingView(R.id.imageView16)
                        ViewLookup.findChildViewById(view, R.id.img_cash) as ImageView? ?: throw missingView(R.id.img_cash)
                        ViewLookup.findChildViewById(view, R.id.img_cash2) as ImageView? ?: throw missingView(R.id.img_cash2)
                        ViewLookup.findChildViewById(view, R.id.loations_aman_title) as TextView? ?: throw missingView(R.id.loations_aman_title)
                        ViewLookup.findChildViewById(view, R.id.loations_aman_title2) as TextView? ?: throw missingView(R.id.loations_aman_title2)
                        ViewLookup.findChildViewById(view, R.id.locations_image) as ImageView? ?: throw missingView(R.id.locations_image)
                        ViewLookup.findChildViewById(view, R.id.payment_control_layout) as ConstraintLayout? ?: throw missingView(R.id.payment_control_layout)
                        ViewLookup.findChildViewById(view, R.id.payment_info_layout) as ConstraintLayout? ?: throw missingView(R.id.payment_info_layout)
                        ViewLookup.findChildViewById(view, R.id.pickup_title) as TextView? ?: throw missingView(R.id.pickup_title)
                        ViewLookup.findChildViewById(view, R.id.priceCurrencyText) as TextView? ?: throw missingView(R.id.priceCurrencyText)
                        ViewLookup.findChildViewById(view, R.id.priceLayout) as ConstraintLayout? ?: throw missingView(R.id.priceLayout)
                        val priceValueText = ViewLookup.findChildViewById(view, R.id.priceValueText) as TextView? ?: throw missingView(R.id.priceValueText)

                        // Requires the layout root to be a ConstraintLayout. Any other root throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        // Shows the bare two-decimal price, without a currency suffix.
                        priceValueText.text = formattedPrice
                        codeValueText.text = amanCode

                        // The listener receives this builder and the int 3. What 3 selects is
                        // defined by SwitchClickListener.
                        changePaymentMethodLayout.setOnClickListener(
                            SwitchClickListener(this, 3)
                        )
                        views.add(view)
                    } else if (jobStatus != null) {
                        // pendingAdmin and pendingPaymentAcceptance both reuse the
                        // pending-driver-assign layout. Statuses not listed here add nothing, but
                        // the invoice below is still appended.
                        when (jobStatus) {
                            "JobStatus_pendingAdmin" -> views.add(
                                inflater.inflate(
                                    R.layout.details_item_pending_driver_assign,
                                    null,
                                    false
                                )
                            )

                            "JobStatus_pendingPayment" -> {
                                if (expiryTime == null || expiryTime!!.toLong() > 0) {
                                    val view = inflater.inflate(
                                        R.layout.details_item_prices_ready, null, false
                                    )

                                    val pricesActionLayout: MotionLayout = view.findViewById(
                                        R.id.pricesActionLayout
                                    )

                                    val refuseBtn: AppCompatButton = view.findViewById(R.id.refuseBtn)
                                    val acceptBtn: AppCompatButton = view.findViewById(R.id.acceptBtn)

                                    val submitBtn: AppCompatButton = view.findViewById(R.id.btnSubmit)

                                    val estimatedCostValue: TextView = view.findViewById(
                                        R.id.estimatedCostValue
                                    )

                                    val changeMyMindTxt: TextView = view.findViewById(
                                        R.id.txtChangeMyMind
                                    )

                                    val reasonsLayout: ChipGroup = view.findViewById(
                                        R.id.reasonsLayout
                                    )

                                    // The timer row is turned visible here, so the layout may hide
                                    // it by default.
                                    view.findViewById<ConstraintLayout>(R.id.expiration_timer_layout)
                                        .visibility = View.VISIBLE
                                    val expTimeTxt = view.findViewById<TextView>(
                                        R.id.expiration_time_counter_tv
                                    )
                                    // A new timer starts on every call to createViews. This code
                                    // keeps no reference to it, so stopping it is left to
                                    // CountdownTextTimer. The expiry is parsed again here, and a
                                    // null value throws.
                                    CountdownTextTimer(
                                        expTimeTxt,
                                        this,
                                        expiryTime?.toLong()!!
                                    ).start()

                                    acceptBtn.setOnClickListener(ClickDispatcher(this, 5))
                                    refuseBtn.setOnClickListener(
                                        ActionClickListener(pricesActionLayout, 6)
                                    )
                                    changeMyMindTxt.setOnClickListener(
                                        MultiActionClickListener(pricesActionLayout, 6)
                                    )

                                    estimatedCostValue.text = String.format(
                                        Locale.getDefault(), "%s %s", formattedPrice, context.resources.getString(
                                            R.string.currency
                                        )
                                    )


                                    acceptBtn.setOnClickListener(ClickDispatcher2(this, 7))
                                    refuseBtn.setOnClickListener(MotionClickListener(pricesActionLayout, 5))
                                    changeMyMindTxt.setOnClickListener(
                                        ViewClickListener(pricesActionLayout, 8)
                                    )

                                    // Example: a formattedPrice of "150.00" gives "150.00" plus a
                                    // space plus the R.string.currency text. The locale argument
                                    // does not change %s arguments, so the decimal separator comes
                                    // from formattedPrice.
                                    estimatedCostValue.text = String.format(
                                        Locale.getDefault(),
                                        "%s %s",
                                        formattedPrice,
                                        context.resources.getString(R.string.currency)
                                    )

                                    // Reasons are copied from the app config in order. A null
                                    // config, a null reason list or a null element throws
                                    // NullPointerException here.
                                    val refuseReasons = ArrayList<NamedItem>()

                                    for (i in appConfigResponse!!.responseData!!.requestRefuseReason!!.indices) refuseReasons.add(
                                        appConfigResponse.responseData!!.requestRefuseReason!![i]!!
                                    )
                                    // An extra "Other" entry with id "-1" is always appended after
                                    // the configured reasons, so it is the last chip.
                                    val itemRefuseReason = NamedItem()
                                    itemRefuseReason.setId("-1")
                                    itemRefuseReason.name = "Other"
                                    refuseReasons.add(itemRefuseReason)

                                    // Chip ids are list positions, not the NamedItem ids. With
                                    // three configured reasons the chips get ids 0, 1 and 2, and
                                    // "Other" gets 3.
                                    for ((id, refuseReason) in refuseReasons.withIndex()) {
                                        val chip =
                                            inflater.inflate(R.layout.item_chip, reasonsLayout, false) as Chip
                                        chip.id = id
                                        chip.text = refuseReason.name
                                        reasonsLayout.addView(chip)
                                    }


                                    // Submit reads the chip group when tapped, with this builder
                                    // and the int 0 passed in.
                                    submitBtn.setOnClickListener(ChipGroupClickListener(reasonsLayout, this, 0))

                                    views.add(view)
                                } else {
                                    val view: View =
                                        inflater.inflate(R.layout.details_item_expired_job, null, false)
                                    val binding = ExpiredJobBinding.bind(view)
                                    binding.statusText.text =
                                        context.getString(R.string.this_price_offer_has_expired)
                                    binding.priceText.text = String.format(
                                        "%s %s",
                                        formattedPrice,
                                        context.getString(R.string.currency_symbol)
                                    )

                                    binding.actionView.setOnClickListener(
                                        ExpiredJobClickListener(this, 3)
                                    )
                                    views.add(view)
                                }
                            }

                            "JobStatus_pendingPricing" -> views.add(
                                inflater.inflate(
                                    R.layout.details_item_pending_pricing,
                                    null,
                                    false
                                )
                            )

                            "JobStatus_pendingPaymentAcceptance" -> views.add(
                                inflater.inflate(
                                    R.layout.details_item_pending_driver_assign,
                                    null,
                                    false
                                )
                            )
                        }
                    }
                    // Within stage 0 the invoice follows the payment or status card directly.
                    // Other stages add it at the very end instead.
                    createInvoiceView()?.let { views.add(it) }
                }

                // Stage 1 always shows the pending-driver card, whatever the status or payment
                // code.
                1 -> views.add(
                    inflater.inflate(
                        R.layout.details_item_pending_driver_assign,
                        null,
                        false
                    )
                )
            }
        } else {
            // Canceled request or expired price offer
            val view: View = inflater.inflate(R.layout.details_item_expired_job, null, false)
            // The expired layout is read through its view binding, so the ids used below must
            // exist in that layout.
            val binding = ExpiredJobBinding.bind(view)
            // A cancelled status says the offer was refused. Otherwise the expiry is not positive
            // and the card says the offer has expired.
            binding.statusText.text = context.getString(
                if (jobStatus == "canceledClientRequest" || jobStatus == "JobStatus_canceledClientRequest")
                    R.string.you_refused_this_price_offer
                else R.string.this_price_offer_has_expired
            )
            binding.priceText.text = String.format(
                "%s %s",
                formattedPrice,
                context.getString(R.string.currency_symbol)
            )

            // The action card gets this builder and the int 5.
            binding.actionView.setOnClickListener(
                ActionClickListener(this, 5)
            )
            // Only the leading card is replaced. Every stage-dependent card below is still
            // appended after it.
            views.add(view)
        }

        // Any non-zero stage shows the status list. The hard cast means a ResponseData2 in a
        // non-zero stage throws ClassCastException.
        if (stage != 0) {
            val view = inflater.inflate(
                R.layout.details_item_drarolin_status_list,
                null, false
            )
            val refreshCardView: CardView? = view.findViewById(R.id.refresh_cardView)
            val statusTxt: TextView? = view.findViewById(R.id.status_tv)
            // Both the refresh card and the status text must exist in the layout, because of the
            // !!.
            refreshCardView!!.setOnClickListener(JobDetailsClickListener(this, 1))
            statusTxt!!.text = (data as JobResponseData).jobStatusName

            views.add(view)
        }

        // Stage 3 adds the rating card. It is read-only when a rating already exists and
        // interactive otherwise.
        if (stage == 3) {
            val view = inflater.inflate(R.layout.details_item_rating, null, false)

            val starOne: ImageView? = view.findViewById(R.id.rate1)
            val starTwo: ImageView? = view.findViewById(R.id.rate2)
            val starThree: ImageView? = view.findViewById(R.id.rate3)
            val starFour: ImageView? = view.findViewById(R.id.rate4)
            val starFive: ImageView? = view.findViewById(R.id.rate5)
            val reviewSelectionText: TextView? = view.findViewById(R.id.textView293)
            val submitBtn: AppCompatButton = view.findViewById(R.id.btnSubmit)
            val reasonsChipGroup: ChipGroup? = view.findViewById(R.id.chipsGroup)

            // One mutable list is shared by reference between all five star listeners. Reasons
            // added or removed by one listener are therefore seen by the others and by the
            // read-only display.
            val appliedRateReviews = Ref.ObjectRef<ArrayList<String>>()
            appliedRateReviews.element = ArrayList()

            // With an existing rating, submit and the prompt are hidden. Submit stays INVISIBLE
            // rather than GONE, so it keeps its space.
            if (rating != null) {
                submitBtn.visibility = View.INVISIBLE
                reviewSelectionText!!.visibility = View.INVISIBLE

                // Only the star that matches the rate is selected and coloured; lower stars are
                // not filled. Example: 4 colours only rate4 with ic_rate_4_colored. Values outside
                // 1..5 colour none, and a null rate throws.
                when (rating!!.rate!!.toInt()) {
                    1 -> {
                        starOne!!.isSelected = true
                        starOne.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_rate_1_colored
                            )
                        )
                    }

                    2 -> {
                        starTwo!!.isSelected = true
                        starTwo.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_rate_2_colored
                            )
                        )
                    }

                    3 -> {
                        starThree!!.isSelected = true
                        starThree.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_rate_3_colored)
                        )
                    }

                    4 -> {
                        starFour!!.isSelected = true
                        starFour.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_rate_4_colored)
                        )
                    }

                    5 -> {
                        starFive!!.isSelected = true
                        starFive.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_rate_5_colored)
                        )
                    }
                }
                if (!rating!!.review.isNullOrEmpty()) {
                    // Saved reviews are copied into the shared list and shown as chips with index
                    // ids. The chips are checked, disabled and not checkable, so they cannot be
                    // changed.
                    appliedRateReviews.element.addAll(rating!!.review!!)

                    for ((id, appliedRateReview) in rating!!.review!!.withIndex()) {
                        val chip =
                            inflater.inflate(R.layout.item_chip, reasonsChipGroup, false) as Chip
                        chip.id = id
                        chip.text = appliedRateReview
                        chip.isChecked = true
                        chip.isEnabled = false
                        chip.isCheckable = false
                        reasonsChipGroup!!.addView(chip)
                    }
                }
            } else {
                // Without a rating, all five stars and the chip group must exist, because of the
                // !!. The submit listener reads the stars and the chip group when tapped.
                submitBtn.setOnClickListener(
                    SelectedChipsClickListener(
                        starOne!!,
                        starTwo!!,
                        starThree!!,
                        starFour!!,
                        starFive!!,
                        reasonsChipGroup!!,
                        this
                    )
                )

                // Each star gets its own listener class; the fifth uses RateReasonClickListener.
                // All five receive the same shared list, the possibly null config, the chip group,
                // every star, this builder and the submit button.
                starOne.setOnClickListener(
                    RatingStar1Listener(
                        appliedRateReviews,
                        appConfigResponse,
                        reasonsChipGroup,
                        starOne,
                        starTwo,
                        starThree,
                        starFour,
                        starFive,
                        this,
                        submitBtn
                    )
                )
                starTwo.setOnClickListener(
                    RatingStar2Listener(
                        appliedRateReviews,
                        appConfigResponse,
                        reasonsChipGroup,
                        starOne,
                        starTwo,
                        starThree,
                        starFour,
                        starFive,
                        this,
                        submitBtn
                    )
                )
                starThree.setOnClickListener(
                    RatingStar3Listener(
                        appliedRateReviews,
                        appConfigResponse,
                        reasonsChipGroup,
                        starOne,
                        starTwo,
                        starThree,
                        starFour,
                        starFive,
                        this,
                        submitBtn
                    )
                )
                starFour.setOnClickListener(
                    RatingStar4Listener(
                        appliedRateReviews,
                        appConfigResponse,
                        reasonsChipGroup,
                        starOne,
                        starTwo,
                        starThree,
                        starFour,
                        starFive,
                        this,
                        submitBtn
                    )
                )
                starFive.setOnClickListener(
                    RateReasonClickListener(
                        appliedRateReviews,
                        appConfigResponse,
                        reasonsChipGroup,
                        starOne,
                        starTwo,
                        starThree,
                        starFour,
                        starFive,
                        this,
                        submitBtn
                    )
                )
            }
            views.add(view)
        }

        // The location card follows the rating card. It is skipped when the log is empty, and a
        // null log throws in the getter.
        createLocationStatusView()?.let { views.add(it) }

        // A unit card appears only for JobResponseData that carries a unit.
        if (driverUnit != null) {
            val view = inflater.inflate(
                R.layout.details_item_unit_card, null, false
            )

            val driverNameText: TextView? = view.findViewById(R.id.driverName)
            val truckHeadCodeText: TextView? = view.findViewById(R.id.truckHead)
            val driverImage: CircleImageView? = view.findViewById(R.id.driverImage)
            val truckImage: ImageView? = view.findViewById(R.id.truckImage)
            val truckTailTitle: TextView? = view.findViewById(R.id.truckTailTitle)
            val truckTailCodeText: TextView? = view.findViewById(R.id.truckTail)

            // Without a tail, both the tail title and the plate text are hidden. Otherwise only
            // the plate number is filled in.
            if (driverUnit!!.tail == null) {
                truckTailTitle!!.visibility = View.GONE
                truckTailCodeText!!.visibility = View.GONE
            } else {
                truckTailCodeText!!.text = driverUnit!!.tail!!.tailPlatesNumber
            }

            Glide.with(context).load(driverUnit!!.driver?.profileImage).into(driverImage!!)
            Glide.with(context).load(driverUnit!!.truck?.image).into(truckImage!!)
            // The truck is required here, because of the !!, while the driver may be null in the
            // lines around it.
            truckHeadCodeText!!.text = driverUnit!!.truck!!.licenseNumber
            // String.format prints a null argument as "null". A first name "Sam" with a null last
            // name shows "Sam null".
            driverNameText!!.text = String.format(
                Locale.getDefault(), "%s %s", driverUnit!!.driver?.firstName, driverUnit!!.driver?.lastName
            )

            // The call button gets this builder and the int 0. The refresh card in the status list
            // uses 1.
            view.findViewById<FloatingActionButton>(R.id.fabCallDriver)
                .setOnClickListener(JobDetailsClickListener(this, 0))

            views.add(view)
        }

        // The commodity list uses a vertical LinearLayoutManager, which is the default
        // orientation.
        if (loadType?.commodity != null) {
            val view = inflater.inflate(
                R.layout.item_new_casual_comodity, null, false
            )
            val commodityRecyclerView: RecyclerView? = view.findViewById(R.id.commodityList)
            val commodityAdapter = CommodityAdapter(loadType!!.commodity!!, context)
            commodityRecyclerView!!.setLayoutManager(LinearLayoutManager(commodityRecyclerView.context))
            commodityRecyclerView.setAdapter(commodityAdapter)
            views.add(view)
        }

        // Shown only for a non-empty load type name. The image URL may be null and is handed to
        // Glide as is.
        if (loadType?.loadTypeName != null && loadType?.loadTypeName!!.isNotEmpty()) {
            val view = inflater.inflate(R.layout.layout_load_type_details, null, false)
            val img = view.findViewById<ImageView>(R.id.load_type_details_img)
            val title = view.findViewById<TextView>(R.id.load_type_name_tv)
            Glide.with(context).load(loadType?.loadTypeImage).into(img)
            title.text = loadType?.loadTypeName
            views.add(view)
        }


        // Import and export jobs add the container card. Example: loadWeight "20" shows "20 "
        // followed by the R.string.ton text. A null loadType prints "null ".
        if (jobType == "import" || jobType == "export") {
            val view = inflater.inflate(
                R.layout.details_item_container_weight, null, false
            )

            val containerTypeTxt: TextView? = view.findViewById(R.id.txtContainerType)
            val weightTxt: TextView? = view.findViewById(R.id.txtWeight)

            containerTypeTxt!!.text = this.loadType?.loadTypeName
            weightTxt!!.text = "${this.loadType?.loadWeight} " + context.resources.getString(
                R.string.ton
            )

            views.add(view)
        }

        // Import and export use the business layout, which shows only the type name. Any other job
        // type gets the casual layout with size, box, image and truck count.
        if (truckType != null && truckType!!.isNotEmpty()) {
            val view: View
            if (jobType == "import" || jobType == "export") {
                view = inflater.inflate(
                    R.layout.details_item_truck_type_business, null, false
                )
                val typeTxt: TextView? = view.findViewById(R.id.txtTruckType)
                typeTxt!!.text = truckType
            } else {
                view = inflater.inflate(
                    R.layout.details_item_truck_type_casual, null, false
                )
                val truckTypeTxt: TextView? = view.findViewById(R.id.txtTruckType)
                val truckSizeTxt: TextView? = view.findViewById(R.id.txtTruckSizeValue)
                val truckBoxTxt: TextView? = view.findViewById(R.id.txtBoxTypeValue)
                val truckImg: ImageView? = view.findViewById(R.id.truck_img)
                val txtNumberOfTrucksTitle: TextView? = view.findViewById(R.id.txtNumberOfTrucksTitle)
                val txtNumberOfTrucksValue: TextView? = view.findViewById(R.id.txtNumberOfTrucksValue)

                truckSizeTxt!!.text = if (data is JobResponseData) data.truckTypeSize else (data as ResponseData2).truckTypeSize
                truckBoxTxt!!.text = if (data is JobResponseData) data.truckTypeBox else (data as ResponseData2).truckTypeBox
                // The truck image loads only when driverUnit is non-null. That requires
                // JobResponseData with a unit, so ResponseData2 never gets the image.
                if (driverUnit != null) Glide.with(context).load(if (data is JobResponseData) data.truckTypeImage else (data as ResponseData2).truckTypeImage)
                    .into(truckImg!!)

                // The number of trucks is shown only in stage 0, and loadType must be non-null
                // there.
                if (stage == 0) {
                    txtNumberOfTrucksTitle!!.visibility = View.VISIBLE
                    txtNumberOfTrucksValue!!.visibility = View.VISIBLE
                    txtNumberOfTrucksValue.text = loadType!!.unitNumber
                } else {
                    txtNumberOfTrucksTitle!!.visibility = View.GONE
                    txtNumberOfTrucksValue!!.visibility = View.GONE
                }
                truckTypeTxt!!.text = truckType
            }
            views.add(view)
        }

        // Non-zero stages put the invoice last. A null result just returns the list as it stands.
        if (stage != 0) {
            val invoiceView = createInvoiceView() ?: return views
            views.add(invoiceView)
        }
        return views
    }

    /**
     * Builds the invoice card: the payment rows, VAT, promotion and total, then a flattened item
     * list shown in a RecyclerView. Returns null when there are no invoice items. paymentMethod,
     * paymentMethodText and paidAt must all be non-null, or it throws.
     */
    @SuppressLint("SetTextI18n")
    fun createInvoiceView(): View? {
        if (formattedPrice.length <= 0) return null
        if (invoiceItems == null || invoiceItems!!.isEmpty()) return null

        val view = inflater.inflate(
            R.layout.layout_invoice, null, false
        )

        val itemRecyclerView: RecyclerView? = view.findViewById(R.id.invoice_recycler_view)
        val promotionText: TextView? = view.findViewById(R.id.promo_tv)
        val totalBeforeTv: TextView? = view.findViewById(R.id.tvTotalBeforeDiscount)
        val totalAfterTv: TextView? = view.findViewById(R.id.tvTotalAfterDiscount)
        val vatKeyTv: TextView? = view.findViewById(R.id.tvVat)
        val vatValueTv: TextView? = view.findViewById(R.id.tvVatValue)
        val paymentMethodTv: TextView? = view.findViewById(R.id.payment_method_title_tv)
        val paidAtTv: TextView? = view.findViewById(R.id.payment_method_value_tv)
        val paymentMethodTitleTv: TextView? = view.findViewById(
            R.id.payment_method_header_title_tv
        )
        val dividerOne = view.findViewById<View>(R.id.divider12)
        val dividerTwo = view.findViewById<View>(R.id.divider13)
        // The value "not_paid" hides the payment method rows and the second divider.
        val status = if (data is JobResponseData) data.paymentMethod!! else (data as ResponseData2).paymentMethod!!
        if (status == "not_paid") {
            dividerTwo.visibility = View.GONE
            paymentMethodTv!!.visibility = View.GONE
            paymentMethodTitleTv!!.visibility = View.GONE
            paidAtTv!!.visibility = View.GONE
            paymentMethodTitleTv.visibility = View.GONE
        }
        // invoice is non-null past this point, because invoiceItems comes from this same invoice
        // and was checked non-empty above.
        val invoice = priceDetails
        // The VAT rows show only when the invoice reports VAT. Otherwise both are hidden.
        if (invoice != null && invoice.hasVat) {
            vatKeyTv!!.text = invoice.vat?.key
            vatValueTv!!.text = invoice.vat?.price
        } else {
            vatKeyTv!!.visibility = View.GONE
            vatValueTv!!.visibility = View.GONE
        }

        // Check if a promotion instance is present and update UI
        if (!invoice?.hasPromotion!!) {
            promotionText!!.visibility = View.GONE
            totalBeforeTv!!.visibility = View.GONE
            totalAfterTv!!.visibility = View.GONE
            dividerOne.visibility = View.GONE
        } else {
            promotionText!!.text = context.getString(R.string.promo_code_applied_)
            // OR-ing in the strike-through flag keeps any paint flags already set on the text.
            totalBeforeTv!!.setPaintFlags(totalBeforeTv.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            totalBeforeTv.text = invoice?.promotion?.priceBeforePromotion
            totalAfterTv!!.text = invoice?.promotion?.priceAfterPromotion
        }
        // Both texts are set even for "not_paid", where their rows are hidden. The !! means both
        // fields must still be non-null.
        paymentMethodTv!!.text = if (data is JobResponseData) data.paymentMethodText!! else (data as ResponseData2).paymentMethodText!!
        paidAtTv!!.text = if (data is JobResponseData) data.paidAt!! else (data as ResponseData2).paidAt!!
        val totalValue = view.findViewById<TextView>(R.id.total_value_tv)
        // Example: a formattedPrice of "150.00" shows "150.00" plus a space plus the
        // R.string.currency_symbol text.
        totalValue.text =
            formattedPrice + " " + context.getString(R.string.currency_symbol)
        // Each detail becomes one row with the third flag true, then a row for each of its data
        // entries, then a row with null price and key and the fourth flag true. Two details, the
        // first with two entries, give 3 + 1 + 2 = 6 rows.
        val invoiceItemsList = ArrayList<InvoiceCustomItem>()
        for (number in invoiceItems!!) {
            invoiceItemsList.add(InvoiceCustomItem(number?.price, number?.key, true, false))
            // A null detail still adds its first row with null price and key, and its data is
            // skipped because a null list counts as empty.
            if (!number?.data.isNullOrEmpty()) {
                for (number1 in number?.data!!) {
                    invoiceItemsList.add(InvoiceCustomItem(number1?.price, number1?.key, false, false))
                }
            }
            invoiceItemsList.add(InvoiceCustomItem(null, null, false, true))
        }
        val invoiceDetailsAdapter = InvoiceDetailsAdapter(invoiceItemsList)
        itemRecyclerView!!.setLayoutManager(LinearLayoutManager(itemRecyclerView.context))
        itemRecyclerView.setAdapter(invoiceDetailsAdapter)
        return view
    }

    /**
     * Builds the location log card with the creation date and job level and code above the log
     * list. Returns null for an empty log; a null log throws in the getter.
     */
    @SuppressLint("SetTextI18n")
    fun createLocationStatusView(): View? {
        if (locationLogs.isEmpty()) return null

        val view = inflater.inflate(
            R.layout.layout_location_status, null, false
        )

        val statusRecyclerView: RecyclerView? = view.findViewById(R.id.status_recycler_view)
        val submittedDateView: TextView? = view.findViewById(R.id.submitted_date_tv)
        val busTv: TextView? = view.findViewById(R.id.bus_tv)

        submittedDateView!!.text = if (data is JobResponseData) data.createdAt else (data as ResponseData2).createdAt
        // The text is joined as level, " : ", code. Level "A" and code "104" give "A : 104", and a
        // null part prints as "null".
        busTv!!.text = (if (data is JobResponseData) data.jobLevel else (data as ResponseData2).jobLevel) + " : " + (if (data is JobResponseData) data.jobCode else (data as ResponseData2).jobCode)

        val locationDetailsAdapter = LocationDetailsAdapter(locationLogs)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL

        statusRecyclerView!!.setLayoutManager(linearLayoutManager)
        // The list does not take part in nested scrolling, so an enclosing scrolling parent
        // handles the scroll.
        statusRecyclerView.setNestedScrollingEnabled(false)
        statusRecyclerView.setAdapter(locationDetailsAdapter)

        return view
    }
}
