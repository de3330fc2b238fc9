/*
 * Shows NotificationItem rows in a RecyclerView, and a row counts as unread when its readStatus is
 * "0". The adapter keeps the caller's list itself, not a copy. So setNotificationReadByPosition
 * changes the item in place and redraws only that row. A click reports the row's current adapter
 * position, and the item at that position, to the listener.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notifications.model.NotificationItem
import org.drarolin.nca.R

/** Rows of the notifications list; unread ones are bold with a dot. A tap goes to the listener. */
class NotificationsAdapter(
    private val context: Context,
    @JvmField val items: ArrayList<NotificationItem>,
    private val listener: NotificationClickListener
) : RecyclerView.Adapter<NotificationsAdapter.RowHolder>() {

    interface NotificationClickListener {
        fun onNotificationClick(position: Int, item: NotificationItem)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notificationTitle)
        val description: TextView = view.findViewById(R.id.notificationDescription)
        val date: TextView = view.findViewById(R.id.notificationDate)
        val unreadDot: View = view.findViewById(R.id.unreadDot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        // Only the exact string "0" counts as unread, and any other value shows the row as read.
        val unread = item.readStatus == "0"
        holder.title.text = item.title
        holder.title.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        holder.description.text = item.description
        holder.date.text = item.createdAt
        holder.unreadDot.visibility = if (unread) View.VISIBLE else View.INVISIBLE
        // The position is read when the row is tapped, not when it is bound, so a row that has
        // moved since binding reports where it is now.
        holder.itemView.setOnClickListener { listener.onNotificationClick(holder.adapterPosition, items[holder.adapterPosition]) }
    }

    /** The row at [position] is now read. */
    fun setNotificationReadByPosition(position: Int) {
        // An index outside the list is ignored. For example, 5 on a 3-item list changes nothing
        // and notifies nothing.
        if (position !in items.indices) return
        items[position].readStatus = "1"
        notifyItemChanged(position)
    }
}
