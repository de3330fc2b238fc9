package companyprofile

import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity

/** Choice in the tax-card image sheet: picks the image from the camera (request code 4). */
class CameraAction(private val activity: CompanyProfileActivity) : ConfirmClickListener {
    override fun onConfirmClick() {
        CompanyProfileActivity.launchCamera(activity, 4)
    }
}
