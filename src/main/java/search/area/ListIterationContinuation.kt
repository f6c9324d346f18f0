package search.area

import app.data.adapter.ZoneListTask

/**
 * Calls loadAllItems with zeros and null, returning its result unchanged.
 */
suspend fun listIterationContinuation(owner: ZoneListTask) : Any? {
    val projectsWrapper = owner.loadAllItems(0, 0, null)
    return projectsWrapper
}
