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
import app.tracking.TrackingDelegate
import app.reset.ClearDataDependencies
import app.result.ResultHandler
import app.search.SearchRepository
import app.sync2.SyncUserLambda
import app.tracking.Tracker
import app.uistate.CountFailed
import app.uistate.LoadIdle
import app.uistate.ProfileSections
import app.uistate.ProfileUser
import app.auth.api.AuthApi
import app.auth.model.AuthResponse
import app.common.util.LocaleHelper
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import menu.section.MenuBadgeCounts
import menu.section.MenuSectionGroupLoader
import settings.SubscriptionSettings
import app.uistate.CountLoaded
import app.uistate.Loading
import app.uistate.ProfileDataEmpty
import app.uistate.ProfileUiState
import app.uistate.SaveIdle
import app.uistate.LoadState
import app.uistate.ProfileDataLoaded
import app.uistate.SaveState
import app.common.util.CurrencyHelper
import app.common.util.MeasureHelper
import app.common.util.ThemeOption
import app.routes.Route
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
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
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
    val profileRepository: TrackingDelegate,
    val nicknameStore: CountryHelper,
    val ioDispatcher: CountryCodes,
    val mainDispatcher: CountryCodes,
    val resultHandler: ResultHandler,
    val photoUploader: SearchRepository,
    val saveProfileUseCase: SaveProfileUseCase,
    val logger: Logger,
    val noteRepository: ClearDataDependencies
) : ViewModel() {

    @JvmField
    val navigator = Navigator
    /**
     * Starts as LoadIdle, matching the value seeded into uiState before any flow emits.
     */
    val loadingState = MutableStateFlow<Any>(LoadIdle)
    @JvmField
    val saveState = MutableStateFlow<Any>(SaveIdle)
    @JvmField
    val isSaving = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)

    /** The flag of a failed save that the screen shows once and then clears: [isRefreshing]. */
    val errorVisible: MutableStateFlow<Boolean>
        get() = isRefreshing
    val dataState = MutableStateFlow(AppearanceProvider.current())
    val uiState: StateFlow<Any?>
    /**
     * Cleared by ProfileNicknameLambda whether the data clear succeeds or fails.
     */
    @JvmField
    var pendingText: String? = null

    init {
        val rootFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.userUri, true))
        val itemsFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.adUri, false))
        val entriesFlow = FlowAdapter(ContentUriFlow(resolver, ImmoContentProvider.searchUri, false))
        // mapLatest cancels a transform still running when another change arrives, so only the
        // newest content is mapped; sharing stops 5000 ms after the last subscriber leaves.
        val contentChanges = merge(rootFlow, itemsFlow, entriesFlow)
            .mapLatest(FlowTransform(this, 3))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ListPair(emptyList<Any>(), emptyList<Any>()))
        // Combines the content changes with the screen's own state flows into one UI state.
        val flows = arrayOf<Flow<*>>(contentChanges, loadingState, saveState, isSaving, isRefreshing, dataState)
        // Until the combined flow emits, collectors see this seed, built from the same starting
        // values as the individual state flows.
        uiState = SwitchedFlow(3, flows, this)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                ProfileUiState(ProfileDataEmpty, SaveIdle, LoadIdle, false, false)
            )
    }

    fun loadProfile() {
        // Set before launching so collectors see Loading at once; the launched sync then settles
        // it to CountLoaded or CountFailed.
        loadingState.value = Loading
        viewModelScope.launch {
            // The sync runs on photoUploader's own dispatcher.
            val v: DomainResult = withContext(photoUploader.dispatcher, SyncUserLambda(photoUploader))
            when (v) {
                is SuccessResult -> loadingState.value = CountLoaded
                is ErrorResult -> loadingState.value = CountFailed
            }
        }
    }

    /**
     * The screen's state out of the latest values of its flows, in the order they are combined:
     * the menu rows, the reload, the pending change, the saving and refreshing flags.
     */
    fun uiStateOf(values: Array<Any?>): ProfileUiState {
        val rows = values[0] as ListPair
        val top = rows.first as List<*>
        val bottom = rows.second as List<*>
        val user = menuUser
        val content = if (user == null || (top.isEmpty() && bottom.isEmpty())) {
            ProfileDataEmpty
        } else {
            val profile = menuProfile
            ProfileDataLoaded(
                ProfileSections(top.filterNotNull(), bottom.filterNotNull()),
                ProfileUser(user),
                languageLabel(),
                if (userRepository.isDarkThemeForced) ThemeOption.NONE else values[5] as ThemeOption,
                CountryCodes.getSelectedCountry()?.let { CountryCodes.countryData[it]?.name },
                profile?.prime,
                profile?.dodSubscription,
                profile?.badgeLevel,
            )
        }
        return ProfileUiState(
            content,
            values[2] as SaveState,
            values[1] as LoadState,
            values[3] as Boolean,
            values[4] as Boolean,
        )
    }

    /** Applies the appearance the user picked and shows it. */
    fun publishAppearanceUpdate(option: ThemeOption) {
        AppearanceProvider.apply(option)
        dataState.value = option
    }

    /** Keeps [language] as the user's language. */
    fun saveLanguage(language: String) {
        sessionManager.updateLanguage(language)
    }

    /** Makes [currency] the one prices are shown in. */
    fun saveCurrency(currency: String) {
        CurrencyHelper.updateCurrentLocation(currency)
    }

    /** Keeps [measure] as the user's measure system. */
    fun saveMeasure(measure: String) {
        MeasureHelper.setMeasureSystem(measure)
    }

    /** Shows [state], a change that waits for the user's confirmation. */
    fun updateSaveState(state: SaveState) {
        saveState.value = state
    }

    /** Back to the menu once a picker is closed. */
    fun navigateBack() {
        navigator.navigate(Route.BACK)
    }

    /**
     * The rows of the menu, as [MenuSectionGroupLoader] builds them with their counts; none when
     * it fails, which it logs.
     */
    suspend fun menuRows(): ListPair = withContext(noteRepository.ioDispatcher) {
        menuUser = sessionManager.getCurrentUser()
        menuProfile = if (menuUser?.isLogged == true) fetchProfile() else null
        SubscriptionSettings.update(menuProfile?.prime)
        flow { MenuSectionGroupLoader(menuSection)(this) }.firstOrNull() ?: ListPair(emptyList<Any>(), emptyList<Any>())
    }

    /** The menu's role of the counts' iterator: the user's session and what the entries count. */
    private val menuSection by lazy { MenuBadgeCounts.menuSection(ServiceLocator.getApplication()) }

    /** The user the menu shows, read with the menu's rows. */
    @Volatile
    private var menuUser: User? = null

    /** The signed-in user's profile as the auth service gave it with the menu's rows; null without one. */
    @Volatile
    private var menuProfile: AuthResponse? = null

    /** The signed-in user's profile from the auth service that [profileRepository] holds; null when it cannot be had. */
    private fun fetchProfile(): AuthResponse? = try {
        val response = ((profileRepository.target as I1_2).b as AuthApi).profile().execute()
        if (response.isSuccessful) response.body() else null
    } catch (e: java.io.IOException) {
        null
    }

    /** The label of the language picked, as the language picker lists it. */
    private fun languageLabel(): String {
        val resources = ServiceLocator.getApplication().resources
        val language = LocaleHelper.getSelectedLanguage()
        val index = resources.getStringArray(R.array.languages_values).indexOf(language)
        return resources.getStringArray(R.array.languages).getOrNull(index) ?: language
    }
}
