// Stands for the Firebase SDK's callback of a scheduled Data Transport event under the minified
// name that the code uses: a failed schedule is logged.
package t6

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

class h_2(private val kind: Int) : TransportScheduleCallback {

    override fun onSchedule(error: Exception?) {
        if (error != null) {
            Log.w("FirebaseTransport", "Could not schedule event (callback $kind)", error)
        }
    }
}
