/*
 * Runs the saved searches' updates and deletes, each in its own transaction. The transaction
 * commits only when setTransactionSuccessful runs before endTransaction; an exception skips that
 * call, so endTransaction rolls the change back.
 */
package search

import ad.datasource.UpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import it.mivenia.android.search.data.entity.Search

/**
 * The implementation of [SearchDao] that the database creates over itself: updates go through the
 * Search [UpdateAdapter], deletes through a shared statement, each in its own transaction.
 */
class SearchDao_Impl(database: RoomDatabase) : SearchDao(database) {

    private val updateAdapter = UpdateAdapter(database, this, 2)

    private val deleteByIdStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM Search WHERE _id = ?"
    }

    override fun updateDb(search: Search): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = updateAdapter.handle(search)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteById(id: Long): Int {
        database.assertNotSuspendingTransaction()
        // The compiled delete is reused across calls; the outer finally returns it even when the
        // delete throws.
        val statement = deleteByIdStatement.acquire()
        statement.bindLong(1, id)
        try {
            database.beginTransaction()
            try {
                // The count of deleted rows: 0 when no search has this id.
                val result = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                return result
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteByIdStatement.release(statement)
        }
    }
}
