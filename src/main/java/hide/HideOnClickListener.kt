/*
 * Hides an Alert at once when it is clicked, then posts a HideRunnable for it 100 ms later, and
 * reports long clicks as handled.
 */
package hide

import android.view.View

class HideOnClickListener(val target: Alert) : RequestList.Listener {

    override fun onClick(view: View) {
        target.clearAnimation()
        target.visibility = View.GONE
        target.postDelayed(HideRunnable(target), 100)
    }

    override fun onLongClick(): Boolean = true

    override fun onFocusChange(view: View, focused: Boolean) = Unit
}
