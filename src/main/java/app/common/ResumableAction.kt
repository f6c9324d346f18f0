package app.common

import androidx.compose.ui.platform.establishTextInputSession
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [continuation] in a text input session of [action], which never returns normally.
 */
class ResumableAction(
    val action: ActionHost,
    val continuation: ActionStep
) : suspend (CoroutineScope) -> Nothing {
    /**
     * The Nothing return type means this call can only end by throwing.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing = action.establishTextInputSession(continuation)
}
