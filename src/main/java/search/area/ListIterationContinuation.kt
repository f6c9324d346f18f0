/*
 * Calls loadAllItems on the task with 0, 0 and null.
 */
package search.area

import app.data.adapter.ZoneListTask

suspend fun listIterationContinuation(owner: ZoneListTask) : Any? {
    return owner.loadAllItems(0, 0, null)
}
