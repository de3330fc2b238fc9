/*
 * Lists DialogListItem entries in a bottom sheet under an optional title and reports the tapped
 * position through ItemSelectedListener. Title, items and listener come from the constructor.
 * onViewCreated hands the items to a DialogListAdapter on a vertical RecyclerView, hides the title
 * view when the title is null or empty, and lets the cancel view close the sheet. A selection only
 * calls the listener; the sheet stays open unless the listener dismisses it.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.DialogListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.drarolin.nca.R

class ItemListBottomSheet : BottomSheetDialogFragment {

    private val title: String?
    private val items: ArrayList<DialogListItem>?
    private val listener: ItemSelectedListener?

    constructor(
        title: String?,
        items: ArrayList<DialogListItem>?,
        listener: ItemSelectedListener?,
    ) {
        this.title = title
        this.items = items
        this.listener = listener
    }

    /**
     * A sheet built this way has no title and no listener, so its title view is hidden and
     * selections reach nobody.
     */
    constructor() : this(null, null, null)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Receives the position the adapter reports for the tapped item.
     */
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
        val adapter = DialogListAdapter(items) { listener?.onItemSelected(it) }
        val listView = view.findViewById<RecyclerView>(R.id.recyclerList)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter

        // Set the title to the TextView
        if (title.isNullOrEmpty()) {
            bodyTextView.visibility = View.GONE
        } else {
            bodyTextView.text = title
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
