package emptystate

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

/**
 * The content of the card that a browser of components shows when it found nothing to show:
 * [kind] 2 tells that no element was annotated for it.
 */
class MessageContent(@JvmField val kind: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val text = when (kind) {
            2 -> NO_ELEMENTS
            else -> ""
        }
        val body: @Composable () -> Unit = { Text(text = text, modifier = Modifier.padding(16.dp)) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    private companion object {
        const val NO_ELEMENTS = "There were no elements that were annotated with either @ShowkaseComposable, " +
            "@ShowkaseTypography or @ShowkaseColor. If you think this is a mistake, file an issue at " +
            "https://github.com/airbnb/Showkase/issues"
    }
}
