/*
 * Lists plain strings in a bottom sheet under a title and reports the tapped position through
 * ItemSelectedListener. Title, items and listener come from the constructor. onViewCreated feeds
 * the items to a ShipmentTypeAdapter on a vertical RecyclerView, sets the title, and lets the
 * cancel view close the sheet. A selection only calls the listener and leaves the sheet open.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.drarolin.nca.R

class StringListBottomSheet : BottomSheetDialogFragment {

    private val title: String?
    private val items: ArrayList<String>
    @JvmField val listener: ItemSelectedListener?

    constructor(
        title: String?,
        items: ArrayList<String>,
        listener: ItemSelectedListener?,
    ) {
        this.title = title
        this.items = items
        this.listener = listener
    }

    /**
     * Builds an empty list with no listener; the title view stays blank, since a null text shows
     * nothing.
     */
    constructor() : this(null, ArrayList(), null)

    companion object {
        const val DEFAULT_VALUE = 0
        const val STATIC_INIT = 0
    }

    interface ItemSelectedListener {
        fun onItemSelected(index: Int)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bodyTextView: TextView = view.findViewById(R.id.bodyText)
        val cancelButton: TextView = view.findViewById(R.id.cancel_view)
        val adapter = ShipmentTypeAdapter(items) { listener?.onItemSelected(it) }
        val listView = view.findViewById<RecyclerView>(R.id.recyclerList)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter

        // Set the title to the TextView
        bodyTextView.text = title

        cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
