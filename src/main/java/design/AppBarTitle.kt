/*
 * Wraps a composable title as a plain two-argument function. invoke provides high content alpha
 * and calls the title inside that scope, using the caller's composer and change flags.
 */
package design

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/** The title slot of the app bar: [title] drawn at full content alpha. [kind] 0 is the title. */
class AppBarTitle(private val title: ComposableLambda, @JvmField val kind: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // The title always receives 0 as its change flags, whatever flags the caller
                // passed.
                title.invoke(currentComposer, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
