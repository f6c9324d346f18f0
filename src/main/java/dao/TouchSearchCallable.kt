package dao

import java.util.Date
import java.util.concurrent.Callable
import search.SearchDao

/** Marks the search with [id] as seen at [now]; the number of searches updated. */
class TouchSearchCallable(
    private val searchDao: SearchDao,
    private val now: Date,
    private val id: Long,
) : Callable<Int> {

    override fun call(): Int = searchDao.touchSearch(id, now)
}
