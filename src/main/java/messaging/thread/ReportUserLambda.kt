/*
 * Reports the thread's other user through the messaging repository and pushes the outcome into the
 * presenter's state flows. _adSentFlow is set to true before the call and back to false on either
 * result. On success, the thread info flow receives the participant marked as not user-blocked; on
 * error, the exception is only logged.
 */
package messaging.thread

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import app.logging.AppLogger
import app.login.UserManager
import messaging.repository.MessagingRepository
import messaging2.Participant

internal final class ReportUserLambda(
    private val presenter: ThreadDetailPresenter,
) {

    suspend operator fun invoke() {
        presenter._adSentFlow.value = true

        // checkNotNull throws IllegalStateException when there is no current user, so no request
        // is made.
        val user = checkNotNull((presenter.navigator.delegate as UserManager).getCurrentUser())
        val params = UserReportForm(
            presenter.threadArgs.id,
            MessageThreadStatusType.ACTIVE,
        )

        when (val result = (presenter.navigator.primary as MessagingRepository).reportUser(user, params)) {
            is SuccessResult -> {
                val info = Participant.withUserBlocked(presenter.threadArgs.participant, false)
                // The refreshing flow copies canReply only when no send is pending; otherwise it
                // keeps its value.
                if (!presenter.hasPendingSend) {
                    presenter._refreshingFlow.value = presenter.canReply.value
                }
                presenter._adSentFlow.value = false
                presenter._threadInfoFlow.value = info
            }

            is ErrorResult -> {
                presenter._adSentFlow.value = false
                AppLogger.logThrowable("MessagingThreadDetailPresenter", result.exception)
            }
        }
    }
}
