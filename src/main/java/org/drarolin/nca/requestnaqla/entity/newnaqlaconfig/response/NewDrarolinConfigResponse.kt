/*
 * Wraps the two optional top-level parts of a config response and parcels them by nesting each
 * part's own parcel code in the same Parcel. Each part is preceded by a presence int, 0 for null
 * and 1 for present, which tells the reader whether to call that part's CREATOR.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewDrarolinConfigResponse(
        @SerializedName("response_data")
        val responseData: ResponseData? = null,
        @SerializedName("response_result")
        val responseResult: ResponseResult? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        if (responseData == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // ResponseData.CREATOR must read back exactly what this call writes, or the
            // ResponseResult flag after it is read from the wrong position.
            responseData.writeToParcel(out, i)
        }
        if (responseResult == null) out.writeInt(0)
        else {
            out.writeInt(1)
            responseResult.writeToParcel(out, i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewDrarolinConfigResponse> = object : Parcelable.Creator<NewDrarolinConfigResponse> {
            override fun createFromParcel(parcel: Parcel): NewDrarolinConfigResponse {
                return NewDrarolinConfigResponse(
                        if (parcel.readInt() == 0) null
                        else ResponseData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null
                        else ResponseResult.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<NewDrarolinConfigResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
