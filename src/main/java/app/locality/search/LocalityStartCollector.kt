/*
 * Starts two concurrent collections in the given scope that drive SelectLocalityActivity: the
 * saved locality state, mapped and shared as UI state, goes to LocalityEffectCollector mode 1, and
 * the view model's route events go to mode 0.
 */
package app.locality.search

import androidx.lifecycle.viewModelScope
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocalityStartCollector(
    private val activity: SelectLocalityActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.apply {
            // The outer launch returns at once; both collections are its children, so cancelling
            // the scope stops both.
            launch {
                launch {
                    val viewModel = activity.viewModel
                    // Reads the saved-state handle key as a StateFlow, starting from a new
                    // SelectLocalityState when nothing is saved.
                    val savedState = viewModel.savedStateHandle.getStateFlow(
                        "SELECT_LOCALITY_STATE_KEY",
                        SelectLocalityState()
                    )
                    // WhileSubscribed(5000) keeps the upstream alive for 5 s after the last
                    // collector leaves, while this collecting scope is active. InitialState is seen until
                    // the first mapped value.
                    StateMappingFlow(savedState)
                        .stateIn(this, SharingStarted.WhileSubscribed(5000), InitialState)
                        .collect(LocalityEffectCollector(activity, 1))
                }
                launch {
                    (activity.viewModel).routeFlow.collect(
                        LocalityEffectCollector(
                            activity,
                            0
                        )
                    )
                }
            }
        }
    }
}
