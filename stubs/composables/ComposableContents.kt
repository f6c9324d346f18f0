// Stands in for Compose runtime's ComposableLambdaKt (androidx.compose.runtime.internal) under the
// name that the minified code gave it, and hands on to it.
package composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

object ComposableContents {

    /**
     * The tracked composable lambda of [block], kept in [composer] under [key], so that the
     * same instance comes back at each recomposition.
     */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableContent =
        composableLambda(composer, key, true, block)
}
