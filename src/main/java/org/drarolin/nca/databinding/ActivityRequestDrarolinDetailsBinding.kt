package org.drarolin.nca.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.ProgressButton

/**
 * View binding of activity_request_drarolin_details: the request rows and back button
 * (contentBinding) and the main button (buttonBinding). The component sheets are looked up by the
 * components themselves.
 */
class ActivityRequestDrarolinDetailsBinding(
    val root: CoordinatorLayout,
    val contentBinding: ContentBinding,
    val buttonBinding: ButtonBinding
) {
    class ContentBinding(val recyclerView: RecyclerView, val backBtn: ImageView)

    class ButtonBinding(val button: ProgressButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRequestDrarolinDetailsBinding {
            val root = inflater.inflate(R.layout.activity_request_drarolin_details, null, false) as CoordinatorLayout
            return ActivityRequestDrarolinDetailsBinding(
                root,
                ContentBinding(root.findViewById(R.id.recycler_view), root.findViewById(R.id.back_btn)),
                ButtonBinding(root.findViewById(R.id.request_btn))
            )
        }
    }
}
