package app.account

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * Ends [scope] (kind 8) when the request it waits on fails: its channel is closed with the error.
 */
class ScopeAction(private val scope: ProducerScope<*>, private val kind: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        check(kind == 8) { "Unknown scope action $kind" }
        scope.close(exception)
    }
}
