/*
 * Runs a QueryTask over the ContactDao and the given items, inline when the database is open and
 * already in a transaction, otherwise on the dispatcher chosen for that database.
 */
package app.cache

import app.contacts.ContactDao
import app.database.ConnectionState
import app.dispatch.DatabaseDispatchers
import app.ad.continuation.QueryTask
import com.google.android.gms.internal.measurement.w0_2 as LayoutInflaterUtil
import io.sentry.b1_2 as RemoteConfigReader
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

suspend fun storeItems(messageHub: RemoteConfigReader, items: ArrayList<Any>): Any {
    val db = messageHub.contactDao as ContactDao
    val sessionDb = db.db
    // Building the task does no work; it runs only when call() is invoked on one of the paths
    // below.
    val writer = QueryTask(3, db, items, false)

    return if (sessionDb.isOpen && sessionDb.inTransaction()) {
        // Fast path: run on the current thread
        writer.call()
    } else {
        // Slow path: switch to the database's dispatcher.
        LayoutInflaterUtil.checkElement(coroutineContext[ConnectionState])
        withContext(DatabaseDispatchers.contextFor(sessionDb)) { writer.call() }
    }
}
