package metro

import kotlin.coroutines.Continuation

/**
 * Reads the metro lines kept on the device. The read may suspend: [loadLines] takes the
 * continuation to resume with the lines and returns them at once when it does not suspend.
 */
interface MetroLineDao {
    fun loadLines(continuation: Continuation<Any?>): Any?
}
