/*
 * Lets code that holds only a composer and its change flags run the composable body that
 * ComposeContentLambda builds from kind, first and second.
 */
package picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The composable body of [kind] over [first] and [second]; see [ComposeContentLambda]. */
class PickerComposeLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ComposeContentLambda(kind, first, second).invoke() }
        // The cast works because a composable lambda takes the composer and the change flags as
        // extra parameters, so calling it with both runs the body.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
