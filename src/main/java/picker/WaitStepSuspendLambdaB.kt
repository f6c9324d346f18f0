/*
 * Performs the same wait as WaitStepSuspendLambda: ColorScheme.waitStep for the stored owner and
 * step, with the scope unused.
 */
package picker

import coroutines.CoroutineScope
import app.search.proximity.ColorScheme

class WaitStepSuspendLambdaB(
    private val owner: ColorScheme,
    private val step: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ColorScheme.waitStep(owner, step)
    }
}
