/*
 * Shows a company's profile fetched from the server, lets the user edit and resubmit its names,
 * mobile and address, and uploads images for two confirmation papers. On create it locks the
 * fields, wires the buttons, gets the JobAdapter view model and loads the details, whose observer
 * fills the fields and picks which confirm views show. Every save goes through
 * submitCompanyProfile: attachment types "27" and "28" carry a Base64 image from onActivityResult,
 * and any other type sends the trimmed text fields. Replies arrive as LiveData on the view model
 * and its repository, and an observer is added only when none exists, so repeated saves do not
 * stack them. pendingConfirmBtn and pendingConfirmed link a confirm tap to its image result, so
 * the view swap can be undone.
 */
package org.drarolin.nca.more.companyprofile

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import app.bottomsheet.LoadingDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File

import or.JobAdapter

import org.drarolin.nca.R

import app.request.details.DetailsRequest

import sr.SaveRequest
import sr.SaveRequestBody
import sr.SaveRequestItem
import sr.SaveRequestParam

import app.base2.BaseActivity

class CompanyProfileActivity : BaseActivity() {

    /**
     * Request codes read in onActivityResult: a result for 4 is uploaded as attachment type "28",
     * and one for 6 as "27".
     */
    private val cameraRequestCode = 4
    private val galleryRequestCode = 6

    /**
     * Starts false to match the locked fields, and each tap of the edit button flips it.
     */
    var isEditMode: Boolean = false

    /**
     * Only ever dismissed, through dismissDialog, and while it is null that call does nothing.
     */
    private var dialogFragment: LoadingDialogFragment? = null
    private lateinit var companyProfileVM: JobAdapter
    private lateinit var companyProfileDetails: DetailsRequest
    /**
     * Rebuilt by buildSaveRequestJson and by the text branch of submitCompanyProfile before each
     * save.
     */
    private lateinit var companyProfileSaveRequest: SaveRequest
    lateinit var etCompanyNameArabic: EditText
    lateinit var etCompanyNameEnglish: EditText

