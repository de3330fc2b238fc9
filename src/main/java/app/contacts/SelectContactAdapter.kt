/*
 * Shows selectable contacts, each row with the name, the first number and an avatar loaded with
 * Glide. updateContacts swaps in a new list by diffing it against items with
 * SelectContactDiffCallback in mode 0, dispatching the changes, then replacing the contents of
 * items.
 */
package app.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import phonebook.Contact
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class SelectContactAdapter internal constructor(
    context: Context,
    val listener: SelectContactListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectContactListener {
        fun onItemSelected(contact: Contact)
    }

    val items = ArrayList<Contact>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectContactViewHolder).let {
            val item = items[position]
            it.nameView.text = item.name
            // Relies on each contact having at least one number; the first is shown.
            it.numberView.text = item.numbers[0].number
            val avatarUri = item.avatarUri
            // Loads through the application instance, so the request is not tied to this row's
            // view or screen.
            val requestManager = Glide.with(DrarolinApp.getInstance())
            // The launcher icon shows while the avatar loads.
            val builder = requestManager.load(avatarUri).placeholder(
                ContextCompat.getDrawable(DrarolinApp.getInstance(), R.mipmap.ic_launcher_round)
            )
            builder.into(it.avatarView)
            it.itemView.setOnClickListener(ContactClickListener(it, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.select_contact_lib_item, parent, false),
            listener
        )
    }

    class SelectContactViewHolder(view: View, val itemSelectListener: SelectContactListener) :
        RecyclerView.ViewHolder(view) {

        val avatarView: ImageView = itemView.findViewById(R.id.contact_image)
        val nameView: TextView = itemView.findViewById(R.id.contact_name)
        val numberView: TextView = itemView.findViewById(R.id.contact_number)
    }

    internal fun updateContacts(newItems: ArrayList<Contact>) {
        // The diff must run before items is cleared: the callback holds items itself as its old
        // list, and calculateDiff reads it right away.
        DiffUtil.calculateDiff(SelectContactDiffCallback(items, newItems,0), true).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }
}
