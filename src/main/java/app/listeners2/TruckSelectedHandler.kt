/*
 * Routes a truck-type click from the adapter into the marine details activity: it stores the
 * choice, then calls the dialog, release and display methods in that order.
 */
package app.listeners2

import adapters.TruckTypeAdapter

import org.drarolin.nca.requestnaqla.entity.TruckType

import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity

class TruckSelectedHandler(val activity: MarineDetailsActivity) : TruckTypeAdapter.TruckTypeListener {
    override fun onTruckTypeClick(truckType: TruckType) {
        activity.selectedTruck = truckType
        activity.alertDialogBulid(activity.w)
        activity.releaseCrate(activity.selectedTruck)
        activity.displayTrucks()
    }
}
