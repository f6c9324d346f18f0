package tracking

import conversion.PointerChanges
import layout.HitTestResult

/**
 * Stands for Compose's tracker of hit paths (minified name): the nodes each pointer hit, under
 * [root], to which the changes of an event go.
 */
interface HitPathTracker {

    val root: Any

    fun addHitPath(pointerId: Long, hitResult: HitTestResult, isTouchDown: Boolean)

    /** Sends the changes to the hit nodes; whether any node took them. */
    fun dispatchChanges(changes: PointerChanges, isInBounds: Boolean): Boolean
}
