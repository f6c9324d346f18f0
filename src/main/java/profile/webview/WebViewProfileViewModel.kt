package profile.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountDependencies
import app.login.UserManager
import app.tracking.TrackingDelegate
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The web page of the user's profile. Its menu's "change device" action signs the user out of this
 * device, which goes back to the anonymous user, and tells the screens showing the user's data;
 * [isLoading] is true while it does, and [errorVisible] is raised when it fails, until the error
 * has been shown.
 */
class WebViewProfileViewModel(
    private val dependencies: AccountDependencies,
    private val userManager: UserManager,
) : ViewModel() {

    val isLoading = MutableStateFlow(false)

    val errorVisible = MutableStateFlow(false)

    /** The repository that the user's logins and profile go through (AccountInjection.accountRepository). */
    val accountRepository: TrackingDelegate
        get() = dependencies.profileHelper as TrackingDelegate

    /** The app events of this screen. */
    val events = ProfileEvents

    /** How the last save of the profile's page went; null until one went through. */
    val saveCompleted = MutableStateFlow<WebViewUiState?>(null)

    /** The profile's page saved the profile: the account is brought up to date with it. */
    fun onProfileSaved() {
        isLoading.value = true
        viewModelScope.launch { WebViewProfileSaveAction(this@WebViewProfileViewModel)() }
    }

    fun onActionSelected() {
        isLoading.value = true
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    userManager.swapToAnonymousUser()
                    // The screens that show the user's data read it again.
                    dependencies.contentResolver.notifyChange(ImmoContentProvider.userUri, null)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorVisible.value = true
            }
            isLoading.value = false
        }
    }
}
