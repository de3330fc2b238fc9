/*
 * Builds its list once in onCreate from the signed-in user data stored as JSON in shared
 * preferences; no network call is made. The back and all-contacts buttons use dispatcher listeners
 * with selector 4. A selection returns the same two extras as ContactSelectionActivity, with
 * RESULT_OK.
 */
package org.drarolin.nca.contacts

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.clicks.SwitchClickListener
import app.clicks.ViewClickListener
import app.contacts.RecentContactAdapter
import app.recent.RecentContact
import app.signin.response.SignInResponse
import com.google.gson.Gson
import org.drarolin.nca.R

/**
 * Recent contacts: the contacts of the client's saved destinations, one row per
 * number. Picking one returns it like ContactSelectionActivity does; the button hands over to the
 * full phone book, which answers the caller directly.
 */
class RecentContactActivity : BaseActivity(), RecentContactAdapter.RecentContactListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_contact)
        findViewById<View>(R.id.recent_back_img).setOnClickListener(SwitchClickListener(this, 4))
        findViewById<View>(R.id.all_contacts_btn).setOnClickListener(ViewClickListener(this, 4))
        val adapter = RecentContactAdapter(this, this)
        // Rows are added before the adapter is attached, so no change notification is needed.
        adapter.items.addAll(recentContacts())
        findViewById<RecyclerView>(R.id.recent_contacts_rv).apply {
            layoutManager = LinearLayoutManager(this@RecentContactActivity)
            this.adapter = adapter
        }
    }

    private fun recentContacts(): List<RecentContact> {
        // With no stored user data the function returns an empty list and the screen shows no
        // rows.
        val json = getSharedPreferences("drarolin_client_shared", MODE_PRIVATE).getString("drarolin_client_user_data", null)
            ?: return emptyList()
        // Gson returns null for JSON "null", and each nested level may be null; orEmpty turns all
        // of these into an empty list.
        val destinations = Gson().fromJson(json, SignInResponse::class.java)?.responseData?.clientDestination.orEmpty()
        // Null destinations and blank numbers are dropped, so the !! cannot throw, and a missing
        // name becomes empty text. distinctBy keeps the first destination for each exact number
        // string, so "555 1234" and "5551234" stay separate rows.
        return destinations.filterNotNull()
            .filter { !it.contactNumber.isNullOrBlank() }
            .map { RecentContact(it.contactName ?: "", it.contactNumber!!) }
            .distinctBy { it.contactNumber }
    }

    override fun onRecentContactSelected(recentContact: RecentContact) {
        val data = Intent()
        data.putExtra("CONTACT_SELECTION_NAME_EXTRA", recentContact.contactName)
        data.putExtra("CONTACT_SELECTION_PHONE_EXTRA", recentContact.contactNumber)
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val zeroCode = 0
    }
}
