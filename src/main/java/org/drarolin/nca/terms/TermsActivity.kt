/*
 * Shows the terms page in a WebView. It starts with the link for the app's language and sets the
 * floating button's icon to the other language. onCreate builds a FabBinding from the root
 * MotionLayout and the views this screen has, passing null for the others. Button clicks are
 * handed to listeners built with this activity. isArabic and both links are kept as fields for use
 * after onCreate.
 */
package org.drarolin.nca.terms

import android.os.Bundle
import android.webkit.WebView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseActivity
import app.clicks.SwitchClickListener
import app.locale.getLanguage
import app.ui.binding.FabBinding
import companyprofile.CompanyProfileViewModel
import org.drarolin.nca.R

/**
 * Terms and conditions page in Arabic or English (the button switches), with accept and cancel.
 */
class TermsActivity : BaseActivity() {

    lateinit var binding: FabBinding
    lateinit var arabicLink: String
    lateinit var englishLink: String
    lateinit var companyProfileVM: CompanyProfileViewModel
    var isArabic = false
    var loadingDialog: DialogFragment? = null

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        // The root's first child must be a MotionLayout, or the cast throws. Each argument must
        // sit at the position FabBinding's constructor expects.
        binding = FabBinding(
            findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as MotionLayout,
            findViewById(R.id.termsAcceptBtn), null, null, findViewById(R.id.termsCancelBtn), null,
            findViewById(R.id.fab), findViewById(R.id.termsScrollView), null, null, null, null
        )
        webView = findViewById(R.id.termsWebView)
        companyProfileVM = ViewModelProvider(this).get(CompanyProfileViewModel::class.java)
        arabicLink = getString(R.string.terms_link_ar)
        englishLink = getString(R.string.terms_link_en)
        // Any language other than "ar" starts in English.
        isArabic = getLanguage(this) == "ar"
        binding.fab.setImageResource(if (isArabic) R.drawable.ic_terms_lang_en else R.drawable.ic_terms_lang_ar)
        loadUrl(if (isArabic) arabicLink else englishLink)
        binding.fab.setOnClickListener(SwitchClickListener(this, 17))
        findViewById<android.view.View>(R.id.termsAcceptBtn).setOnClickListener(app.clicks2.SwitchClickListener(this, 15))
        findViewById<android.view.View>(R.id.termsCancelBtn).setOnClickListener(app.clicks2.ActionClickListener(this, 17))
    }

    fun loadUrl(link: String) {
        webView.loadUrl(link)
    }

    fun hideLoadingDialog() {
        // dismissAllowingStateLoss still works after onSaveInstanceState, where dismiss could
        // throw. Clearing the field makes a second call do nothing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun hideLoading() {
        hideLoadingDialog()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val zeroCode = 0
        const val classInit = 0
    }
}
