package P2

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Stands for the state that androidx.paging keeps to itself for its hint handler: [a] and [b] are
 * the prepend and append hint flows, [c] the last access hint and [d] the lock around them. For
 * ViewPager2's accessibility actions the same holder carries the pager in [d].
 */
class h_2 {

    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    /**
     * Under the lock, records [accessHint] as the last access hint when there is one and hands
     * both hint flows to [block].
     */
    fun t(accessHint: Any?, block: (Any?, Any?) -> Any?) {
        (d as ReentrantLock).withLock {
            if (accessHint != null) {
                c = accessHint
            }
            block(a, b)
        }
    }
}
