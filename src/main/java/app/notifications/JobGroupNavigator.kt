/*
 * Opens the screen for a job or job group. openJobGroupDetails turns type and status into a tab
 * number. For tabs 0 and 1 it starts the request details screen; for tabs 2 to 4 it starts the
 * scheduled, in-progress or finished screen. When fcmRequest is set, each intent also carries
 * FCM=true and flags that reuse an existing instance of the target screen.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity

class JobGroupNavigator
internal constructor(
    private  val context: Context,
    private  val groupId:String?,
    private  val jobId:String?,
    private  val jobCode:String?,
    private  val jobTypeName:String?,
    chosen_tab:String? = "0",
    type:String?,
    status:String?,
    fcmRequest: Boolean
){
    // Assigned in init from the constructor parameters of the same names. The other constructor
    // parameters are stored directly as properties.
    private  val type: String?
    private  val status:String?
    private  val fcmRequest:Boolean
    init {
        this.type = type
        this.status = status
        this.fcmRequest = fcmRequest
    }

    public fun openJobGroupDetails() {
        // Worked cases: type "job" with status "canceled" gives 4 and the finished screen. Any
        // other type with "in_progress" gives 0 and the request details screen. A null or unknown
        // status gives 0 in both branches.
        val chosenTab: Int
        if (type == "job") {
            chosenTab = when(status)
            {
                "scheduled" -> 2
                "tender" -> 0
                "in_progress" -> 3
                "finished" -> 4
                "request" -> 1
                "canceled" -> 4
                else -> 0
            }

        } else {
            chosenTab = when (status) {
                "tender" -> 0
                "request" -> 1
                else -> 0
            }
        }
        // Tabs 0 and 1 share one screen and are told apart only by the chosenType extra, sent as
        // the string "0" or "1".
        if(chosenTab==1 || chosenTab==0)
        {
            Log.e("openJobGroupDetails", "Called")

            val detailsIntent: Intent = android.content.Intent(
                context,
                MyNaqlasRequestDetailsActivity::class.java
            )
            detailsIntent.putExtra("job_group_id", groupId)
            detailsIntent.putExtra("JOB_ID", jobId)
            detailsIntent.putExtra("job_code", jobCode)
            detailsIntent.putExtra("job_type_name", jobTypeName)
            detailsIntent.putExtra("chosenType", chosenTab.toString())
            if(fcmRequest) {
                detailsIntent.putExtra("FCM",true)
                // setFlags replaces any flags already on the intent. CLEAR_TOP finishes activities
                // above an existing instance of the target. SINGLE_TOP delivers the intent to that
                // instance when it is on top, instead of creating another.
                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(detailsIntent)

        }
        else{
            // chosenTab can only be 2, 3 or 4 here, so every value starts a screen.
            when(chosenTab)
            {
                2->{
                    val detailsIntent: Intent = android.content.Intent(
                        context,
                        MyNaqlasScheduledActivity::class.java
                    )
                    // These screens get jobId under the "job_group_id" key, plus the job code;
                    // groupId and jobTypeName are not sent.
                    detailsIntent.putExtra("job_group_id", jobId)
                    detailsIntent.putExtra("job_code", jobCode)
                    if(fcmRequest) {
                        detailsIntent.putExtra("FCM",true)
                        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(detailsIntent)
                }
                3->{
                    val detailsIntent: Intent = android.content.Intent(
                        context,
                        MyNaqlasInProgressActivity::class.java
                    )
                    detailsIntent.putExtra("job_group_id", jobId)
                    detailsIntent.putExtra("job_code", jobCode)
                    if(fcmRequest) {
                        detailsIntent.putExtra("FCM",true)
                        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(detailsIntent)
                }
                4->{
                    val detailsIntent: Intent = android.content.Intent(
                        context,
                        MyNaqlasFinishedActivity::class.java
                    )
                    detailsIntent.putExtra("job_group_id", jobId)
                    detailsIntent.putExtra("job_code", jobCode)
                    if(fcmRequest) {
                        detailsIntent.putExtra("FCM",true)
                        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    context.startActivity(detailsIntent)

                }
            }
        }
    }

}
