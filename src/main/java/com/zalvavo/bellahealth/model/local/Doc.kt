package com.zalvavo.bellahealth.model.local

import android.os.Parcel
import android.os.Parcelable

data class Doc(
    val rcKey: String,
    val title: String,
    val suggestion: String
) : Parcelable {

    /**
     * Fields are written in constructor order. createFromParcel reads them back in that same
     * order, so both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rcKey)
        parcel.writeString(title)
        parcel.writeString(suggestion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Doc> {
        /**
         * The !! calls throw if any string was written as null. Every field must therefore be
         * non-null when parcelled.
         */
        override fun createFromParcel(parcel: Parcel): Doc {
            return Doc(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Doc?> {
            return arrayOfNulls(size)
        }

        // Documents behind the menu's upload rows. rcKey is the remote path of their content, named
        // like the other documents' keys; the screen shows no title or suggestion for them.
        @JvmField
        val labScanDoc = Doc("bh_lab_scan_doc_path", "", "")

        @JvmField
        val vaccineCardScanDoc = Doc("bh_vaccine_card_scan_doc_path", "", "")
    }
}
