/*
 * Pays for a booking whose amount, job id and invoice lines arrive as intent extras. onCreate
 * shows the amount and invoice, builds the payment-method sheet and observes five OrdersViewModel
 * streams, each through a numbered dispatcher. Choosing a method fetches a gateway auth token into
 * detailEvents. startPayment then uses that token, orderId and the chosen integration to request a
 * payment key into cacheEvents. A successful card screen result reports the job as paid into
 * listEvents, and finishPayment closes with RESULT_OK once imageEvents holds a value.
 * generateTokenResponse must be set before startPayment, and useSdk, set on selection, decides
 * card versus kiosk throughout.
 */
package org.drarolin.nca.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.callbacks.ActivityCallback
import app.dispatch.CallbackDispatcher2
import app.dispatch.CallbackRouter
import app.dispatch.SwitchCallback
import app.model.payment.PeltaZoResponse
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.model2.DetailsItem
import app.payment.PaymentParameters
import app.payment.PaymentRequest
import app.payment.model.BillingData
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.payment2.PaymentMethodController
import app.payment2.PaymentMethodListener
import app.receipts.PaymentReceiptAdapter
import app.signin.response.SignInResponse
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.R
import toast.ToastUtils
import viewmodel.OrdersViewModel

/**
 * Pays for a booking (extras PAYMENT_AMOUNT_EXTRA, JOB_ID, PAYMENT_INVOICE_EXTRA) by card through
 * the card gateway's pay screen, or by a reference paid at an Aman kiosk. The gateway's auth token
 * leads to the booking's order (CallbackRouter 0x15, then the order found or created), a payment
 * key (dispatch3.CallbackDispatcher) and the card screen (request 9001) or the kiosk reference
 * (CallbackDispatcher case 24, payment.PeltaZoHandler). Answers RESULT_OK once paid.
 */
class DrarolinPaymentActivity : BaseActivity(), PaymentMethodListener {

    /**
     * PAYMOB_REQUEST_CODE is the only result code onActivityResult reacts to; CARD_INTEGRATION_ID
     * or KIOSK_INTEGRATION_ID is chosen in startPayment by useSdk.
     */
    companion object {
        const val defaultValue = 0
        const val PAYMOB_REQUEST_CODE = 9001
        /** The merchant's card gateway account: placeholders for the real API key and integrations. */
        const val PAYMOB_API_KEY = "YOUR_PAYMOB_API_KEY"
        const val CARD_INTEGRATION_ID = 1
        const val KIOSK_INTEGRATION_ID = 2
        /** Kind of dispatch3.CallbackDispatcher that handles the payment key. */
        const val PAYMENT_KEY_KIND = 0
    }

    lateinit var paymentDetailsVM: OrdersViewModel
    lateinit var paymentMethodController: PaymentMethodController
    lateinit var userData: SignInResponse
    /**
     * Set through tokenResponse; reading it in startPayment before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var generateTokenResponse: GenerateTokenResponse
    lateinit var generatePaymentKeyResponse: GeneratePaymentKeyResponse
    lateinit var peltaZoResponse: PeltaZoResponse
    /**
     * Replaced with a new fragment by each showLoadingDialog when none is attached.
     */
    lateinit var loadingDialog: LoadingDialogFragment
    var jobId: String? = null
    /** The booking's order id at the card gateway: one order per job. */
    var merchantOrderId: String = ""
    /**
     * Both ids start as the JOB_ID extra, or "" when it is missing.
     */
    var jobOrderId: String = ""
    var amount: Double = 0.0
    var invoice: ArrayList<DetailsItem> = ArrayList()
    /**
     * The gateway order id sent in the payment-key request and in the paid report; it is "" until
     * assigned.
     */
    var orderId: String = ""
    var orderReference: String = ""
    var orderNumber: String = ""
    var paymentRequest: Any? = null
    var paymentOrder: Any? = null
    /**
     * True when the card method was chosen, false for the kiosk reference.
     */
    var useSdk = false

    /**
     * Wraps the lateinit token, so its getter throws until a token is stored.
     */
    var tokenResponse: GenerateTokenResponse
        get() = generateTokenResponse
        set(value) {
            generateTokenResponse = value
        }

