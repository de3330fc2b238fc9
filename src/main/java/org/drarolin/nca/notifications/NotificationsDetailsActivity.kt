/*
 * Shows one notification's details and reports read flags back to the caller. onCreate reads the
 * "is_read" and "notID" extras and gets the ViewModel. If a cellular or Wi-Fi network is active,
 * it sends a JSON "details" request for that id and observes the repository's loading state,
 * messages and notification data through dispatchers built with this activity and numeric codes.
 * Offline, it only shows a toast. onBackPressed returns the flags with RESULT_OK.
 */
package org.drarolin.nca.notifications

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.clicks2.ActionClickListener
import com.google.gson.Gson
import app.dispatch.CallbackDispatcher2
import app.notifications.api.NotificationDetails
import org.drarolin.nca.R
import notificationdetails.NotificationDetailsFilter
import notificationdetails.NotificationDetailsRequest
import app.signin.response.SignInResponse
import toast.ToastUtils
import app.notifications.NotificationsViewModel

open class NotificationsDetailsActivity : BaseActivity() {
    lateinit var titleTextView : TextView
    lateinit var dateTextView : TextView
    lateinit var descriptionTextView : TextView
    lateinit var viewModel: NotificationsViewModel
    var readState: NotificationDetails? = null
    var dataSource: LoadingDialogFragment? = null
    /**
     * Passed from the launching intent back to the caller unchanged, and null if that extra was
     * absent.
     */
    var isRead: String? = null
    var notificationId: String? = null

    /**
     * Returns the read flags to the caller. The notification read flag is only sent once readState has loaded.
     */
    override fun onBackPressed() {
        val intent = Intent()
        // The flag is sent in its string form.
        readState?.let { intent.putExtra("is_notification_read", java.lang.String.valueOf(it.isNotificationRead)) }
        intent.putExtra("is_read", isRead)
        // The result is RESULT_OK whether or not any details were loaded.
        setResult(Activity.RESULT_OK, intent)
        // setResult must come before this call, which finishes the activity.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications_details)
        // Both extras are null when absent. A null notificationId goes into the request filter as
        // is.
        isRead = intent.getStringExtra("is_read")
        notificationId = intent.getStringExtra("notID")

        //Obtain the ViewModel component.
        viewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        //get The references of Views
        titleTextView =  findViewById(R.id.notificationTitle)
        dateTextView = findViewById(R.id.notificationDate)
        descriptionTextView = findViewById(R.id.notificationDescription)
        val backImage = findViewById<ImageView>(R.id.my_naqlas_details_back_img)
        val pageTitle = findViewById<TextView>(R.id.my_naqlas_details_title_tv)
        val sharedPreferences = getSharedPreferences("drarolin_client_shared",
                Context.MODE_PRIVATE)
        val gson: Gson = Gson()
        val jsonMyObj = sharedPreferences.getString("drarolin_client_user_data", null)
        val jsonMyObjShift: SignInResponse?
        jsonMyObjShift = if (jsonMyObj != null) gson.fromJson(jsonMyObj, SignInResponse::class.java) else null
        backImage.setOnClickListener(ActionClickListener(this, 10))
        pageTitle.text = resources.getString(R.string.notification_details_title)

        var connected = false
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network counts only if it reports cellular or Wi-Fi transport. A
        // network with only other transports, such as Ethernet, leaves connected false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) { // connected to the internet
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {
                    // connected via cellular or wifi
                    connected = true
                }
            }
        } else {
            // Below API 23 the NetworkInfo path is used, and a network that is still connecting
            // already counts as connected.
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                // connected to the internet
                connected = true
            }
        }
        if (connected) {
            val notificationDetailsRequest = NotificationDetailsRequest()
            val notificationDetailsFilter = NotificationDetailsFilter()
            notificationDetailsFilter.notificationId = notificationId
            notificationDetailsRequest.filter = notificationDetailsFilter
            notificationDetailsRequest.action = "details"
            notificationDetailsRequest.type = "notification"
            val notificationDetailsRequestJsonStr = Gson().toJson(notificationDetailsRequest)
            // Loading starts before the observers are attached. LiveData passes its latest value
            // to an observer once the observer is active, so a value set earlier still arrives.
            // Tying the observers to this activity's lifecycle removes them when it is destroyed.
            viewModel.loadNotifications(notificationDetailsRequestJsonStr)
            //Obtain a reference to the LiveData field and observes it with the lifecycle owner.
            viewModel.notificationsRepo.loadingState.observe(this, app.callbacks2.CallbackDispatcher(this, 25))
            viewModel.notificationsRepo.messages.observe(this, app.callback3.CallbackDispatcher(this, 27))
            viewModel.notificationsLiveData.observe(this, CallbackDispatcher2(this, 27))
        } else {
            // Offline, no request is made and nothing retries, so the text views stay as the
            // layout left them.
            val mToast = ToastUtils.makeText(this, (this@NotificationsDetailsActivity.getString(R.string.check_internet_connectivity)), Toast.LENGTH_LONG)
            mToast.show()
        }
    }
}
