package moresupport

import android.content.Intent
import android.net.Uri
import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.R
import org.drarolin.nca.more.MoreActivity

/** Support by e-mail: opens the mail app on a new message to support. */
class EmailSupportAction(val activity: MoreActivity) : ConfirmClickListener {

    override fun onConfirmClick() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        activity.startActivity(intent)
    }
}
