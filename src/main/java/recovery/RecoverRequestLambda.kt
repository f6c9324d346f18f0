/*
 * Runs one recovery request: it sends the email through the view model's remote config and tracks
 * a completed or failed analytics event tagged with the entry point. It then publishes the outcome
 * to the view model's mutable state, where the fragment's collector picks it up.
 */
package recovery

import app.auth.RecoverPasswordCompletedEvent
import app.auth.RecoverPasswordFailedEvent
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.profile.data.RecoverError
import kotlinx.coroutines.flow.MutableStateFlow
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

class RecoverRequestLambda(
	private val viewModel: DownloadViewModelHolder,
	private val email: String
) {
	suspend operator fun invoke() {
		val result: Result<Unit> = viewModel.remoteConfig.fetchValue(email)
		val analytics: AnalyticsManager = viewModel.analytics
		val mutableState: MutableStateFlow<EmptyStateLoading?> = viewModel.mutableState
		val entryPoint: EntryPoint? = viewModel.entryPoint
		if (result is SuccessResult) {
			analytics.track(RecoverPasswordCompletedEvent(entryPoint))
			mutableState.value = CheckboxGroupViewModelState
		}
		if (result is ErrorResult) {
			analytics.track(RecoverPasswordFailedEvent(entryPoint = entryPoint))
			val exception: Throwable = result.exception
			// Only a RecoverError's message is passed on. Any other exception gives a null
			// message, which the fragment replaces with a generic blank-result string.
			mutableState.value = RecoverFailure(if (exception is RecoverError) exception.message else null)
		}
	}
}
