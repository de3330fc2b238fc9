/*
 * Shows the More menu layout and gives each of its five rows its own click listener object, built
 * from this activity and an integer case number. The rows carry no logic of their own here. What a
 * tap does is decided by those listener classes, which come from several packages.
 */
package org.drarolin.nca.more

import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import org.drarolin.nca.R

/**
 * The More menu: profile, language, support and log out. Each entry's click is handled by the
 * shared click listeners.
 */
class MoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        findViewById<View>(R.id.backBtn).setOnClickListener(app.clicks2.ActionClickListener(this, 2))
        findViewById<View>(R.id.profileLayout).setOnClickListener(app.clicks4.ActionClickListener(this, 2))
        findViewById<View>(R.id.languageLayout).setOnClickListener(app.clicks.SwitchClickListener(this, 5))
        findViewById<View>(R.id.supportLayout).setOnClickListener(app.clicks2.SwitchClickListener(this, 2))
        findViewById<View>(R.id.logoutLayout).setOnClickListener(app.clicks.ViewClickListener(this, 5))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val zeroCode = 0
        const val classInit = 0
        const val requestCode = 0
    }
}
