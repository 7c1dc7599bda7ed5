package com.zalvavo.bellahealth.data.firebase.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Snake-case property names match the database keys; unknown keys in a snapshot are ignored rather
 * than failing deserialization.
 */
@IgnoreExtraProperties
data class ProctorRTDBResult(
    var test_result: Int? = null,
    var start_date: String? = null,
    var end_date: String? = null,
    var proctor_name: String? = null,
    @get:PropertyName("is_completed") var is_completed: Boolean? = null,
    @get:PropertyName("is_dirty") var is_dirty: Boolean? = null,
    // Booking times and booker written for an Ellelor booking; tc and extraData are kept on the
    // device and cleared before a result is saved.
    var enterTime: String? = null,
    var leaveTime: String? = null,
    var bookedBy: String? = null,
    var tc: String? = null,
    var extraData: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag (0/1) followed by the value
        val testResult = test_result
        // A 0 flag alone marks null, so a stored 0 result stays distinct from a missing one.
        if (testResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(testResult)
        }
        parcel.writeString(start_date)
        parcel.writeString(end_date)
        parcel.writeString(proctor_name)
        val completed = is_completed
        if (completed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are written as 1 or 0 after the presence flag; any nonzero value reads back
            // as true.
            parcel.writeInt(if (completed) 1 else 0)
        }
        val dirty = is_dirty
        if (dirty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dirty) 1 else 0)
        }
        parcel.writeString(enterTime)
        parcel.writeString(leaveTime)
        parcel.writeString(bookedBy)
        parcel.writeString(tc)
        parcel.writeString(extraData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProctorRTDBResult> {
        override fun createFromParcel(parcel: Parcel): ProctorRTDBResult {
            // Reads must follow the exact write order: presence flag, then value, then three
            // strings, then two flagged booleans, then five strings.
            return ProctorRTDBResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ProctorRTDBResult?> {
            return arrayOfNulls(size)
        }
    }
}
