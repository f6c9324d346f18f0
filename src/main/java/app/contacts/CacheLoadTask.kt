package app.contacts

import java.util.concurrent.Callable

/**
 * A write on the contacts of [dao] for one [id], run directly or on the database's dispatcher.
 * Kind 0 deletes the contacts of the user [id] and gives the number of rows deleted.
 */
class CacheLoadTask(
    private val dao: ContactDao,
    private val id: Long,
    private val kind: Int
) : Callable<Any> {

    override fun call(): Any = when (kind) {
        0 -> {
            val statement = dao.deleteByIdStatement.acquire()
            statement.bindLong(1, id)
            try {
                dao.db.beginTransaction()
                try {
                    val deleted = statement.executeUpdateDelete()
                    dao.db.setTransactionSuccessful()
                    deleted
                } finally {
                    dao.db.endTransaction()
                }
            } finally {
                dao.deleteByIdStatement.release(statement)
            }
        }
        else -> throw IllegalArgumentException("Unknown contacts task $kind")
    }
}
