package app.rater

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import country.CountryHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the app-rating dialog. The dialog raises a flag for the button that was clicked, and
 * [onDialogAction] stores the user's answer in the rater preferences.
 */
class ReportViewModel(val appRater: AppRater) : ViewModel() {

    /**
     * Which of the dialog's buttons is being handled.
     */
    data class State(
        val isNoThanksClicked: Boolean = false,
        val isLaterClicked: Boolean = false,
        val isRateClicked: Boolean = false,
        val isCloseClicked: Boolean = false
    )

    val state = MutableStateFlow(State())

    val uiState: StateFlow<State> = state

    /**
     * "No thanks" stops the requests for good; "later" and close ask again after the delay, counted
     * from now.
     */
    fun onDialogAction() {
        val current = state.value
        if (current.isNoThanksClicked) {
            appRater.dontShowAgain()
        } else if (current.isLaterClicked || current.isCloseClicked) {
            appRater.remindLater()
        }
    }

    /**
     * Keeps the answers to the rating request in the rater preferences, per language.
     */
    class AppRater(private val context: Context) {

        /**
         * Opens the app's page in the store, and asks no more.
         */
        fun onRateClicked() {
            dontShowAgain()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Without a store app the page opens in the browser.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        fun dontShowAgain() {
            CountryHelper.getRaterPrefs(context).edit()
                .putBoolean(CountryHelper.buildLocaleKey("dont_show_again"), true)
                .apply()
        }

        fun remindLater() {
            CountryHelper.getRaterPrefs(context).edit()
                .putLong(CountryHelper.buildLocaleKey("date_first_launch"), System.currentTimeMillis())
                .apply()
        }
    }

    companion object {
        fun factory(fragment: Fragment): ViewModelProvider.Factory = viewModelFactory {
            initializer { ReportViewModel(AppRater(fragment.requireContext().applicationContext)) }
        }
    }
}
