// Stand-in for the measurement SDK's upload service, under the minified name that the code uses.
// Batches wait in an SQLite upload queue (c); after each upload attempt the caller reports the
// outcome, and the service moves on to the next app with queued batches, or, when none is left,
// hands the next upload time to its scheduler. u is true while an upload is running.
package app.data.adapter

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import android.util.Log
import com.google.android.gms.measurement.internal.a_2

class q1_2(
    context: Context,
    @JvmField val b: U_2,
    private val app: a_2,
    private val uploadInterval: Long,
    private val schedule: (Long) -> Unit,
    private val upload: (String) -> Unit
) {
    @JvmField val c = Store(context, app)

    @JvmField var u = false

    private val log = LogLevels()
    private val worker = Worker()
    private var started = false

    fun zzl(): Worker = worker

    fun zzj(): LogLevels = log

    fun M(): a_2.Config = app.g

    /** Marks the service as set up; the queue is opened here. */
    fun Z() {
        c.A()
        started = true
    }

    /** Hands the time of the next upload to the scheduler. */
    fun A() {
        schedule(System.currentTimeMillis() + uploadInterval)
    }

    /** Uploads the next queued batch of [appId] at once. */
    fun N(appId: String) {
        u = true
        upload(appId)
    }

    /** Ends an upload round: with the service idle, the next upload is scheduled. */
    fun y() {
        if (!u && started) {
            A()
        }
    }

    /** Checks the service's workers that run off the main thread. */
    class Worker {
        fun t() {
            check(Looper.myLooper() != Looper.getMainLooper()) { "Not on the measurement worker thread" }
        }
    }

    /** The measurement log: o for verbose upload progress, j for warnings, g for errors. */
    class LogLevels {
        @JvmField val o = Level(Log.VERBOSE)
        @JvmField val j = Level(Log.WARN)
        @JvmField val g = Level(Log.ERROR)
    }

    class Level(private val priority: Int) {
        fun c(appId: String?, message: String, status: Int) {
            Log.println(priority, "FA", "$message: $appId, $status")
        }

        fun d(message: String) {
            Log.println(priority, "FA", message)
        }

        fun b(error: Throwable, message: String) {
            Log.println(priority, "FA", "$message: $error")
        }
    }

    /** The upload queue: one row a batch, with its app id and how often its upload was retried. */
    class Store(context: Context, @JvmField val b: a_2) :
        SQLiteOpenHelper(context, "google_app_measurement.db", null, 1) {

        private val log = LogLevels()

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE upload_queue (app_id TEXT NOT NULL, measurement_batch BLOB NOT NULL, " +
                    "retry_count INTEGER NOT NULL DEFAULT 0, creation_timestamp INTEGER NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS upload_queue")
            onCreate(db)
        }

        fun zzj(): LogLevels = log

        fun A(): SQLiteDatabase = writableDatabase

        /** Checks that the store is used off the main thread. */
        fun t() {
            Worker().t()
        }

        /** Checks that the queue can be written. */
        fun x() {
            check(!A().isReadOnly) { "Upload queue is read-only" }
        }

        /** Counts one more failed upload of the batch in [rowId]. */
        fun P(rowId: Long) {
            A().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", arrayOf<Any>(rowId))
        }

        /** Whether batches of [appId] are still waiting in the queue. */
        fun B0(appId: String): Boolean {
            A().rawQuery("SELECT COUNT(*) FROM upload_queue WHERE app_id = ?", arrayOf(appId)).use { cursor ->
                return cursor.moveToFirst() && cursor.getLong(0) > 0
            }
        }
    }

    companion object {
        /** Checks that a component of the service has been created. */
        @JvmStatic
        fun s(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Upload Component not created")
            }
        }
    }
}
