// Stands for Compose Material's LocalContentAlpha under the name that the compiled app bar code
// uses: [contentAlpha] is the alpha that content is drawn at.
package app.search.coroutines

import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.ProvidableCompositionLocal

object ThemeColorsProvider {

    @JvmField
    val contentAlpha: ProvidableCompositionLocal<Float> = LocalContentAlpha
}
