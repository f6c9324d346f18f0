// Stands for Compose runtime's Composer.Empty under the name that the compiled code gives it.
package app.compose

import androidx.compose.runtime.Composer

object ComposerEmpty {

    /** What a composer's slot holds when nothing was remembered in it yet. */
    @JvmField
    val VALUE: Any = Composer.Empty
}
