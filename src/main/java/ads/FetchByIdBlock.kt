package ads

import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.adapter.MicrozoneRepository
import dao.MicrozoneDao
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import queries.QueryRunner

/**
 * Reads the microzone [id] of the geo database of [repository]: its columns by name, or null when
 * there is none; the compiled callers hand a null [completion].
 */
class FetchByIdBlock(
    private val repository: MicrozoneRepository,
    private val id: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val database = (repository.dao as MicrozoneDao).database
        val query = SimpleSQLiteQuery("SELECT * FROM Microzone WHERE idMicrozona = ?", arrayOf<Any?>(id))
        QueryRunner.query(database, query, false).use { cursor ->
            if (!cursor.moveToFirst()) return null
            return cursor.columnNames.associateWith { name -> cursor.getString(cursor.getColumnIndexOrThrow(name)) }
        }
    }
}
