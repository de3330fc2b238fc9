/*
 * Supplies a ViewPager2 with one page per truck type item, each page being a new
 * AdvancedTruckSliderFragment.
 */
package app.elsatix

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.MoreTruckTypeItem

internal class TruckTypePagerAdapter(
    activity: AppCompatActivity,
    val items: ArrayList<MoreTruckTypeItem>
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {

        // Every position gets a new instance built without arguments; neither the position nor the
        // item is passed to it.
        return AdvancedTruckSliderFragment()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
