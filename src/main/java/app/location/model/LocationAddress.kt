package app.location.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place the client can pick on the import/export path: a gate from the app config (with its
 * code) or one of the client's saved destinations (with contact and landmark). It travels between
 * the gate and destination screens under the "Client_Destination" extra.
 */
@Parcelize
data class LocationAddress(
    @JvmField var address: String? = null,
    @JvmField var code: String? = null,
    @JvmField var latitude: String? = null,
    @JvmField var name: String? = null,
    @JvmField var id: String? = null,
    @JvmField var longitude: String? = null,
    @JvmField var contactNumber: String? = null,
    @JvmField var contactName: String? = null,
    @JvmField var landmark: String? = null,
    @JvmField var city: String? = null,
    @JvmField var addressDetails: String? = null
) : Parcelable
