package picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.availability.NotAvailableReason
import it.mivenia.android.R

/** The content of the screen that tells the app cannot be used now. */
object DownloadViewModelHolder {

    /**
     * Tells why the app cannot be used ([reason]); when this version must be updated, a button
     * runs [onUpdate].
     */
    @Composable
    fun load(reason: ErrorState, onUpdate: () -> Unit) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (reason) {
                NotAvailableReason.SYSTEM_DOWN -> Text(stringResource(R.string.app_not_available_system_down))
                NotAvailableReason.FORCE_UPDATE -> {
                    Text(stringResource(R.string.app_not_available_force_update))
                    Button(onClick = onUpdate, modifier = Modifier.padding(top = 16.dp)) {
                        Text(stringResource(R.string.app_not_available_update))
                    }
                }
            }
        }
    }
}
