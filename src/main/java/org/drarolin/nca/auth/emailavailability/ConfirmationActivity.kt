package org.drarolin.nca.auth.emailavailability

import android.os.Bundle
import android.widget.TextView
import app.base2.BaseActivity
import app.clicks4.ActionClickListener
import org.drarolin.nca.R

/**
 * "Check your mail" screen for the e-mail passed in as "email"; its button opens the mail app.
 */
class ConfirmationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmation)
        findViewById<TextView>(R.id.confirmationEmailTv).text = intent.getStringExtra("email")
        findViewById<android.view.View>(R.id.openMailBtn).setOnClickListener(ActionClickListener(this, 0))
    }

    companion object {
        const val requestCode = 0
    }
}
