/*
 * Lets the user set an amount from 0 to 10 for each accessory in a RecyclerView. Each
 * AccessoryInputViewHolder fills its views from the shared list and wires plus and minus buttons
 * that step the amount text and report the new value to the listener. It also attaches an
 * AmountTextWatcher that writes typed amounts back into the Accessory. Because holders are
 * recycled, bind removes the previous watcher before restoring the text and adding a new one.
 */
package app.shipment.accessories

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.input.filter.RangeInputFilter

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Accessory

class ShipmentAccessoryInputAdapter(
    private val context: Context,
    val accessories: ArrayList<Accessory>,
    private val listener: OnAccessoriesSizeSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return accessories.size
    }

    /**
     * The whole list is passed; the holder picks its own item by bindingAdapterPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccessoryInputViewHolder).bind(context, accessories, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shipment_accessories, parent, false)
        return AccessoryInputViewHolder(view)
    }

    fun interface OnAccessoriesSizeSelectedListener {
        fun onSizeSelected(size: Int)
    }

    class AccessoryInputViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var accessoryImage: ImageView = view.findViewById(R.id.accessory_img)
        var nameText: TextView = view.findViewById(R.id.shipment_accessory_tv)
        var priceText: TextView = view.findViewById(R.id.price_tv)
        var minusButton: FloatingActionButton = view.findViewById(R.id.minus_fab)
        var plusButton: FloatingActionButton = view.findViewById(R.id.plus_fab)
        var amountInput: EditText = view.findViewById(R.id.editTextNumber)
        var selectedAccessories: ArrayList<Accessory> = arrayListOf()
        private var amountWatcher: TextWatcher? = null

        // Returns the accessories with a positive amount, or null when there are none to check
        fun getAccessoriesWithAmount(): ArrayList<Accessory>? {
            if (selectedAccessories.size > 0) {
                val selectedList = arrayListOf<Accessory>()
                for (accessory in selectedAccessories) {
                    // Requires every accessory's amount to be set; a null amount throws here.
                    if (accessory.amount!! > 0) {
                        selectedList.add(accessory)
                    }
                }
                return selectedList
            }

            return null
        }

        fun bind(
            context: Context, accessories: ArrayList<Accessory>,
            listener: OnAccessoriesSizeSelectedListener
        ) {
            // Keeps a reference to the adapter's list, so getAccessoriesWithAmount reads the same
            // Accessory objects that the watchers update.
            selectedAccessories = accessories
            Glide.with(DrarolinApp.getInstance())
                .load(accessories[bindingAdapterPosition].image).into(accessoryImage)
            priceText.text = "${accessories[bindingAdapterPosition].price} ${
                context.getString(
                    R.string.currency_symbol
                )
            }"
            nameText.text = accessories[bindingAdapterPosition].name
            // Bounds 0 and 10 match the limits that the buttons clamp to.
            amountInput.filters = arrayOf<InputFilter>(RangeInputFilter(0, 10))
            plusButton.setOnClickListener {
                // Blank or non-numeric text counts as 0, so the first plus press gives 1, and a
                // press at 10 stays at 10.
                val amount = ((amountInput.text.toString().toIntOrNull() ?: 0) + 1).coerceAtMost(10)
                // setText fires the attached AmountTextWatcher, which updates the image and the
                // accessory's amount.
                amountInput.setText(amount.toString())
                listener.onSizeSelected(amount)
            }
            minusButton.setOnClickListener {
                // From 0 or from blank text, a minus press stays at 0.
                val amount = ((amountInput.text.toString().toIntOrNull() ?: 0) - 1).coerceAtLeast(0)
                amountInput.setText(amount.toString())
                listener.onSizeSelected(amount)
            }
            // Removed before the setText below so that a recycled holder's old watcher doesn't
            // write this item's amount into the previous accessory.
            amountWatcher?.let { amountInput.removeTextChangedListener(it) }
            // A null amount shows an empty field, and with no watcher attached yet, this restore
            // leaves the accessory untouched.
            amountInput.setText(accessories[bindingAdapterPosition].amount?.toString() ?: "")
            val watcher = AmountTextWatcher(
                accessories[bindingAdapterPosition], this
            )
            amountWatcher = watcher
            amountInput.addTextChangedListener(watcher)
        }
        companion object {
            const val STATIC_INIT = 0
            const val defaultCount = 0
        }
    }

}
