package app.shipment.type

import android.text.Editable
import android.text.TextWatcher
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentTypeSearchActivity

class ShipmentTypeSearchWatcher(private val activity: ShipmentTypeSearchActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Each change asks the screen's search adapter for a new filter and filters on the whole current text. Null text
     * becomes the string "null".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.searchAdapter.filter.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
