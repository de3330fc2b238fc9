package companyprofile

import app.bottomsheet.DismissListener
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity

/** Choice in the tax-card image sheet: picks the image from the gallery (request code 6). */
class GalleryAction(private val activity: CompanyProfileActivity) : DismissListener {
    override fun onDismiss() {
        CompanyProfileActivity.launchGallery(activity, 6)
    }
}
