/*
 * Drives a truck-type bottom sheet that is already part of the host activity's layout; this class
 * does not inflate its own. The constructor sets up the BottomSheetBehavior and copies the
 * configured extra truck types from RequestState.config into truckTypes. It then looks up the
 * controls it uses, gives truckTypes to a pager with a page indicator, and attaches click
 * listeners and a TruckCountWatcher, each of which receives this sheet. Those listeners read and
 * write the public fields here, such as the views and truckCount, so this object is their shared
 * state.
 */
package app.elsatix

import android.animation.LayoutTransition
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.clicks3.MultiActionClickListener
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2 as IndexedClickListener
import app.clicks.SwitchClickListener
import app.clicks.ViewClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.callbacks3.RequestState
import app.clicks2.SwitchClickListener as ActionClickListener
import me.relex.circleindicator.CircleIndicator3
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.MoreTruckTypeItem
import slider.TruckSelectionSheet

class ElsaTixBottomSheet(
    @JvmField val context: Context,
    @JvmField val callback: TruckSelectionSheet.TruckSelectionListener,
    val activity: AppCompatActivity
) {
    /**
     * Filled once in the constructor and handed by reference to the pager adapter, so the pages
     * show this same list.
     */
    @JvmField var truckTypes = ArrayList<MoreTruckTypeItem>()
    /**
     * Stays -1 until code outside this class assigns a position; nothing in this class changes it.
     */
    @JvmField var selectedTruckIndex = -1
    /**
     * Starts at 1 and is overwritten by TruckCountWatcher only when the typed count passes its
     * checks.
     */
    @JvmField var truckCount = 1
    lateinit var elsaTixBottomSheetLayout: ConstraintLayout
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Every view field from here down is assigned only when the config lists at least one extra
     * truck type. Otherwise, reading any of them throws UninitializedPropertyAccessException.
     */
    lateinit var truckTypeText: TextView
    lateinit var truckEditBtn: CardView
    lateinit var selectionLayout: ConstraintLayout
    lateinit var selectionDataLayout: ConstraintLayout
    lateinit var fabMiuns: FloatingActionButton
    lateinit var fabPlus: FloatingActionButton
    lateinit var truckCountEt: EditText
    lateinit var advancedTruckNext: Button
    lateinit var advancedImagesPager: ViewPager2
    lateinit var truckTypeLayout: ConstraintLayout
    lateinit var truckCountLayout: ConstraintLayout
    lateinit var imagesSliderIndicator: CircleIndicator3
    lateinit var sliderNext: ImageView
    lateinit var sliderPrev: ImageView

    init {
        this.elsaTixBottomSheetLayout =
            activity.findViewById<ConstraintLayout>(R.id.advanced_truck_type_bottom_sheet)
        this.bottomSheetBehavior = BottomSheetBehavior.from(elsaTixBottomSheetLayout)
        this.bottomSheetBehavior.peekHeight = -1
        this.bottomSheetBehavior.isHideable = true
        // Hideable with skipCollapsed set, so hiding from the expanded state does not stop at the
        // collapsed state.
        this.bottomSheetBehavior.skipCollapsed = true
        this.bottomSheetBehavior.state = 5


            // Both a null list and an empty list skip everything below. In that case the view
            // fields stay uninitialised and no listeners are attached.
            if (RequestState.config.moreTruckType != null) {
                if (RequestState.config.moreTruckType!!.isNotEmpty()) {
                val moreTrucks = RequestState.config.moreTruckType
                for (item in moreTrucks!!) {
                        // A null entry in the list throws NullPointerException here.
                        truckTypes.add(item!!)

                }

                truckTypeText = activity.findViewById<TextView>(R.id.selection_truck_type_tv)
                truckEditBtn = activity.findViewById<CardView>(R.id.truckEditBtn)
                selectionLayout = activity.findViewById<ConstraintLayout>(R.id.selectionLayout)
                selectionDataLayout =
                    activity.findViewById<ConstraintLayout>(R.id.selectionDataLayout)
                fabMiuns = activity.findViewById<FloatingActionButton>(R.id.advanced_fab_minus)
                fabPlus = activity.findViewById<FloatingActionButton>(R.id.advanced_fab_add)
                truckCountEt = activity.findViewById<EditText>(R.id.truckCountEt)
                advancedTruckNext = activity.findViewById<Button>(R.id.advanced_truck_next)
                advancedImagesPager = activity.findViewById<ViewPager2>(R.id.trucksImagesSlider)
                truckTypeLayout = activity.findViewById<ConstraintLayout>(R.id.truckTypeLayout)
                truckCountLayout = activity.findViewById<ConstraintLayout>(R.id.truckCountLayout)
                imagesSliderIndicator = activity.findViewById<CircleIndicator3>(R.id.imagesSliderIndicator)
                sliderNext = activity.findViewById<ImageView>(R.id.advanced_slider_next)
                sliderPrev = activity.findViewById<ImageView>(R.id.advanced_slider_prev)

                val layoutTransition = LayoutTransition()
                // Only selectionLayout animates changes to its own children; parent layouts are
                // not animated along with it.
                layoutTransition.setAnimateParentHierarchy(false)
                selectionLayout.layoutTransition = layoutTransition

                val adapter = TruckTypePagerAdapter(activity, truckTypes)
                advancedImagesPager.adapter = adapter
                // Attached after the adapter is set, so the indicator can read the page count from
                // it.
                imagesSliderIndicator.setViewPager(advancedImagesPager)
                // Each listener gets this sheet plus an integer code. What the code selects is
                // decided inside the listener class.
                sliderNext.setOnClickListener(MultiActionClickListener(this, 14))
                sliderPrev.setOnClickListener(IndexedClickListener(this, 12))
                advancedTruckNext.setOnClickListener(ClickDispatcher(this, 13))
                truckEditBtn.setOnClickListener(ViewClickListener(this, 15))
                // Added after truckCountEt is looked up, because the watcher reads that field on
                // every change.
                truckCountEt.addTextChangedListener(TruckCountWatcher(this))
                fabPlus.setOnClickListener(SwitchClickListener(this, 13))
                fabMiuns.setOnClickListener(ActionClickListener(this, 12))
                }
            }


    }
}
