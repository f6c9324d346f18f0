// Stands in for Firebase Remote Config's fetch metadata (com.google.firebase.remoteconfig.internal):
// the stored outcome of the last fetch and the backoff that throttles the next ones.
package remoteconfig

import android.content.SharedPreferences
import java.util.Date

class FetchMetadata(@JvmField val preferences: SharedPreferences) {

    /** Guards every read-modify-write of [preferences]. */
    @JvmField
    val lock = Any()

    /** The time until which fetches are throttled. */
    class BackoffMetadata(@JvmField val backoffEndTime: Date)

    fun getBackoffMetadata(): BackoffMetadata = synchronized(lock) {
        BackoffMetadata(Date(preferences.getLong("backoff_end_time_in_millis", NO_BACKOFF_TIME.time)))
    }

    /** Stores the number of failed realtime attempts and the time until which they wait. */
    fun setRealtimeBackoff(failures: Int, endTime: Date) {
        synchronized(lock) {
            preferences.edit()
                .putInt("num_failed_realtime_streams", failures)
                .putLong("realtime_backoff_end_time_in_millis", endTime.time)
                .apply()
        }
    }

    companion object {
        @JvmField
        val NO_FETCH_TIME = Date(-1L)

        @JvmField
        val NO_BACKOFF_TIME = Date(-1L)
    }
}
