/*
 * Refreshes the account through the view model's repository and turns the outcome into view-model
 * state. Success posts PROFILE_SAVED and sets saveCompleted, while any other failure is logged and
 * makes the error visible. Cancellation is rethrown so the coroutine stops without changing state.
 */
package profile.webview

import events.AppEvent
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.AppLogger
import java.util.concurrent.CancellationException

class WebViewProfileSaveAction(private val viewModel: WebViewProfileViewModel) {
    suspend operator fun invoke() {
        val result: DomainResult = try {
            viewModel.accountRepository.refreshAccount()
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
        when (result) {
            is SuccessResult -> {
                viewModel.events.post(AppEvent.PROFILE_SAVED)
                viewModel.saveCompleted.value = CheckboxGroupViewModelState
            }

            is ErrorResult -> {
                val exception = result.exception
                AppLogger.logException("WebViewProfileViewModel", exception)
                viewModel.errorVisible.value = true
            }
        }
        // This runs after both branches, so loading ends whether the refresh worked or failed; a
        // rethrown cancellation skips it.
        viewModel.isLoading.value = false
    }
}
