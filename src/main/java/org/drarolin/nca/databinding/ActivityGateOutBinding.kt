/*
 * Inflates the gate-out layout and returns its list, title, subtitle and back button as fields of
 * one holder, all looked up once at inflation.
 */
package org.drarolin.nca.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.drarolin.nca.R

/** Views of layout activity_gate_out. */
class ActivityGateOutBinding(
    @JvmField val root: View,
    @JvmField val locationAddressesRv: RecyclerView,
    @JvmField val titleTxt: TextView,
    @JvmField val subTitleTxt: TextView,
    @JvmField val backFloatingActionButton: FloatingActionButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGateOutBinding {
            // With no parent given, root comes back unattached, so the caller must attach it,
            // typically through setContentView(binding.root).
            val root = inflater.inflate(R.layout.activity_gate_out, null, false)
            return ActivityGateOutBinding(
                root,
                root.findViewById(R.id.location_addresses_rv),
                root.findViewById(R.id.title_txt),
                root.findViewById(R.id.sub_title_txt),
                root.findViewById(R.id.back_floatingActionButton)
            )
        }
    }
}
