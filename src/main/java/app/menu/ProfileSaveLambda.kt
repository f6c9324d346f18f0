/*
 * Runs the profile save use case and wraps its outcome in a DomainResult. On success it navigates
 * on and notifies the result handler, and on failure it logs the error and raises the error flag.
 */
package app.menu

import app.logging.AppLogger
import app.routes.Route
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

class ProfileSaveLambda(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val result: DomainResult = try {
            viewModel.saveProfileUseCase.execute()
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
        if (result is SuccessResult) {
            viewModel.navigator.navigate(Route.AFTER_PROFILE_SAVE)
            viewModel.resultHandler.onSaved()
        }
        if (result is ErrorResult) {
            AppLogger.logException("ProfileViewModel", result.exception)
            // This is the flag the view model also exposes as errorVisible.
            viewModel.isRefreshing.value = true
        }
        // Reached after either outcome, but not after a cancellation.
        viewModel.isSaving.value = false
    }
}
