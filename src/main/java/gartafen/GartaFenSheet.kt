/*
 * Drives a bottom sheet that shows an invoice price breakdown with optional VAT and promo-code
 * controls. The constructor binds every view from the host activity's layout by id, starts the
 * sheet hidden, and sets the promo entry controls from the shared RequestState config. showPrices
 * fills the total, VAT row and line-item list from an API response and switches between the promo
 * entry controls and the applied-discount section; showSheet and hideSheet toggle the sheet.
 * Clicks go through onClick to the PriceSheetListener, and checkout passes on the response last
 * stored by showPrices.
 */
package gartafen

import android.annotation.SuppressLint
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import app.callbacks3.RequestState
import app.model2.InvoiceCustomItem
import app.model2.Vat
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse
import app.jobs.InvoiceDetailsAdapter
import java.text.DecimalFormat

class GartaFenSheet : View.OnClickListener {
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var bottomSheetLayout: ConstraintLayout
    val gartaFenBottomSheetLayout get() = bottomSheetLayout
    lateinit var checkoutButton: Button
    lateinit var priceRecyclerView: RecyclerView
    lateinit var totalValueTv: TextView
    lateinit var havePromoTv: TextView
    lateinit var promoCodeTv: TextView
    lateinit var usePromoCodeTv: TextView
    val activity: AppCompatActivity
    val listener: PriceSheetListener
    lateinit var response: NewDrarolinApiResponse
    lateinit var applyPromoButton: Button
    lateinit var promoCodeEt: AppCompatEditText
    lateinit var promoTv: TextView
    lateinit var totalBeforeDiscountTv: TextView
    lateinit var vatLabelTv: TextView
    lateinit var vatValueTv: TextView
    lateinit var promoValueTv: TextView
    lateinit var dividerPromo: View
    lateinit var dividerVat: View
    /**
     * Holds the invoice VAT only when the last response had hasVat true; null otherwise, which
     * hides the VAT row.
     */
    var vatInfo: Vat? = null

    constructor(activity: AppCompatActivity, listener: PriceSheetListener) {
        this.activity = activity
        this.listener = listener
        // The activity's content view must already contain these ids, so this object is built
        // after the layout is set.
        bottomSheetLayout = activity.findViewById(R.id.bottom_sheet_instance_price)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        // -1 is BottomSheetBehavior's automatic peek height; with skipCollapsed a downward drag
        // from expanded goes to hidden instead of stopping collapsed.
        bottomSheetBehavior.peekHeight = -1
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        checkoutButton =
            activity.findViewById(R.id.instance_price_checkout_btn)
        priceRecyclerView = activity.findViewById(R.id.instance_price_rv)
        totalValueTv =
            activity.findViewById(R.id.total_value_tv)
        havePromoTv = activity.findViewById(R.id.have_promo_tv)
        promoCodeTv = activity.findViewById(R.id.promo_code_tv)
        usePromoCodeTv =
            activity.findViewById(R.id.use_promo_code_tv)
           applyPromoButton = activity.findViewById(R.id.apply_promo_btn)
        promoCodeEt = activity.findViewById(R.id.promo_code_et)
           promoTv = activity.findViewById(R.id.promo_tv)
            vatLabelTv = activity.findViewById(R.id.tvVat)
        vatValueTv = activity.findViewById(R.id.tvVatValue)

        totalBeforeDiscountTv = activity.findViewById(R.id.tvTotalBeforeDiscount)
        promoValueTv = activity.findViewById(R.id.tvTotalAfterDiscount)
        dividerPromo = activity.findViewById(R.id.dividerPromo)
        dividerVat = activity.findViewById(R.id.dividerVat)
        usePromoCodeTv.setOnClickListener(this)
        checkoutButton.setOnClickListener(this)
        applyPromoButton.setOnClickListener(this)
        // Entry controls start shown or hidden from the config's promotion list, while the
        // applied-discount section always starts hidden.
        refreshPromo()
        setPromoSectionVisible(false)
    }
    /**
     * Toggles the applied-discount block: promo label, discounted total, its divider and the
     * struck-through pre-discount total.
     */
    fun setPromoSectionVisible(visible: Boolean) {
        if (visible) {

            promoTv.visibility = View.VISIBLE

            promoValueTv.visibility = View.VISIBLE
            dividerPromo.visibility = View.VISIBLE
            totalBeforeDiscountTv.visibility = View.VISIBLE

        } else {


            promoTv.visibility = View.GONE
            promoValueTv.visibility = View.GONE
            dividerPromo.visibility = View.GONE
            totalBeforeDiscountTv.visibility = View.GONE
        }
    }
    fun refreshPromo() {
        // Entry controls show only when the config has at least one promotion, and the code
        // displayed is the first one's.
        if (RequestState.config.promotion.isNullOrEmpty()) {
            setPromoVisible(false)
        } else {
            setPromoVisible(true)

            promoCodeTv.text = RequestState.config.promotion?.get(0)?.promotionCode
        }
    }

    fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout> {
        return bottomSheetBehavior
    }

