package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.ValueState

/** The parts of the horizontal picker of values, which shows [VISIBLE_ITEMS] items across its width. */
object PickerComponents {

    /** How many items the picker shows across its width. */
    const val VISIBLE_ITEMS = 5

    /** The width of one item, when the picker is as wide as [widthState] holds. */
    @JvmStatic
    fun itemWidth(widthState: ValueState): Float = (widthState.value as Dp).value / VISIBLE_ITEMS

    /** One item of the picker: its [label], bold when [selected]; a tap runs [onClick]. */
    @JvmStatic
    fun pickerItem(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Text(
                text = label,
                modifier = modifier.clickable { onClick() }.padding(vertical = 8.dp),
                textAlign = TextAlign.Center,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
