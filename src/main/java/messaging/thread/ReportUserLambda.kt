package messaging.thread

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import app.logging.AppLogger
import app.login.UserManager
import messaging.repository.MessagingRepository

internal final class ReportUserLambda(
    private val presenter: ThreadDetailPresenter,
) {

    suspend operator fun invoke() {
        // Raised before the request; both result branches lower it again.
        presenter._adSentFlow.value = true

        // Throws when no user is logged in, before any request is sent.
        val user = checkNotNull((presenter.navigator.secondary as UserManager).currentUser)
        val params = UserReportForm(
            presenter.threadArgs.threadId,
            MessageThreadStatusType.ACTIVE,
        )

        when (val result = (presenter.navigator.primary as MessagingRepository).reportUser(user, params)) {
            is SuccessResult -> {
                val info = presenter.threadArgs.participant.withUserBlocked(false)
                // The refreshing flow is left untouched while a send is pending.
                if (!presenter.hasPendingSend) {
                    presenter._refreshingFlow.value = presenter.canReply
                }
                presenter._adSentFlow.value = false
                presenter._threadInfoFlow.value = info
            }

            is ErrorResult -> {
                // On failure the thread info stays unchanged; only the flag is reset and the error
                // logged.
                presenter._adSentFlow.value = false
                AppLogger.logThrowable("MessagingThreadDetailPresenter", result.exception)
            }
        }
    }
}
