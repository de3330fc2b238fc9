/*
 * Returns a tapped destination to whoever started the activity. The item is sent back as a Gson
 * JSON string under the item extra with RESULT_OK, and then the activity finishes.
 */
package app.destinations

import android.app.Activity
import android.content.Intent

import com.google.gson.Gson

import app.destination.adapter.DestinationListAdapter
import app.signin.response.ClientDestinationItem

import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class ResultSender(private val activity: ClientDestinationsActivity) : DestinationListAdapter.OnItemClickListener {
    override fun onItemClick(item: ClientDestinationItem) {
        val intent = Intent()
        intent.putExtra("item", Gson().toJson(item))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
