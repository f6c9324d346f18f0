package analytics

import android.os.Bundle

/**
 * Told about every analytics event that is logged, with where it came from, its name, its
 * parameters and when it happened.
 */
interface EventListener {
    fun onEvent(origin: String, name: String, params: Bundle, timestampMillis: Long)
}
