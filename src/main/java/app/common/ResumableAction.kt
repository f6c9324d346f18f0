package app.common

import D0.P0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hands [action] and [continuation] to [P0_2.a], which never returns normally.
 */
class ResumableAction(
    val action: ActionHost,
    val continuation: ActionStep
) : suspend (CoroutineScope) -> Nothing {
    /**
     * The Nothing return type means this call can only end by throwing.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing = P0_2.a(action, continuation)
}
