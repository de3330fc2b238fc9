/*
 * Wires the back button, list and search box. It loads the phone book at once if READ_CONTACTS is
 * granted; otherwise it asks and loads once the permission is granted. Loading reads every phone
 * row sorted by display name and merges rows that share a contact id into one Contact, stored in
 * contacts. Each search change, and the end of loading, filters that list with TextFilter and
 * hands the result to the adapter. Selecting a contact sets the result intent and finishes.
 */
package org.drarolin.nca.contacts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.clicks.ClickDispatcher
import app.contacts.SelectContactAdapter
import app.contacts.model.ContactFilter
import org.drarolin.nca.R
import phonebook.Contact

/**
 * Picks a phone-book contact (READ_CONTACTS): a list filtered by the search text; the picked
 * contact's name and first number go back under CONTACT_SELECTION_NAME_EXTRA and
 * CONTACT_SELECTION_PHONE_EXTRA with RESULT_OK.
 */
class ContactSelectionActivity : BaseActivity(), SelectContactAdapter.SelectContactListener {

    private lateinit var adapter: SelectContactAdapter
    private var contacts: List<Contact> = emptyList()

    /** A contact matches when its name or one of its numbers holds the search text. */
    class TextFilter(private val text: String) : ContactFilter<String, Contact>() {
        override fun matches(contact: Contact): Boolean {
            // Trimmed search text; blank text matches every contact.
            val needle = text.trim()
            // Names match ignoring case. Numbers match after spaces are removed on both sides, so
            // "555 12" finds "+1 555 1234" through "55512" inside "+15551234". A null name never
            // matches.
            return needle.isEmpty() || contact.name?.contains(needle, ignoreCase = true) == true ||
                contact.numbers.any { it.number.replace(" ", "").contains(needle.replace(" ", "")) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_selection)
        findViewById<android.view.View>(R.id.contacts_back_img).setOnClickListener(ClickDispatcher(this, 2))
        adapter = SelectContactAdapter(this, this)
        findViewById<RecyclerView>(R.id.contacts_rv).apply {
            layoutManager = LinearLayoutManager(this@ContactSelectionActivity)
            adapter = this@ContactSelectionActivity.adapter
        }
        // Typing before loading filters an empty list; load calls show again with the current
        // text.
        findViewById<EditText>(R.id.contacts_search_et).doOnTextChanged { text, _, _, _ -> show(text.toString()) }
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            load()
        } else {
            // The request uses the companion's requestCode, which onRequestPermissionsResult
            // compares against.
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial or an empty result array leaves the list empty, and nothing else happens.
        if (requestCode == ContactSelectionActivity.requestCode &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            load()
        }
    }

    /** Every phone number of the phone book, grouped by contact, in name order. */
    private fun load() {
        // LinkedHashMap keeps first-seen order, so the query's name order survives the grouping.
        val byId = LinkedHashMap<Long, Contact>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            ),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a number are skipped, so every stored Contact has at least one
                // number.
                val number = cursor.getString(2) ?: continue
                val id = cursor.getLong(0)
                val known = byId[id]
                // A contact already seen gets a copy with the number appended; otherwise a new
                // Contact takes its name and photo from this row. For example, two rows for id 7
                // give one Contact with two numbers.
                byId[id] = known?.copy(numbers = known.numbers + Contact.PhoneNumber(number))
                    ?: Contact(id, cursor.getString(1), listOf(Contact.PhoneNumber(number)), cursor.getString(3)?.let { Uri.parse(it) })
            }
        }
        // If the query returns null, ?.use skips the loop and contacts becomes empty.
        contacts = byId.values.toList()
        show(findViewById<EditText>(R.id.contacts_search_et).text.toString())
    }

    private fun show(text: String) {
        val filter = TextFilter(text)
        adapter.updateContacts(ArrayList(contacts.filter { filter.matches(it) }))
    }

    override fun onItemSelected(contact: Contact) {
        val data = Intent()
        data.putExtra("CONTACT_SELECTION_NAME_EXTRA", contact.name)
        // Only the first number is returned; load gives every contact at least one, and
        // firstOrNull still tolerates an empty list.
        data.putExtra("CONTACT_SELECTION_PHONE_EXTRA", contact.numbers.firstOrNull()?.number)
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        @JvmField
        var requestCode = 12873
    }
}
