package phonebook

import android.net.Uri

/** A phone-book contact: its id, display name, phone numbers and photo. */
data class Contact(
    val id: Long,
    val name: String?,
    val numbers: List<PhoneNumber>,
    val avatarUri: Uri? = null
) {
    data class PhoneNumber(val number: String, val label: String? = null)
}
