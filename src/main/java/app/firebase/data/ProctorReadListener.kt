package app.firebase.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult
import java.util.Timer

class ProctorReadListener(
    val callback: (ProctorRTDBResult) -> Unit
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        // Read errors only build a Timer from the message; the callback is not invoked.
        Timer("Failed to read value. - ${error.message}")
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A GenericTypeIndicator subclass keeps ProctorRTDBResult as the type for getValue; the
        // callback is skipped when the node is missing.
        val result = snapshot.getValue(proctorResultToken()) ?: return
        result.toString()
        callback.invoke(result)
    }

    private class ProctorReadResultToken : GenericTypeIndicator<ProctorRTDBResult>()

    private fun proctorResultToken() = ProctorReadResultToken()
}
