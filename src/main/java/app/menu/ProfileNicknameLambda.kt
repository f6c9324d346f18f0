/*
 * Clears all data on the dependencies' dispatcher, then saves the nickname and reports success, or
 * resets the save state to idle if the clear fails. The pending text is dropped either way.
 */
package app.menu

import app.reset.ClearAllDataLambda
import app.uistate.SaveIdle
import app.uistate.SaveSuccess
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

class ProfileNicknameLambda(
    private val viewModel: ProfileViewModel,
    private val nickname: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val dependencies = viewModel.noteRepository
        val clearLambda = ClearAllDataLambda(dependencies)
        val result: DomainResult = withContext(dependencies.ioDispatcher, clearLambda)
        if (result is SuccessResult) {
            // This only runs after a successful clear, so a failed clear never stores the
            // nickname.
            viewModel.nicknameStore.updateCountry(nickname)
            viewModel.saveState.value = SaveSuccess
            viewModel.pendingText = null
        }
        if (result is ErrorResult) {
            viewModel.saveState.value = SaveIdle
            viewModel.pendingText = null
        }
    }
}
