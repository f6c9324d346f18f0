package ad.detail.presenter2

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Items queued for [flushTarget]. While [count] is nonzero, scheduleLoop moves them there under
 * [lock], at most [workCapacity] at a time, oldest first.
 */
class ActionButtonsUiState(
    private val count: Int,
    private val workCapacity: Int,
    private val flushTarget: MutableCollection<Any?>,
) {
    private val items = ArrayDeque<Any?>()
    private val lock: Lock = ReentrantLock()

    fun getCount(): Int = count

    fun getItems(): Collection<Any?> = items

    fun getLock(): Lock = lock

    fun getWorkCapacity(): Int = workCapacity

    fun getFlushTarget(): MutableCollection<Any?> = flushTarget

    companion object {
        /** Moves up to [capacity] of the oldest items of [state] into [target]; a null state moves none. */
        @JvmStatic
        fun drainItems(state: ActionButtonsUiState?, capacity: Int, target: MutableCollection<Any?>) {
            val items = state?.items ?: return
            repeat(minOf(capacity, items.size)) { target.add(items.removeFirst()) }
        }
    }
}
