// Stands in for a query of datatransport's SQLiteEventStore, run in the store's transaction.
package queries

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import eventstore.DatabaseFunction

/** Kind 3 lists every destination that has events waiting, each once. */
class StoreQuery(private val kind: Int) : DatabaseFunction {

    override fun apply(o: Any?): Any? {
        val db = o as SQLiteDatabase
        val contexts = ArrayList<TransportContext>()
        val cursor = db.rawQuery(
            "SELECT DISTINCT c.backend_name, c.priority, c.extras FROM transport_contexts c " +
                "JOIN events e ON e.context_id = c._id",
            arrayOf(),
        )
        cursor.use {
            while (it.moveToNext()) {
                contexts.add(
                    TransportContext.builder()
                        .setBackendName(it.getString(0))
                        .setPriority(Priority.values()[it.getInt(1)])
                        .setExtras(if (it.isNull(2)) null else it.getBlob(2))
                        .build()
                )
            }
        }
        return contexts
    }
}
