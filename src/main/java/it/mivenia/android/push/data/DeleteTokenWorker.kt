package it.mivenia.android.push.data

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.dispatch.createDispatcher
import app.helpers.userManager
import app.logging.AppLogger

/**
 * Routine that deletes the push token when the user is not authenticated.
 */
class DeleteTokenWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val userManager = context.userManager()
        val dispatcher = context.createDispatcher()

        AppLogger.debug(TAG, "doWork: ENTRY")

        // Authenticated users have nothing to delete, and the work still ends with success.
        if (userManager.isAuthenticated) {
            // Authenticated users keep their token.
        }
        else {
            // Blocks until the deletion completes; errors are rethrown.
            val isDeleted = dispatcher.deleteToken().toBlocking().value()

            AppLogger.debug(TAG, "doWork: completed: %b", isDeleted)

            return when {
                // A false result ends the work as failed, not retried; an exception thrown above
                // also fails it.
                isDeleted.not() -> Result.failure()
                else -> Result.success()
            }
        }

        return Result.success()
    }

    private companion object {

        const val TAG = "DeleteTokenRoutine"
    }
}
