// Stands for Compose's materialize of a modifier, under the name that the compiled code gives it.
package app.util3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object ModifierMaterializer {

    /** [modifier] with its composed parts resolved in the composition of [composer]. */
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
