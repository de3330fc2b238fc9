package photo

import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity

/** Choice in the commercial-register image sheet: picks the image from the camera (request code 4). */
class CameraConfirmListener(private val activity: CompanyProfileActivity) : ConfirmClickListener {
    override fun onConfirmClick() {
        CompanyProfileActivity.launchCamera(activity, 4)
    }
}