    val loadingDialogFragment: LoadingDialogFragment
        get() = loadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drarolin_payment)

        jobId = intent.getStringExtra("JOB_ID")
        merchantOrderId = jobId.orEmpty()
        jobOrderId = merchantOrderId
        // Parsed from text: "150.5" gives 150.5, and a missing or non-numeric extra gives 0.0.
        amount = intent.getStringExtra("PAYMENT_AMOUNT_EXTRA")?.toDoubleOrNull() ?: 0.0
        // A missing invoice extra becomes an empty list, so the adapter never gets null.
        invoice = intent.getParcelableArrayListExtra<DetailsItem>("PAYMENT_INVOICE_EXTRA") ?: ArrayList()
        val prefs = getSharedPreferences("drarolin_client_shared", 0)
        userData = Gson().fromJson(prefs.getString("drarolin_client_user_data", null), SignInResponse::class.java)

        // The screen shows the raw extra text with the currency string, not the parsed amount.
        val amountText = String.format("%s %s", intent.getStringExtra("PAYMENT_AMOUNT_EXTRA"), getString(R.string.currency))
        findViewById<TextView>(R.id.paymentAmountText).text = amountText
        findViewById<TextView>(R.id.total_value_tv).text = amountText
        val invoiceList = findViewById<RecyclerView>(R.id.paymentInvoiceList)
        invoiceList.layoutManager = LinearLayoutManager(this)
        invoiceList.adapter = PaymentReceiptAdapter(invoice)
        findViewById<android.view.View>(R.id.paymentBackBtn).setOnClickListener { onBackPressed() }

        val sheet = findViewById<ConstraintLayout>(R.id.paymentMethodsSheet)
        paymentMethodController = PaymentMethodController(sheet, this, sheet, this)

        paymentDetailsVM = ViewModelProvider(this)[OrdersViewModel::class.java]
        // The repository calls below post into detailEvents, cacheEvents and listEvents, so their
        // results reach these dispatchers on the main thread.
        paymentDetailsVM.primary.observe(this, CallbackDispatcher2(this, 28))
        paymentDetailsVM.secondary.observe(this, SwitchCallback(this, 19))
        paymentDetailsVM.detailEvents.observe(this, CallbackRouter(this, 0x15))
        paymentDetailsVM.cacheEvents.observe(this, app.dispatch3.CallbackDispatcher(this, PAYMENT_KEY_KIND))
        paymentDetailsVM.listEvents.observe(this, ActivityCallback(this, 22))
    }

    /**
     * Card (through the gateway's pay screen) or a reference to pay at a kiosk, as chosen on the
     * sheet: the controller numbers them 0/1, MultiActionClickListener 1/2.
     */
    override fun onMethodSelected(index: Int) {
        // Selection state is read from the controller's flags, not from index; with neither flag
        // set nothing happens.
        if (!paymentMethodController.cardSelected && !paymentMethodController.amanSelected) return
        useSdk = paymentMethodController.cardSelected
        showLoadingDialog()
        val viewModel = paymentDetailsVM
        // The token call runs on the io scheduler and delivers on the main thread; success goes to
        // detailEvents (CallbackRouter 0x15), and failure hides loading and shows the error. The
        // view model keeps the disposable.
        viewModel.addDisposable(
            viewModel.repository.fetchCatalog(GenerateTokenRequest(PAYMOB_API_KEY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.detailEvents.value = it }, { showError(it.message) })
        )
    }

    /** Asks the gateway for a payment key for the booking's order (orderId). */
    fun startPayment() {
        val client = userData.responseData?.client
        // The name is split once at the first space: "A B C" gives first "A" and last "B C". "A"
        // alone gives last "NA", and an empty or missing name gives "NA" for both.
        val names = client?.name.orEmpty().trim().split(" ", limit = 2)
        val billing = BillingData(
            firstName = names.getOrElse(0) { "NA" }.ifEmpty { "NA" },
            lastName = names.getOrElse(1) { "NA" },
            email = client?.email ?: "NA",
            phoneNumber = client?.mobile ?: "NA"
        )
        // Amounts go in as whole cents rounded from the double: 12.34 * 100 is 1233.999… and
        // rounds to "1234".
        val request = GeneratePaymentKeyRequest(
            billingData = billing,
            integrationId = if (useSdk) CARD_INTEGRATION_ID else KIOSK_INTEGRATION_ID,
            amountCents = Math.round(amount * 100).toString(),
            expiration = 3600,
            currency = "EGP",
            authToken = generateTokenResponse.token,
            orderId = orderId
        )
        showLoadingDialog()
        val viewModel = paymentDetailsVM
        // The payment key result goes to cacheEvents, observed by dispatch3.CallbackDispatcher
        // with PAYMENT_KEY_KIND.
        viewModel.addDisposable(
            viewModel.repository.submitOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.cacheEvents.value = it }, { showError(it.message) })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PAYMOB_REQUEST_CODE) return
        // Cancelling, or a result without a true "success" extra, hides loading, shows a toast and
        // keeps the screen open.
        if (resultCode != Activity.RESULT_OK || data?.getBooleanExtra("success", false) != true) {
            hideLoading()
            ToastUtils.error(this, getString(R.string.payment_not_completed)).show()
            return
        }
        // The card payment went through: the booking is marked paid with job/pay.
        val outcome = com.google.gson.JsonObject()
        // The outcome object is serialised to a string and carried in parameters.json, alongside
        // the job id and orderId.
        outcome.addProperty("isPaid", true)
        outcome.addProperty("order_id", orderId)
        val parameters = PaymentParameters(id = jobId, paymentType = "paymob", orderId = orderId, json = outcome.toString())
        val request = PaymentRequest(action = "pay", controller = "job", parameters = parameters)
        showLoadingDialog()
        val viewModel = paymentDetailsVM
        // The whole job/pay request is sent as Gson JSON; its reply goes to listEvents, observed
        // by ActivityCallback kind 22.
        viewModel.addDisposable(
            viewModel.repository.fetchCoupon(Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.listEvents.value = it }, { showError(it.message) })
        )
    }

    /** Ends the kiosk payment once its reference is saved; until then the loading shows. */
    fun finishPayment() {
        // Without a saved reference, loading stays visible and the method returns, so it must be
        // called again once imageEvents is set.
        if (paymentDetailsVM.imageEvents.value == null) {
            showLoadingDialog()
            return
        }
        hideLoading()
        // The isFinishing check stops a repeated call from setting the result and finishing twice.
        if (!isFinishing) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    fun showLoadingDialog() {
        // The isInitialized check avoids an exception on the first call; isAdded stops a second
        // dialog while one is attached.
        if (::loadingDialog.isInitialized && loadingDialog.isAdded) return
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(supportFragmentManager, "Loading Dialog")
    }

    fun dismissLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (::loadingDialog.isInitialized) loadingDialog.dismissAllowingStateLoss()
    }

    fun hideLoadingDialog() = dismissLoadingDialog()

    fun hideLoading() = dismissLoadingDialog()

    fun showError(message: String?) {
        hideLoading()
        // A null message falls back to the generic loading error text.
        ToastUtils.error(this, message ?: getString(R.string.loading_error)).show()
    }
}
