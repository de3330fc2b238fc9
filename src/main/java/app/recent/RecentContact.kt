/*
 * Holds a contact's name and number; equality compares both fields.
 */
package app.recent

data class RecentContact(
  var contactName: String,
  var contactNumber: String
)
