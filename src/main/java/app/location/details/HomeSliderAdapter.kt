/*
 * Builds the pages of a ViewPager slider from a list of integer item types, one page per entry.
 * instantiateItem inflates a page, fills its image, title and HTML body by type (0, 1 or 2),
 * attaches it to the pager container and returns the view itself as the page key. destroyItem
 * detaches that same view, and isViewFromObject matches by identity. Tapping a page reports that
 * page's item type to the SliderListener.
 */
package app.location.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import org.drarolin.nca.R
import org.drarolin.nca.databinding.HomeNewDrarolinSliderItemBinding

/**
 * Pager adapter for the home screen slider.
 */
@Suppress("unused")
class HomeSliderAdapter(
    val itemTypes: ArrayList<Int>,
    val context: Context,
    val listener: SliderListener
) : PagerAdapter() {
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so the explicit addView below is the only attach and
        // destroyItem can undo it.
        val layout = inflater.inflate(R.layout.home_new_drarolin_slider_item, collection, false) as ViewGroup
        val binding = HomeNewDrarolinSliderItemBinding.bind(layout)
        with(binding) {

            // A type other than 0, 1 or 2 matches no branch and keeps the layout's default
            // content, though the page still gets a click listener.
            when (itemTypes[position]) {
                0 -> {
                    image1.setImageDrawable(context.resources.getDrawable(R.drawable.img_towing_home))
                    txtTitle1.text = context.resources.getString(R.string.emergency_type)
                    txtTitle1.setTextColor(context.resources.getColor(R.color.colorAccent))
                    txtBody1.text = HtmlCompat.fromHtml(context.resources.getString(R.string.towing_desc), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                1 -> {
                    image1.setImageDrawable(context.resources.getDrawable(R.drawable.img_business_home))
                    txtTitle1.text = context.resources.getString(R.string.business_type)
                    txtTitle1.setTextColor(context.resources.getColor(R.color.colorAccent))
                    txtBody1.text = HtmlCompat.fromHtml(context.resources.getString(R.string.business_desc), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                2 -> {
                    image1.setImageDrawable(context.resources.getDrawable(R.drawable.img_casual_home))
                    txtTitle1.text = context.resources.getString(R.string.casual_type)
                    txtTitle1.setTextColor(context.resources.getColor(R.color.colorAccent))
                    txtBody1.text = HtmlCompat.fromHtml(context.resources.getString(R.string.casual_desc), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
            }
            layout.setOnClickListener {
                // Passes the item type stored at this position, not the position itself; for
                // itemTypes [2, 0], tapping page 0 reports 2.
                listener.onSliderClick(itemTypes[position])
            }
        }
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(
        collection: ViewGroup,
        position: Int,
        view: Any
    ) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return itemTypes.size
    }

    override fun isViewFromObject(
        view: View,
        obj: Any
    ): Boolean {
        // Identity comparison holds because instantiateItem returns the inflated view as its key.
        return view === obj
    }

    interface SliderListener {
        fun onSliderClick(position: Int)
    }

}
