/*
 * Runs a bottom sheet in the host activity where a load type is picked from a short list, found by
 * search, or chosen in a separate full-list activity. Construction looks up the views, starts the
 * sheet hidden, fills loadTypes from RequestState.config, shows the first five and attaches a
 * search watcher that reads loadTypes, loadType_rv and loadTypeAdapter from this object. Adapter
 * picks arrive in onLoadTypeSelected and enable Next, which hands the stored choice to Listener.
 * Picks from the full-list activity go to ResultListener instead. Because init calls
 * registerForActivityResult, the sheet must be built before the activity reaches STARTED.
 */
package loadtype.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.loadtype.LoadTypeAdapter
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.components.loadtype.LoadTypeActivity
import org.drarolin.nca.requestnaqla.entity.LoadType
import app.callbacks3.RequestState

class LoadTypeBottomSheet(val activity: AppCompatActivity, val listener: Listener, val resultListener: ResultListener) : View.OnClickListener, LoadTypeAdapter.LoadTypeListener {
    /**
     * Stays null until the adapter reports a non-null pick; a later null report disables Next but
     * leaves this value as it was.
     */
    var selectedLoadType: LoadType? = null

    var loadTypeBottomSheetLayout: ConstraintLayout
    lateinit var loadTypeBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    val bottomSheetBehavior get() = loadTypeBottomSheetBehavior

    lateinit var LoadTypeNext_btn: Button
    lateinit var loadType_et: EditText
    lateinit var loadType_rv: RecyclerView
    lateinit var allTypes_btn: Button

    lateinit var loadTypes: ArrayList<LoadType>
    lateinit var loadTypeAdapter: LoadTypeAdapter

    var activityLauncher: ActivityResultLauncher<Intent>

    init {
        loadTypeBottomSheetLayout = activity.findViewById(R.id.load_type_layout_component)
        loadTypeBottomSheetBehavior = BottomSheetBehavior.from(loadTypeBottomSheetLayout)
        loadTypeBottomSheetBehavior.apply {
            peekHeight = -1
            isHideable = true
            // With skipCollapsed the sheet moves only between hidden and expanded.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        LoadTypeNext_btn = activity.findViewById(R.id.load_type_next_btn)
        loadType_et = activity.findViewById(R.id.search_et)
        loadType_rv = activity.findViewById(R.id.loadType_rv)
        allTypes_btn = activity.findViewById(R.id.all_load_types_btn)

        activity.findViewById<ImageView>(R.id.back_bar_img).visibility = View.GONE // back_bar_img

        LoadTypeNext_btn.setOnClickListener(this)
        allTypes_btn.setOnClickListener(this)

        loadTypes = ArrayList()
        // A null config leaves the list empty, and a null element makes the non-null assertion
        // throw.
        RequestState.config.loadType?.let {
            for (loadType in it)
                loadTypes.add(loadType!!)
        }
        val layoutManager: LinearLayoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        loadType_rv.layoutManager = layoutManager
        // The adapter starts with at most five entries; with 12 types only 5 show until a search
        // replaces its list with matches drawn from all of loadTypes.
        loadTypeAdapter = LoadTypeAdapter(loadTypes.take(5), this)
        loadType_rv.adapter = loadTypeAdapter

        loadType_et.addTextChangedListener(SheetLoadTypeSearchWatcher(this))

        activityLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra, or one that is not a LoadType, fails the safe cast and the
                // result is dropped.
                val loadType = result.data?.getSerializableExtra("loadType") as? LoadType
                if (loadType != null) {
                    resultListener.onLoadTypeResult(loadType)
                }
            }
        }
    }

    fun hide() {
        // Hideable must be true before asking for STATE_HIDDEN, because BottomSheetBehavior will
        // not enter the hidden state otherwise.
        loadTypeBottomSheetBehavior.isHideable = true
        loadTypeBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun show() {
        // Turning hideable off keeps the user from swiping the sheet away while it is open.
        loadTypeBottomSheetBehavior.isHideable = false
        loadTypeBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onLoadTypeSelected(loadType: LoadType?) {
        if (loadType != null) {
            this.selectedLoadType = loadType
            // The choice is copied into the adapter as well as kept here.
            loadTypeAdapter.selectedLoadType = loadType

            LoadTypeNext_btn.isEnabled = true
        } else {
            LoadTypeNext_btn.isEnabled = false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.load_type_next_btn -> {
                // Next does nothing until a non-null load type has been selected.
                selectedLoadType?.let {
                    this.listener.onLoadTypeConfirmed(it)
                }
            }

            R.id.all_load_types_btn -> {
                this.activityLauncher.launch(
                    Intent(this.activity,
                        LoadTypeActivity::class.java
                    ).apply {
                        // The full list is sent, not the filtered one.
                        putExtra("loadType", loadTypes)
                    }
                )
            }
        }
    }

    /**
     * Called only from the Next button with the last selected load type.
     */
    interface Listener {
        fun onLoadTypeConfirmed(type: LoadType)
    }

    /**
     * Called only with a pick from the full-list activity, so it bypasses selectedLoadType and the
     * Next button.
     */
    interface ResultListener {
        fun onLoadTypeResult(type: LoadType)
    }
}
