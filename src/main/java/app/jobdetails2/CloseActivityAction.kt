/*
 * Confirming the prompt finishes the MyNaqlasJobListActivity passed in, closing that screen.
 */
package app.jobdetails2

import app.bottomsheet.ConfirmClickListener
import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity

class CloseActivityAction(private val activity: MyNaqlasJobListActivity): ConfirmClickListener{
    override fun onConfirmClick() = activity.finish()
}
