package picker

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the results of the picker of [fragment] back to the screen that opened it, each time the
 * fragment is started. [completion] is the continuation of the launch, which the coroutine
 * builder supplies itself.
 */
class PickerEventsCollector(
    private val fragment: PickerFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        RepeatOnStartedLambda(fragment).invoke(scope)
    }
}
