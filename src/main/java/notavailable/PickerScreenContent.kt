package notavailable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import picker.PickerScreenContent2

/**
 * Content of the app-not-available screen: the reason its activity was started with, shown in the
 * app theme. Nothing is drawn when the intent carries no reason.
 */
@Composable
fun PickerScreenContent() {
    val activity = LocalContext.current as AppNotAvailableActivity
    // Kind 4 is the body that PickerScreenContent2 holds for AppNotAvailableActivity.
    PickerScreenContent2(activity, 4).invoke(currentComposer, 0)
}
