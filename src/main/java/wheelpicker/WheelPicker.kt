package wheelpicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * A column of [labels] that scrolls in [listState]: the one at [selectedIndex] is shown in full,
 * the others faded. [centralItemListener] follows the scrolling, a tap on a label runs
 * [onItemClick] with its position, and [itemContent] draws each label.
 */
@Composable
fun WheelPicker(
    labels: List<String>,
    selectedIndex: Int,
    centralItemListener: @Composable () -> Unit,
    listState: LazyListState,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    onItemClick: (Int) -> Any?,
    itemContent: @Composable (String) -> Unit,
) {
    centralItemListener()
    LazyColumn(
        modifier = modifier.height(200.dp),
        state = listState,
        // Room below the last label, so that any label can scroll up to the top, the centred place.
        contentPadding = PaddingValues(bottom = 160.dp),
        horizontalAlignment = horizontalAlignment,
    ) {
        itemsIndexed(labels) { index, label ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .alpha(if (index == selectedIndex) 1f else 0.4f)
                    .clickable { onItemClick(index) },
                contentAlignment = Alignment.Center,
            ) {
                itemContent(label)
            }
        }
    }
}
