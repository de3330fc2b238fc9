/*
 * Shows a searchable list of load types handed in under the "loadType" extra, lets the user pick
 * one, and returns the pick as the activity result. onCreate reads the list, binds the views,
 * attaches the adapter, and hands this activity to a search text watcher. The adapter reports
 * picks through onLoadTypeSelected, which stores the choice and enables Next. Pressing Next puts
 * selectedLoadType back under the same "loadType" key with RESULT_OK and finishes.
 */
package org.drarolin.nca.requestnaqla.components.loadtype

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks4.ActionClickListener
import app.base2.BaseActivity
import app.ui.loadtype.LoadTypeAdapter
import loadtype.ui.ActivityLoadTypeSearchWatcher
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.LoadType

class LoadTypeActivity : BaseActivity(), View.OnClickListener, LoadTypeAdapter.LoadTypeListener {

    lateinit var loadTypeNextButton : Button
    lateinit var loadTypeSearchEditText : EditText
    lateinit var loadTypeRecyclerView : RecyclerView
    val loadType_rv get() = loadTypeRecyclerView
    lateinit var loadTypes : ArrayList<LoadType>
    lateinit var loadTypeAdapter : LoadTypeAdapter
    lateinit var allTypesButton : Button
    var selectedLoadType : LoadType ? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.domestic_load_type_bottom_sheet)

        if (intent.extras != null){
            // Precondition: the caller must send the list under "loadType". Without extras
            // loadTypes stays unassigned, and building the adapter below then throws.
            loadTypes = intent.getSerializableExtra("loadType") as ArrayList<LoadType>
        }


        loadTypeNextButton = findViewById(R.id.load_type_next_btn)
        loadTypeSearchEditText = findViewById(R.id.search_et)
        loadTypeSearchEditText.visibility = View.VISIBLE
        loadTypeRecyclerView = findViewById(R.id.loadType_rv)
        allTypesButton = findViewById(R.id.all_load_types_btn)
        findViewById<ConstraintLayout>(R.id.search_view).visibility = View.VISIBLE
        allTypesButton.visibility = View.GONE

        loadTypeNextButton.setOnClickListener(this)
        allTypesButton.setOnClickListener(this)
        findViewById<ImageView>(R.id.back_bar_img).setOnClickListener(ActionClickListener(this, 11))

        loadTypeRecyclerView.layoutManager =  LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false).apply {
            isSmoothScrollbarEnabled = true
        }

        // The adapter gets the same list instance that came from the intent, plus this activity as
        // its selection listener.
        loadTypeAdapter = LoadTypeAdapter(loadTypes , this)
        loadTypeRecyclerView.adapter = loadTypeAdapter

        loadTypeSearchEditText.addTextChangedListener(
            ActivityLoadTypeSearchWatcher(this))


    }

    /**
     * A non-null pick is stored both here and in the adapter so the row can show it as chosen. A
     * null pick only disables Next and keeps the earlier selection.
     */
    override fun onLoadTypeSelected(loadType: LoadType?) {
        if (loadType != null){
            selectedLoadType = loadType
            loadTypeAdapter.selectedLoadType = loadType
            loadTypeNextButton.isEnabled = true
        }else{
            loadTypeNextButton.isEnabled = false
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.load_type_next_btn ->{
            val intent = Intent()
            // The cast selects the Serializable overload of putExtra. The caller reads the result
            // back under the same "loadType" key it used to send the list.
            intent.putExtra("loadType" ,selectedLoadType as java.io.Serializable?)
            setResult(RESULT_OK  , intent)
            finish()

            }
            R.id.all_load_types_btn ->{

            }
        }

    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