    fun hideSheet() {
        // Hideable must be true before requesting STATE_HIDDEN, because showSheet turns it off and
        // the behavior does not hide a non-hideable sheet.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    @SuppressLint("SetTextI18n")
    fun showPrices(response: NewDrarolinApiResponse, promoApplied: Boolean) {
        // Stored for the checkout click, so showPrices must have run at least once before checkout
        // can be tapped.
        this.response = response

        // cache Vat (if any)
        if (response.responseData?.invoice?.hasVat == true) {
            vatInfo = response.responseData?.invoice?.vat
        } else {
            vatInfo = null
        }

        // responseData must be non-null here; the total is the raw value followed by the currency
        // symbol.
        totalValueTv.text = "${response.responseData!!.totalClientPrice} ${activity.getString(R.string.currency_symbol)}"
        val formatter = DecimalFormat("###,###.##")
        Log.i("MyReq12345", Gson().toJson(response))
        promoTv.text = activity.getString(R.string.promo_code_applied_)
         val formattedValue = response.responseData?.invoice?.promotion?.priceBeforePromotion
        // ORing the flag keeps strike-through set across repeated calls without clearing other
        // paint flags.
        totalBeforeDiscountTv.paintFlags = totalBeforeDiscountTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        totalBeforeDiscountTv.text = (formattedValue)
        promoValueTv.text = (response.responseData?.invoice?.promotion?.priceAfterPromotion)
        // -------- Vat --------
        val vat = vatInfo
        if (vat != null) {
            vatLabelTv.text = vat.key
            vatValueTv.text = vat.price
            vatLabelTv.visibility = View.VISIBLE
            vatValueTv.visibility = View.VISIBLE
            dividerVat.visibility = View.VISIBLE
        } else {
            vatLabelTv.visibility = View.GONE
            vatValueTv.visibility = View.GONE
            dividerVat.visibility = View.GONE
        }
        // Flattens invoice details into rows: each detail gives a header row (flag true), then one
        // row per nested data entry (flag false), then a separator. For details A with data [a1,
        // a2] and B with none, the rows are A, a1, a2, separator, B, separator. details must be
        // non-null.
        val pricingItems: MutableList<InvoiceCustomItem> = java.util.ArrayList()
        for (detail in response.responseData?.invoice?.details!!) {
            var pricingItem =
                InvoiceCustomItem(detail?.price, detail?.key, true)
            pricingItems.add(pricingItem)
            if (!detail?.data.isNullOrEmpty()) {
                for (data in detail?.data!!) {
                    pricingItem =
                        InvoiceCustomItem(data?.price, data?.key, false)
                    pricingItems.add(pricingItem)
                }
            }
            val separator = InvoiceCustomItem(isSeparator = true)
            pricingItems.add(separator)
        }
        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        priceRecyclerView.layoutManager = layoutManager
        // A new adapter is created on every call, replacing the previous rows.
        val gartaFenAdapter = InvoiceDetailsAdapter(pricingItems)
        priceRecyclerView.adapter = gartaFenAdapter
        // Without an applied promo, the entry controls return to what the config allows; with one,
        // all are hidden so only the discount section shows.
        if (!promoApplied) refreshPromo()
        if (promoApplied) {
            usePromoCodeTv.visibility = View.GONE
            promoCodeEt.visibility = View.GONE
            promoCodeTv.visibility = View.GONE
            havePromoTv.visibility = View.GONE
            applyPromoButton.visibility = View.GONE
        }
        setPromoSectionVisible(promoApplied)
    }

    fun setPromoVisible(visible: Boolean) {
        if (visible) {
            havePromoTv.visibility = View.VISIBLE
            promoCodeTv.visibility = View.VISIBLE
            usePromoCodeTv.visibility = View.VISIBLE
            promoCodeEt.visibility = View.VISIBLE
            applyPromoButton.visibility = View.VISIBLE
        } else {
            havePromoTv.visibility = View.GONE
            promoCodeTv.visibility = View.GONE
            usePromoCodeTv.visibility = View.GONE
            promoCodeEt.visibility = View.GONE
            applyPromoButton.visibility = View.GONE
        }
    }

    fun showSheet() {
        // Not hideable while shown, so the user cannot swipe it away; hideSheet re-enables hiding
        // before it hides.
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.instance_price_checkout_btn -> listener.onCheckout(response)
            // Copies the first configured promotion code into the input for the user to apply.
            R.id.use_promo_code_tv -> promoCodeEt.setText(RequestState.config.promotion?.get(0)?.promotionCode)
            R.id.apply_promo_btn -> {
                // The listener is called only for non-empty input, with surrounding whitespace
                // trimmed.
                val promoApplied = promoCodeEt.text!!.isNotEmpty()
                if (promoApplied) {
                    listener.onApplyPromo(promoCodeEt.text.toString().trim())
                }
            }
        }
    }

    interface PriceSheetListener {
        fun onCheckout(response: NewDrarolinApiResponse?)
        fun onApplyPromo(promoCode: String)
    }
}
