package app.licenses.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.databinding.LicensesBinding
import app.locality.search.SwitchingFlowCollector

import it.mivenia.android.privacy.presentation.LicensesActivity

/**
 * Start the collector of the UI state of the [LicensesActivity]'s ViewModel while the activity is started.
 *
 * @property activity The [LicensesActivity] owner of the collector.
 * @property binding The [LicensesBinding] handed to the collector.
 */
internal class LicenseStartCollector(
    private val activity: LicensesActivity,
    private val binding: LicensesBinding,
) {
    suspend fun start() {
        // Collection runs only while the activity is at least STARTED: it is cancelled on stop and
        // restarted on start, so this suspends until destroy.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.uiStateAsStateFlow.collect(SwitchingFlowCollector(23, binding, activity))
        }
    }
}
