package photo

import app.bottomsheet.DismissListener
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity

/** Choice in the commercial-register image sheet: picks the image from the gallery (request code 6). */
class GalleryCancelListener(private val activity: CompanyProfileActivity) : DismissListener {
    override fun onDismiss() {
        CompanyProfileActivity.launchGallery(activity, 6)
    }
}
