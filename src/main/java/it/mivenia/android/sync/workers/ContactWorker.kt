/*
 * Runs a background contact sync for the signed-in user. It reads the current user from the user
 * flow and passes that user's id to the contacts repository. The repository's success or error
 * result becomes WorkManager's success or failure, and an error is logged before failing.
 */
package it.mivenia.android.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import repository.ContactsRepository
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.first
import app.logging.AppLogger
import users.UserDataSource

class ContactWorker(
    appContext: Context,
    params: WorkerParameters,
    private val contactsRepository: ContactsRepository,
    private val userDataSource: UserDataSource
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // Only the flow's current value is read. A null user ends the work as failure, which
        // WorkManager does not retry.
        val currentUser = userDataSource.currentUserFlow().first() ?: return Result.failure()
        val id = (currentUser as it.mivenia.android.model.entity.User).getId()!!
        return when (val response = contactsRepository.loadAllPages(id)) {
            is SuccessResult -> Result.success()
            is ErrorResult -> {
                AppLogger.logError("ContactWorker", "Error while sync contacts", response.exception)
                Result.failure()
            }
        }
    }
}
