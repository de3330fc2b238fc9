/*
 * Drives a payment-method picker with two exclusive choices inside an already inflated view: card,
 * and the cash option shown with the Aman logo. The init block binds the view, attaches click
 * handlers to both option rows and paints the pay button. Each tap sets one flag, clears the
 * other, then repaints both rows and the button. The pay button reports the current choice to
 * PaymentMethodListener as an index.
 */
package app.payment2

import android.content.Context
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.PaymentMethodsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.R

class PaymentMethodController(
    view: View,
    val context:Context,
    layout:androidx.constraintlayout.widget.ConstraintLayout,
    val listener: PaymentMethodListener

) {



    private var binding:PaymentMethodsBinding
    private var behavior:BottomSheetBehavior<ConstraintLayout>
    /**
     * Both flags start false, so nothing is chosen at first; after any tap exactly one of them is
     * true.
     */
    var cardSelected = false
    var amanSelected = false

    init {
        binding = PaymentMethodsBinding.bind(view)
        // BottomSheetBehavior.from throws IllegalArgumentException unless layout sits in a
        // CoordinatorLayout with a BottomSheetBehavior set.
        behavior = BottomSheetBehavior.from(layout)
        binding.cardPaymentLayout.setOnClickListener {
            binding.apply {
                cardSelected=true
                amanSelected = false
                updateCardView()
                updateAmanView()
                updateContinueButton()
            }

        }
        binding.cashPaymentLayout.setOnClickListener {
            binding.apply {
                amanSelected=true
                cardSelected = false
                updateCardView()
                updateAmanView()
                updateContinueButton()
            }

        }
        // Runs once at start so the button shows its gray unselected look before any tap.
        updateContinueButton()
    }

    fun updateCardView(){
        binding.apply {

            if(cardSelected){
                cardImage.setImageDrawable(ContextCompat.getDrawable(cardImage.context,R.drawable.ic_credit_card_selected))
            }else{
                cardImage.setImageDrawable(ContextCompat.getDrawable(cardImage.context,R.drawable.ic_credit_card_unselected))
            }

            if(cardSelected){
                // The one-argument setTextAppearance exists only from API 23; older devices use
                // the overload that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cardTitle.setTextAppearance(R.style.black16BoldTextStyle);
                } else {
                    cardTitle.setTextAppearance(cardTitle.context, R.style.black16BoldTextStyle);
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cardTitle.setTextAppearance(R.style.black16normalTextStyle);
                } else {
                    cardTitle.setTextAppearance(cardTitle.context, R.style.black16normalTextStyle);
                }
            }


        }
    }

    fun updateAmanView(){
        binding.apply {

            if(amanSelected){
                cashImage.setImageDrawable(ContextCompat.getDrawable(cashImage.context,R.drawable.ic_aman_logo_selected))
            }else{
                cashImage.setImageDrawable(ContextCompat.getDrawable(cashImage.context,R.drawable.aman_logo_unselected))
            }

            if(amanSelected){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cashTitle.setTextAppearance(R.style.black16BoldTextStyle);
                } else {
                    cashTitle.setTextAppearance(cashTitle.context, R.style.black16BoldTextStyle);
                }
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cashTitle.setTextAppearance(R.style.black16normalTextStyle);
                } else {
                    cashTitle.setTextAppearance(cashTitle.context, R.style.black16normalTextStyle);
                }
            }


        }
    }

    fun updateContinueButton(){

        binding.payButton.apply {

            if (cardSelected || amanSelected){
                setBackgroundResource(R.drawable.rose_round_white_stroke_btn)
            }else{
                setBackgroundResource(R.drawable.gray_round_white_stroke_btn)
            }


            // The listener is reattached on every repaint and is active even with nothing chosen.
            // In that case cardSelected is false, so the tap reports 1, the same as the cash
            // choice.
            setOnClickListener {
                listener.onMethodSelected(if (cardSelected) 0 else 1)
            }
        }

    }






}
