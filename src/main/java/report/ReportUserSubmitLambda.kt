/*
 * Files a report on the participant of the current message thread. It sets blockedState to true,
 * checks the status against AllowedReportTypes and reads the current user. It then sends a
 * UserReportForm through the repository on the IO dispatcher. On success it clears blockedState
 * and navigates with FinishWithResultEvent. On error it clears blockedState and logs the
 * exception.
 */
package report

import app.logging.AppLogger
import app.login.UserManager
import messaging.repository.MessagingRepository
import app.main.events.FinishWithResultEvent
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import reporting.AllowedReportTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessageThreadViewModel.submitReport(
        status: MessageThreadStatusType,
        description: String
    ) {
        blockedState.value = true

        val currentThreadId = threadInfo.id

        // Throws IllegalArgumentException before any request is made when the status is not one of
        // the allowed types.
        require(AllowedReportTypes.types.contains(status))

        val currentUser = (savedStateHandle.second as UserManager).getCurrentUser()
            ?: throw IllegalArgumentException("Required value was null.")

        val form = UserReportForm(
            currentThreadId,
            status,
            description
        )
        val result = withContext(Dispatchers.IO) {
            (savedStateHandle.first as MessagingRepository).reportUser(currentUser, form)
        }
        when (result) {
            is SuccessResult -> {
                blockedState.value = false
                navigate(FinishWithResultEvent)
            }

            is ErrorResult -> {
                blockedState.value = false
                AppLogger.logThrowable("ReportUserViewModel", result.exception)
            }
        }
    }
