// Stands for Compose runtime's composableLambda under the name that the compiled code gives it.
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

object ComposableLambdas {

    /** The composable lambda of [block], kept by [composer] under [key]; see [composable.ComposableLambdas]. */
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        composable.ComposableLambdas.composableLambda(key, block, composer)
}
