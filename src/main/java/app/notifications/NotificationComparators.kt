/*
 * Two orderings for notification lists. Both compare createdAt as text with b before a, so larger
 * strings come first and a missing createdAt counts as empty and sorts last.
 */
package app.notifications

import app.notifications.model.NotificationItem

/** Newest first, read or not. */
class AllFirstComparator : Comparator<NotificationItem> {
    override fun compare(a: NotificationItem, b: NotificationItem): Int =
        b.createdAt.orEmpty().compareTo(a.createdAt.orEmpty())
}

/** Unread ones first, each group newest first. */
class UnreadFirstComparator : Comparator<NotificationItem> {
    override fun compare(a: NotificationItem, b: NotificationItem): Int {
        val unreadA = a.readStatus == "0"
        val unreadB = b.readStatus == "0"
        // A readStatus of "0" marks a notification unread; any other value, null included, counts
        // as read.
        if (unreadA != unreadB) return if (unreadA) -1 else 1
        return b.createdAt.orEmpty().compareTo(a.createdAt.orEmpty())
    }
}
