/*
 * Routes an incoming deeplink to one destination once, in onCreate, using state read from a
 * DeeplinkViewModel that SwitchLambda builds from a saved-state handle. The checks go in this
 * order: an empty URL, the URI's inclusion and exclusion checks, login state, the first_start
 * preference and whether the URI is non-HTTP. Each case ends in one navigate call, an asynchronous
 * deeplink resolution, a fallback, or nothing.
 */
package it.mivenia.android.deeplink.presentation

import app.logging.AppLogger
import app.main.events.ClearSearchAction
import app.main.events.ConsentState
import app.main.events.DefaultKeys
import app.main.events.ReportViewModel
import app.presentation.BaseThemedActivity
import app.support.AppUtils
import deeplink.DeeplinkLifecycleLambda
import deeplink.DeeplinkViewModel
import deeplink.resolveDeeplink
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.SwitchLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeeplinkActivity : BaseThemedActivity() {

    val viewModel by viewModels<DeeplinkViewModel> {
        // The factory passes this activity and 10 to SwitchLambda and casts whatever that returns
        // for the saved-state handle to DeeplinkViewModel; any other type fails with
        // ClassCastException on first access.
        viewModelFactory { initializer { SwitchLambda(this@DeeplinkActivity, 10)(createSavedStateHandle()) as DeeplinkViewModel } }
    }

    companion object {
        const val ZERO = 0
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun setupData(savedInstanceState: Bundle?) {
    }

    override fun setupViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope dispatches on Main.immediate, so this block starts before the routing
        // below and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            DeeplinkLifecycleLambda(this@DeeplinkActivity)()
        }
        // An empty source URL is logged and sent to ClearSearchAction without running any of the
        // URI checks.
        if (viewModel.sourceUrl.isEmpty()) {
            AppLogger.logError(
                "DeeplinkViewModel",
                "Invalid deeplink URL",
                null
            )
            viewModel.navigate(ClearSearchAction)
        } else {
            if (viewModel.chatRepository.isIncluded(viewModel.uri) && !viewModel.userSession.isLoggedIn) {
                // first_start defaults to true, so a missing key counts as a first start; on a
                // first start nothing is navigated unless the feature flag is on.
                if (viewModel.preferences.preferences()
                        .getBoolean("first_start", true)
                ) {
                    if (viewModel.featureFlags.isEnabled) {
                        viewModel.navigate(DefaultKeys)
                    }
                } else if (viewModel.chatRepository.isExcluded(viewModel.uri)) {
                    viewModel.navigate(ReportViewModel)
                } else if (AppUtils.isNonHttpUri(viewModel.uri)) {
                    if (!viewModel.dataStore.shouldShowPrompt()) {
                        viewModel.navigate(ConsentState)
                    }
                } else {
                    // Resolution runs in the view model's scope rather than the activity's.
                    viewModel.viewModelScope.launch {
                        viewModel.resolveDeeplink()
                    }
                }
            } else if (AppUtils.isNonHttpUri(viewModel.uri)) {
                if (viewModel.userSession.isLoggedIn) {
                    viewModel.navigate(ClearSearchAction)
                } else {
                    viewModel.navigate(ReportViewModel)
                }
            } else {
                viewModel.showFallback()
            }
        }
    }
}
