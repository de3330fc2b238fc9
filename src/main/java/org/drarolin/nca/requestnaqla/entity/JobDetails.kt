/*
 * Carries job totals (count, total weight and weight type) as nullable strings in a Parcelable for
 * passing between Android components. writeToParcel and the nested Creator, exposed as CREATOR,
 * must keep the same field order, since a Parcel is read back by position.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

data class JobDetails(
    var totalNumOfJobs: String? = null,
    var totalWeightOfJobs: String? = null,
    var weightType: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalNumOfJobs)
        parcel.writeString(totalWeightOfJobs)
        parcel.writeString(weightType)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<JobDetails> {
        override fun createFromParcel(parcel: Parcel): JobDetails {
            return JobDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JobDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetails> = JobDetails.Creator()
    }
}
