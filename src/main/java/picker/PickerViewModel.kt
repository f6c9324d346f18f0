/*
 * Backs the picker screen, reading the search arguments and the picker info map from saved state.
 * Search is enabled only when notifications are enabled in the config and search arguments exist.
 * While it is enabled, each picked pair updates the filters in a lazily created filter environment
 * and starts a repository action with the resulting filter map. Only the latest action is kept:
 * the previous subscription is disposed before a new one starts. Loading and error are exposed as
 * read-only flows over mutable state.
 */
package picker

import ad.AdRepository
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.auth.callbacks.SwitchingObserver
import choice.ChoiceItem
import app.environment.AppConfig
import filter.FiltersRuntimeEnvironment
import filter.StringResolver
import flow.CollectHelper
import flow.ProgressController
import flow.ReadOnlyFlow
import it.mivenia.android.search.data.entity.Search
import app.startup.EmojiCompatLoader
import contact.ActionFactory
import java.util.HashMap

class PickerViewModel(
    private val application: Application,
    private val repository: AdRepository,
    appConfig: AppConfig,
    clientLoader: EmojiCompatLoader,
    savedStateHandle: SavedStateHandle
) : CloseClickListener {
    val searchArgs: Search? = savedStateHandle.get<Search>("search_args")
    private val infoPicker: HashMap<String, String>? = savedStateHandle.get<HashMap<String, String>>("info_picker")

    val appContext: Application get() = application

    private val isSearchEnabled: Boolean
    private var pendingJob: ActionFactory? = null

    private val searchClient: StringResolver by lazy {
        clientLoader.createConfig()
    }

    val loadingState = CollectHelper.stateOf(false)
    override val loading: ProgressController = ReadOnlyFlow(loadingState)

    val errorState = CollectHelper.stateOf<String?>(null)
    override val error: ProgressController = ReadOnlyFlow(errorState)

    /**
     * This creates the filter environment if it was never used, because the lazy delegate
     * initialises on first access.
     */
    override fun dispose() {
        pendingJob?.disposeSubscription()
        (searchClient as FiltersRuntimeEnvironment).close()
    }
    init {
        isSearchEnabled = appConfig.isNotificationsEnabled && searchArgs != null
    }

    override fun onStringChanged(item: ChoiceItem, className: ChoiceItem) {
        if (isSearchEnabled) {
            // Without an info_picker map, no filter value is updated, but a new action still
            // starts with the current filter map.
            infoPicker?.let { infoPickerMap ->
                (searchClient as FiltersRuntimeEnvironment).updateFilterValue(infoPickerMap, item, className)
            }

            val updatedArgs = (searchClient as FiltersRuntimeEnvironment).getFilterMap()

            pendingJob?.disposeSubscription()

            val useCase = ActionFactory(1, repository, updatedArgs)
            useCase.execute(SwitchingObserver(this, 1))
            pendingJob = useCase
        }
    }
}