    lateinit var txtMobile: EditText
    lateinit var txtCompanyAddress: EditText
    private lateinit var btnEdit: CardView
    private  lateinit var backBtn: ImageView
    lateinit var editButton: TextView
    lateinit var registerConfirmBtn: TextView
    lateinit var registerConfirmed: TextView
    lateinit var taxConfirmBtn: TextView
    lateinit var taxConfirmed: TextView
    /**
     * Set by a confirm tap to the pair of views it swapped, so restorePendingConfirm can swap them
     * back if no image is sent. Null when no pick is pending.
     */
    private var pendingConfirmBtn: TextView? = null
    private var pendingConfirmed: TextView? = null
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_profile2)

        // Initialize views
        etCompanyNameArabic = findViewById(R.id.etCompanyNameArabic)
        txtMobile = findViewById(R.id.txtMobile)
        etCompanyNameEnglish = findViewById(R.id.etCompanyNameEnglish)
        txtCompanyAddress = findViewById(R.id.txtCompanyAddress)
       editButton = findViewById(R.id.txtBtnEdit)
        registerConfirmBtn = findViewById(R.id.register_confirm_btn)
        registerConfirmed = findViewById(R.id.register_confirmed)
        taxConfirmBtn = findViewById(R.id.tax_confirm_btn)
        taxConfirmed = findViewById(R.id.tax_confirmed)
        btnEdit = findViewById(R.id.btnEdit)
        backBtn = findViewById(R.id.backBtn)

        // Fields start locked, and only the edit button unlocks them.
        lockFields()


        backBtn.setOnClickListener {
            finish()
        }
        // Toggle edit mode
        btnEdit.setOnClickListener {
            // One button toggles both ways. A second tap relocks the fields and restores the
            // "Edit" label, then saves the fields.
            isEditMode = !isEditMode


            if (isEditMode) {
                // Enable editing
                etCompanyNameArabic.isEnabled = true
                txtCompanyAddress.isEnabled = true
                txtMobile.isEnabled = true
                etCompanyNameEnglish.isEnabled = true
                editButton.text = "Save"
                // Puts the cursor after the last character, for example at 7 for an address of
                // "Main St", or at 0 when the text is null.
                txtCompanyAddress.setSelection(txtCompanyAddress.text?.length ?: 0)

            } else {
                // Disable editing
                lockFields()
                editButton.text = "Edit"
                // Type "1" is neither "27" nor "28", so the text branch runs and the empty image
                // is not used.
                submitCompanyProfile("", "1")
            }
        }


        // Taxable corporate button
        taxConfirmBtn.setOnClickListener {
            // Swaps the visible views, then offers camera or gallery for the paper's image.
            taxConfirmBtn.visibility = View.GONE
            taxConfirmed.visibility = View.VISIBLE
            // Recorded before the listener runs, so a later cancelled or failed pick in
            // onActivityResult knows which pair to restore.
            pendingConfirmBtn = taxConfirmBtn
            pendingConfirmed = taxConfirmed
            app.clicks.ViewClickListener(this, 6).onClick(it)
        }

        // Registered corporate button
        registerConfirmBtn.setOnClickListener {
            // Swaps the visible views, then offers camera or gallery for the paper's image.
            registerConfirmBtn.visibility = View.GONE
            registerConfirmed.visibility = View.VISIBLE
            pendingConfirmBtn = registerConfirmBtn
            pendingConfirmed = registerConfirmed
            app.clicks.SwitchClickListener(this, 6).onClick(it)
        }







        // Initialize companyProfileVM
        companyProfileVM = ViewModelProvider(this).get(JobAdapter::class.java)

        // Runs after companyProfileVM is set, since it reads the view model at once. The click
        // handlers read it only later, when tapped.
        loadCompanyDetails()
    }

    /**
     * @param image image base 64 string
     * @param attachmentType attachment type code sent with the image
     */
    private fun buildSaveRequestJson(image : String, attachmentType : String): String {

        // Wraps a single SaveRequestParam of type and image in a client/save request and returns
        // it as Gson JSON. It also replaces the companyProfileSaveRequest field.
        companyProfileSaveRequest = SaveRequest()
        val saveRequestBody = SaveRequestBody()

        val parameter = ArrayList<SaveRequestParam>()
        val params = SaveRequestParam(attachmentType, image)

        companyProfileSaveRequest.setController("client")
        companyProfileSaveRequest.setAction("save")

        parameter.add(params)

        saveRequestBody.setParams(parameter)
        companyProfileSaveRequest.setParameters(saveRequestBody)

        val gson = Gson()
        return gson.toJson(companyProfileSaveRequest)
    }

    /**
     * Closes the screen directly, the same as the back icon.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Sends a client/details request on the io scheduler, posts the reply to details on the main
     * thread, and then registers the observer that shows it.
     */
    private fun loadCompanyDetails() {
        val viewModel = companyProfileVM
        companyProfileDetails =
                DetailsRequest()

        companyProfileDetails.action = "details"
        companyProfileDetails.controller = "client"

        val gson = Gson()
        val json = gson.toJson(companyProfileDetails)
        // Fetch the details off the main thread and publish them on it
        viewModel.addDisposable(
            viewModel.repository.fetchDetails(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.details.value = it }
        )
        // Every non-null details value refills the four fields, overwriting any unsaved edits.
        companyProfileVM.details.observe(this, Observer { model ->
            if (model != null) {
                val nameArabic = model.getResult()!!.getData()!!.getCompanyNameArabic().toString()
                val nameEng = model.getResult()!!.getData()!!.getCompanyNameEnglish().toString()
                val mobile = model.getResult()!!.getData()!!.getMobileNumber().toString()
                val address = model.getResult()!!.getData()!!.getCompanyAddress().toString()
                val registerConfirmedVal = model.getResult()!!.getData()!!.getRegisterCorporate()
                val taxableConfirmedVal = model.getResult()!!.getData()!!.getTaxableCying()

                etCompanyNameArabic.setText(nameArabic)
                etCompanyNameEnglish.setText(nameEng)
                txtMobile.setText(mobile)
                txtCompanyAddress.setText(address)

                // For example, a flag of 0 shows the confirm button for a paper not yet sent,
                // while 1 or any other value shows the confirmed label instead.
                when (registerConfirmedVal) {
                    0 -> {
                        registerConfirmBtn.visibility = View.VISIBLE
                        registerConfirmed.visibility = View.GONE
                    }
                    else -> {
                        registerConfirmBtn.visibility = View.GONE
                        registerConfirmed.visibility = View.VISIBLE
                    }
                }

                when (taxableConfirmedVal) {
                    0 -> {
                        taxConfirmBtn.visibility = View.VISIBLE
                        taxConfirmed.visibility = View.GONE
                    }
                    else -> {
                        taxConfirmBtn.visibility = View.GONE
                        taxConfirmed.visibility = View.VISIBLE
                    }
                }

            }
        })

        // Registered here, so save replies are handled even before the first submit.
        observeViewModel()
    }

    private fun observeViewModel() {
        // This method runs from loadCompanyDetails and from every submit. The check keeps one
        // observer on saveResult and, because it returns before both registrations, one on
        // saveError too.
        if (companyProfileVM.repository.saveResult.hasObservers()) return
        companyProfileVM.repository.saveResult.observe(this, Observer {

            // Branches are tried in order: the success text first, then the result's error, then
            // the top-level error list, each showing its first message. Only success locks the
            // fields.
            when {
                it?.getResult()?.getMessages()?.getSuccess()?.get(0) != null -> {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        it.getResult()!!.getMessages()!!.getSuccess()!![0],
                        Snackbar.LENGTH_LONG
                    ).show()
                    lockFields()
                }
                it?.getResult()?.getMessages()?.getError()?.get(0) != null -> {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        it.getResult()!!.getMessages()!!.getError()!![0],
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                it?.getErrors()?.getErrorMessage()?.get(0)!= null -> {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                         it.getErrors()!!.getErrorMessage()!![0],
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                else -> {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        "Unknown Error!",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

        })
        // A failure in the save call dismisses any dialog and shows the raw value in a toast.
        companyProfileVM.repository.saveError.observe(this, Observer {
            dismissDialog()
            Toast.makeText(this, "Network Error: $it", Toast.LENGTH_SHORT).show()
        })
    }
    /**
     * Routes by attachmentType: "27" (gallery) and "28" (camera) upload the image through
     * saveCompanyProfile into responses, and every other value saves the four text fields through
     * sendRequest.
     */
    fun submitCompanyProfile(image: String, attachmentType: String) {

        if (attachmentType == "27") {
            val viewModel = companyProfileVM
            val json = buildSaveRequestJson(image, attachmentType)
            val disposable = viewModel.repository.saveCompanyProfile(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.responses.value = it }
            viewModel.disposables.add(disposable)
            // The observer is added only when none exists, so the call that first adds it fixes
            // the attachmentType its closure sees. Here that is "27", so a reply only dismisses
            // the dialog.
            if (!companyProfileVM.responses.hasObservers()) companyProfileVM.responses.observe(this, Observer {
                dismissDialog()
                if (attachmentType.isEmpty()) {
                    lockFields()
                }
            })
        } else if (attachmentType == "28") {
            val viewModel = companyProfileVM
            val json = buildSaveRequestJson(image, attachmentType)
            val disposable = viewModel.repository.saveCompanyProfile(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.responses.value = it }
            viewModel.disposables.add(disposable)
            if (!companyProfileVM.responses.hasObservers()) companyProfileVM.responses.observe(this, Observer {
                dismissDialog()
                if (attachmentType.isEmpty()) {
                    lockFields()
                }
            })
        } else {
            val viewModel = companyProfileVM

            // Text save: each field is trimmed before it goes into the item, so " Main St " is
            // sent as "Main St".
            companyProfileSaveRequest = SaveRequest()
            val saveRequestBody = SaveRequestBody()
            val saveRequestItem =
                SaveRequestItem()

            companyProfileSaveRequest.setController("client")
            companyProfileSaveRequest.setAction("save")
            saveRequestItem.setAddress(txtCompanyAddress.text.trim().toString())
            saveRequestItem.setNameArabic(etCompanyNameArabic.text.trim().toString())
            saveRequestItem.setNameEnglish(etCompanyNameEnglish.text.trim().toString())
            saveRequestItem.setMobile(txtMobile.text.trim().toString())

            saveRequestBody.setItem(saveRequestItem)

            companyProfileSaveRequest.setParameters(saveRequestBody)

            val gson = Gson()
            val json = gson.toJson(companyProfileSaveRequest)
            viewModel.sendRequest(json)
            // Replies to this branch dismiss any dialog and relock the fields.
            if (!companyProfileVM.responses.hasObservers()) companyProfileVM.responses.observe(this, Observer {
                dismissDialog()
                if ("".isEmpty()) {
                    lockFields()
                }
            })

        }
        // Makes sure the saveResult and saveError observers exist.
        observeViewModel()
    }


    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and returns the bytes as
     * Base64.DEFAULT text, which contains line breaks. Any exception gives null, including the one
     * raised when decodeFile returns null for an unreadable file.
     */
    private fun encodeImageToBase64(filePath: String?): String? {
        return try {
            val bm = BitmapFactory.decodeFile(filePath)
            val baos = ByteArrayOutputStream()
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val b = baos.toByteArray()
            Base64.encodeToString(b, Base64.DEFAULT)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Undoes the view swap of the last confirm tap and clears the pair, so further calls do
     * nothing until the next tap.
     */
    private fun restorePendingConfirm() {
        pendingConfirmBtn?.visibility = View.VISIBLE
        pendingConfirmed?.visibility = View.GONE
        pendingConfirmBtn = null
        pendingConfirmed = null
    }

    fun dismissDialog() {
        dialogFragment?.dismiss()
    }

    /**
     * Tints the four fields' backgrounds white and disables them. It is called at start, on the
     * second edit tap, on a successful save and on text-save replies.
     */
    fun lockFields() {

        // Lock background colors
        DrawableCompat.setTint(etCompanyNameArabic.background, ContextCompat.getColor(this, R.color.white))
        DrawableCompat.setTint(txtMobile.background, ContextCompat.getColor(this, R.color.white))

        DrawableCompat.setTint(etCompanyNameEnglish.background, ContextCompat.getColor(this, R.color.white))
        DrawableCompat.setTint(txtCompanyAddress.background, ContextCompat.getColor(this, R.color.white))

        // Lock input
        etCompanyNameArabic.isEnabled = false
        etCompanyNameEnglish.isEnabled = false
        txtCompanyAddress.isEnabled = false
        txtMobile.isEnabled = false
    }
    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Both launchers crop, limit the result to 1080 by 1080 pixels and start the picker with
         * the given request code, which comes back in onActivityResult. They differ only in using
         * the camera or the gallery as the source.
         */
        fun launchCamera(activity: CompanyProfileActivity, requestCode: Int) {
            ImagePicker.with(activity)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .provider(ImageProvider.CAMERA)
                .start(requestCode)
        }

        fun launchGallery(activity: CompanyProfileActivity, requestCode: Int) {
            ImagePicker.with(activity)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .provider(ImageProvider.GALLERY)
                .start(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and ImagePicker.RESULT_ERROR are handled. Any other result code, such as
        // a cancelled pick, only restores the tapped confirm button, without feedback.
        if (resultCode != RESULT_OK) {
            restorePendingConfirm()
        }
        // A non-OK result has already restored the confirm views above, so the RESULT_ERROR branch
        // only shows the library's error text or a fallback.
        when (resultCode) {
            // For example, requestCode 4 with a returned file encodes it and sends type "28", 6
            // sends "27", and any other code is ignored. When the returned URI has no path,
            // nothing is sent.
            RESULT_OK -> when (requestCode) {
                cameraRequestCode -> {
                    // The URI's path is used directly as a file path.
                    val path = data?.data?.path
                    if (path != null) {
                        val file =
                            File(path)
                        val image = encodeImageToBase64(file.absolutePath)
                        if (image != null) {
                            submitCompanyProfile(image, "28")
                        } else {
                            restorePendingConfirm()
                            Toast.makeText(this, "Unknown Error!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                galleryRequestCode -> {
                    val path = data?.data?.path
                    if (path != null) {
                        val file =
                            File(path)
                        val image = encodeImageToBase64(file.absolutePath)
                        if (image != null) {
                            submitCompanyProfile(image, "27")
                        } else {
                            restorePendingConfirm()
                            Toast.makeText(this, "Unknown Error!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            ImagePicker.RESULT_ERROR -> {
                // The error text is read from the "extra.error" extra, and "Unknown Error!" is
                // shown when it is absent.
                val error = data?.getStringExtra("extra.error")
                Toast.makeText(this, error ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
