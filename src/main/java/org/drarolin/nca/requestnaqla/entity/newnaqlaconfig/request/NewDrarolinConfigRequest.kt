/*
 * Request body that Gson maps to JSON and that can also be passed in an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: controller, action, an int
 * presence marker, then the nested Parameters block. Reordering either side would misread every
 * later value.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewDrarolinConfigRequest (

    @SerializedName("controller")
    var controller: String? = null,

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("parameters")
    var parameters: Parameters? = null
): Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        // a 0 marker means the parameters were written as null
        source.readInt().let { if (it == 0) null else Parameters.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) { with(dest) {
        writeString(controller)
        writeString(action)
        // Writes 1 when parameters is set and 0 otherwise. The reading constructor checks this
        // marker before it creates Parameters, so a null comes back as null.
        writeInt(parameters?.let { 1 } ?: 0)
        parameters?.writeToParcel(this, flags)
    } }

    /**
     * It is named CREATOR so the Android Parcelable machinery can find it. It builds each instance
     * through the Parcel constructor above.
     */
    companion object CREATOR : Parcelable.Creator<org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.NewDrarolinConfigRequest> {
        override fun createFromParcel(source: Parcel): org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.NewDrarolinConfigRequest = NewDrarolinConfigRequest(source)
        override fun newArray(size: Int): Array<org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.NewDrarolinConfigRequest?> = arrayOfNulls(size)
    }
}
