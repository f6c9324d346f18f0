package ad.datasource

import androidx.room.RoomSQLiteQuery
import dbutil.DbUtils
import it.mivenia.android.model.entity.AdDetail
import java.util.concurrent.Callable

/**
 * Runs [statement] of [dao] each time its observed table changes and reads the stored ads of the
 * rows. [kind] 0 is the only query it runs: every row read as an [AdDetail]. The statement is kept
 * for the later runs and given back to the pool only when the callable itself goes.
 */
class AdDetailQueryCallable(
    private val dao: AdDetailDao,
    private val statement: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<List<AdDetail>> {

    override fun call(): List<AdDetail> {
        check(kind == 0) { "Unknown ad query $kind" }
        DbUtils.query(dao.database, statement, false).use { cursor ->
            val results = ArrayList<AdDetail>(cursor.count)
            while (cursor.moveToNext()) {
                results.add(dao.readAdDetail(cursor))
            }
            return results
        }
    }

    protected fun finalize() {
        statement.release()
    }
}
