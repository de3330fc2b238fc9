/*
 * Callback for a tapped job location, given with its list position.
 */
package adapters

import app.model3.JobLocation

interface ShippingItemClickListener {
    
    fun onItemClick(jobLocation: JobLocation, position : Int)
}
