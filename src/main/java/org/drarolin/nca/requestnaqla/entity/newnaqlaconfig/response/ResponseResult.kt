/*
 * Holds a message and an optional status from a Gson-parsed response and passes them through an
 * Android Parcel. status is written as a presence int followed by 1 or 0, so null, true and false
 * each survive the round trip.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseResult(

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: Boolean? = null
):Parcelable{
	companion object CREATOR : Parcelable.Creator<ResponseResult> {
		override fun createFromParcel(parcel: Parcel): ResponseResult {
			// The presence flag is read first. Then 0 becomes false and any nonzero value becomes
			// true, so the ints 1, 0 give status=false.
			return ResponseResult(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
		}

		override fun newArray(size: Int): Array<ResponseResult?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(message)
		if (status == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (status) 1 else 0)
		}
	}

}
