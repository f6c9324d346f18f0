// Stands for Compose Material's LocalColors under the name that the compiled code uses: [colors]
// is the composition local of the Material theme's colours (whether the theme is light, among
// them).
package app.search.coroutines

import androidx.compose.material.Colors
import androidx.compose.runtime.ProvidableCompositionLocal

object LocalConfiguration {

    @JvmField
    val colors: ProvidableCompositionLocal<Colors> = Q.y_2.a
}
