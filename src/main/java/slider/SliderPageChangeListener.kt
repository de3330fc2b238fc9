/*
 * Updates the host's truck label and enables or disables its previous and next buttons from the
 * first Int that ViewPager2 passes to onPageScrolled, which it reports repeatedly while a scroll
 * is in progress.
 */
package slider

import androidx.viewpager2.widget.ViewPager2

class SliderPageChangeListener(private val sliderHost: TruckSelectionSheet) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(positionOffset: Int, positionSlideOffset: Float, positionOffsetPixels: Int) {

        sliderHost.updateTruckLabel(positionOffset)
        // Index 0 disables prev, 2 disables next and 1 enables both; any other index leaves both
        // buttons as they were.
        when (positionOffset) {
            0 -> {
                sliderHost.sliderPrev.isEnabled = false
                sliderHost.sliderNext.isEnabled = true
            }
            1 -> {
                sliderHost.sliderPrev.isEnabled = true
                sliderHost.sliderNext.isEnabled = true
            }
            2 -> {
                sliderHost.sliderPrev.isEnabled = true
                sliderHost.sliderNext.isEnabled = false
            }
            else -> {}
        }
    }


}
