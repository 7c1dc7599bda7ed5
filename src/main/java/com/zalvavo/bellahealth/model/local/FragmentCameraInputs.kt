/*
 * Carries three integer values for a camera screen through a Parcel, writing and reading them by
 * hand.
 */
package com.zalvavo.bellahealth.model.local

import android.os.Parcel
import android.os.Parcelable

data class FragmentCameraInputs(
    var overlayResource: Int,
    var cameraMsg: Int,
    var cameraPreviewMsg: Int
) :
    Parcelable {

    /**
     * Parcel values carry no names, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(overlayResource)
        parcel.writeInt(cameraMsg)
        parcel.writeInt(cameraPreviewMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FragmentCameraInputs> {
        /**
         * Reads the three ints back in constructor order: overlayResource, cameraMsg,
         * cameraPreviewMsg.
         */
        override fun createFromParcel(parcel: Parcel): FragmentCameraInputs {
            return FragmentCameraInputs(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FragmentCameraInputs?> {
            return arrayOfNulls(size)
        }
    }
}
