package picker

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** The title of the picker in its toolbar. */
@Composable
fun PickerTitle(state: PickerUiState) {
    Text(state.title)
}
