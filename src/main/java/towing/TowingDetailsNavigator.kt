/*
 * On confirm, opens the towing details screen with the current job id as the JOB_ID extra. It then
 * finishes the calling activity, so going back skips it.
 */
package towing

import android.content.Intent
import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity

class TowingDetailsNavigator(
    val activity: NewDrarolinTowingActivity
) : ConfirmClickListener {
    override fun onConfirmClick() {
        val intent = Intent(activity, MyNaqlasTowingDetailsActivity::class.java)
        intent.putExtra("JOB_ID", activity.towingResponse.responseData?.jobId)
        activity.startActivity(intent)
        activity.finish()
    }
}
