package wheel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A scrolling wheel of [labels] that snaps to an entry. The entry at the top of the wheel is the
 * centred one: [onCentered] is composed with its index, and [selectedIndex] is shown in bold. A
 * tap on an entry hands its index to [onItemClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WheelPicker(
    labels: List<String>,
    selectedIndex: Int,
    onCentered: @Composable (Int) -> Unit,
    listState: LazyListState,
    modifier: Modifier,
    verticalAlignment: Alignment.Vertical,
    onItemClick: (Int) -> Unit,
) {
    val centeredIndex by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    onCentered(centeredIndex)
    Row(modifier = modifier, verticalAlignment = verticalAlignment) {
        // Room below the last entry, so that any entry can scroll up to the top, the centred place.
        LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 400.dp), flingBehavior = rememberSnapFlingBehavior(listState)) {
            itemsIndexed(labels) { index, label ->
                Text(
                    text = label,
                    textAlign = TextAlign.Center,
                    fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(index) }
                        .padding(vertical = 12.dp),
                )
            }
        }
    }
}
