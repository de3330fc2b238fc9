/*
 * Keeps an accessory's amount and its row image in step with the typed text. Each non-empty change
 * up to 10 swaps the image between the plain and the selected artwork and stores the parsed amount
 * on the accessory.
 */
package app.shipment.accessories

import android.text.Editable
import android.text.TextWatcher

import com.bumptech.glide.Glide

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.requestnaqla.entity.Accessory

class AmountTextWatcher(
    private val accessory: Accessory,
    private val holder: ShipmentAccessoryInputAdapter.AccessoryInputViewHolder
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        query: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Clearing the field leaves the stored amount and the image unchanged.
        if (query.isNotEmpty()) {
            val amount = query.toString()
            // Values above 10 are ignored; typing 12, for example, keeps the previous amount and
            // image.
            if (amount.toInt() > 10) {
                return
            }
            // A zero amount shows the plain image, any other the selected one
            when (amount.toInt()) {
                0 -> {
                    Glide.with(DrarolinApp.getInstance())
                        .load(accessory.image)
                        .into(holder.accessoryImage)
                }

                else -> {
                    Glide.with(DrarolinApp.getInstance()).load(accessory.imageSelected)
                        .into(holder.accessoryImage)
                }
            }
            // The accessory is the same object held in the adapter's list, so the new amount is
            // visible through that list.
            accessory.amount = amount.toInt()
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
