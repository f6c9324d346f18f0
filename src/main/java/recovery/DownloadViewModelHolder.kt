package recovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.RecoverPasswordRequestEvent
import app.map.search2.RemoteConfigProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

/**
 * The view model of the screen that asks for the email resetting a forgotten password: the request
 * goes through [remoteConfig]; [entryPoint] is the screen the user came from, for tracking.
 */
class DownloadViewModelHolder(
    val remoteConfig: RemoteConfigProvider,
    val entryPoint: EntryPoint?,
) : ViewModel() {

    val analytics: AnalyticsManager = AnalyticsManager

    /**
     * How the last request ended; null while none has, and again while the next one runs, so that an
     * outcome equal to the one before is still shown.
     */
    val mutableState = MutableStateFlow<EmptyStateLoading?>(null)

    val state: StateFlow<EmptyStateLoading?> = mutableState.asStateFlow()

    /** Asks for the email that resets the password of the account of [email]. */
    fun recoverPassword(email: String) {
        analytics.track(RecoverPasswordRequestEvent(entryPoint))
        mutableState.value = null
        viewModelScope.launch { RecoverRequestLambda(this@DownloadViewModelHolder, email).invoke() }
    }
}
