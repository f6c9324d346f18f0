package itemselection

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import picker.BackNavigationIcon

/** The top bar of a picker's screen: its title, and the back arrow that runs [onBackPressed]. */
@Composable
fun SelectionTopBar(uiState: ItemSelectionUiState, onBackPressed: () -> Unit) {
    TopAppBar(
        title = { Text(uiState.title) },
        navigationIcon = { BackNavigationIcon(onBackPressed) },
    )
}
