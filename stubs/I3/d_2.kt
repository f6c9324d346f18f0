package I3

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import io.sentry.SentryOptions
import io.sentry.SentryLevel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Stands for the static helpers that the minifier gathered under one name: [o] is Room's
 * DBUtil.query, [u] Sentry replay's submitSafely (internal to Sentry, so written out here), and [k] AndroidX Preference's default shared
 * preferences.
 */
object d_2 {

    @JvmStatic
    fun o(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean) =
        query(database, query, maybeCopy, null)

    @JvmStatic
    fun u(executor: ExecutorService, options: SentryOptions, taskName: String, task: Runnable): Future<*>? =
        try {
            executor.submit(task)
        } catch (e: Throwable) {
            // A refused task is logged, not thrown, as Sentry does for its replay work.
            options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", e)
            null
        }

    @JvmStatic
    fun k(context: Context): SharedPreferences? = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
}
