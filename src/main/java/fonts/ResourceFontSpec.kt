package fonts

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle

/** A font face of the app's resources (Compose's resource Font). */
typealias ResourceFontSpec = Font

/**
 * The face of font resource [resId] with [weight], [style] (0 normal, 1 italic), the variation
 * [settings] and the [loadingStrategy] (0 blocking, 1 optional local, 2 async).
 */
@OptIn(ExperimentalTextApi::class)
fun ResourceFontSpec(
    resId: Int,
    weight: Weight,
    style: Int,
    settings: VariationSettings,
    loadingStrategy: Int,
): ResourceFontSpec {
    val strategy = when (loadingStrategy) {
        1 -> FontLoadingStrategy.OptionalLocal
        2 -> FontLoadingStrategy.Async
        else -> FontLoadingStrategy.Blocking
    }
    return Font(resId, weight, if (style == 1) FontStyle.Italic else FontStyle.Normal, strategy, settings)
}
