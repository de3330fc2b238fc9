/*
 * Holds a list row's display text and drawable resource id.
 */
package app.booking

data class DialogListItem(val title: String, val img: Int)
