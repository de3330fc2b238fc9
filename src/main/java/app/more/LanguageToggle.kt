/*
 * Switches the activity's language between English and Arabic when the user confirms.
 */
package app.more

import app.bottomsheet.ConfirmClickListener
import app.locale.getLanguage
import app.locale.setLanguage
import org.drarolin.nca.more.MoreActivity

class LanguageToggle(val activity: MoreActivity) : ConfirmClickListener {
    override fun onConfirmClick() {
        // Any other current language code is left unchanged.
        if (getLanguage(activity)=="en") setLanguage(activity, "ar") else if (getLanguage(activity)=="ar") {
            setLanguage(activity, "en")
        }
    }
}
