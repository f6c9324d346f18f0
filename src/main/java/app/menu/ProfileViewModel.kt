package app.menu

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.SaveProfileUseCase
import app.common.util.AppearanceProvider
import app.common.util.CountryCodes
import app.content.ContentUriFlow
import app.environment.AppConfig
import app.homepage.FlowAdapter
import app.homepage.FlowTransform
import app.menu.items.ListPair
import app.locality.search.SwitchedFlow
import app.login.UserManager
import app.map.search2.RemoteConfigProvider
import app.monitoring.Logger
import app.navigation.Navigator
import app.profile.ProfileRepository
import app.reset.ClearDataDependencies
import app.result.ResultHandler
import app.search.SearchRepository
import app.sync2.SyncUserLambda
import app.tracking.Tracker
import app.uistate.CountFailed
import app.uistate.CountLoaded
import app.uistate.Loading
import app.uistate.ProfileDataEmpty
import app.uistate.ProfileUiState
import app.uistate.SaveIdle
import country.CountryHelper
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The opt-in is required by mapLatest, which is experimental in kotlinx.coroutines.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel(
    val userRepository: AppConfig,
    resolver: ContentResolver?,
    val analyticsTracker: Tracker,
    val preferences: RemoteConfigProvider,
    val sessionManager: UserManager,
    val profileRepository: ProfileRepository,
    val nicknameStore: CountryHelper,
    val ioDispatcher: CountryCodes,
    val mainDispatcher: CountryCodes,
    val resultHandler: ResultHandler,
    val photoUploader: SearchRepository,
    val saveProfileUseCase: SaveProfileUseCase,
    val logger: Logger,
    val noteRepository: ClearDataDependencies
) : ViewModel() {

    val navigator = Navigator
    /**
     * Starts as CountFailed, matching the value seeded into uiState before any flow emits.
     */
    val loadingState = MutableStateFlow<Any>(CountFailed)
    val saveState = MutableStateFlow<Any>(SaveIdle)
    val isSaving = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)
    val dataState = MutableStateFlow(AppearanceProvider.current())
    val uiState: StateFlow<Any>
    /**
     * Cleared by ProfileNicknameLambda whether the data clear succeeds or fails.
     */
    var pendingText: String? = null

    init {
        val rootFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.ROOT_URI, true, null))
        val itemsFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.ITEMS_URI, false, null))
        val entriesFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.ENTRIES_URI, false, null))
        // mapLatest cancels a transform still running when another change arrives, so only the
        // newest content is mapped; sharing stops 5000 ms after the last subscriber leaves.
        val contentChanges = merge(rootFlow, itemsFlow, entriesFlow)
            .mapLatest(FlowTransform(null, this, 3))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ListPair(emptyList(), emptyList()))
        // Combines the content changes with the screen's own state flows into one UI state.
        val flows = arrayOf<Flow<*>>(contentChanges, loadingState, saveState, isSaving, isRefreshing, dataState)
        // Until the combined flow emits, collectors see this seed, built from the same starting
        // values as the individual state flows.
        uiState = SwitchedFlow(3, flows, this)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                ProfileUiState(ProfileDataEmpty, SaveIdle, CountFailed, false, false)
            )
    }

    fun loadProfile() {
        // Set before launching so collectors see Loading at once; the launched sync then settles
        // it to CountLoaded or CountFailed.
        loadingState.value = Loading
        viewModelScope.launch {
            // The sync runs on photoUploader's own dispatcher.
            val v: DomainResult = withContext(photoUploader.dispatcher, SyncUserLambda(photoUploader, null))
            when (v) {
                is SuccessResult -> loadingState.value = CountLoaded
                is ErrorResult -> loadingState.value = CountFailed
            }
        }
    }
}
