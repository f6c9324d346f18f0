package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** Stands for Compose's remembered composable lambdas. */
object RestartableLambdas {

    /** The composable lambda that [composer] remembers under [key], updated to run [block]. */
    @JvmStatic
    fun remember(composer: Composer, key: Int, block: Any): ComposableLambda =
        composableLambda(composer, key, true, block)
}
