package ui.onboarding

import analytics.Tracker
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppEnvironment
import app.environment.AppConfig
import core.Countries
import core.Languages
import core.Regions
import data.StartUpRepository
import events.TrackingEvent
import gr.spitogatos.android.SpitogatosApplication
import io.sentry.internal.debugmeta.c_2
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LocaleManager
import pages.CountryPage
import pages.FinalPage
import pages.HighlightPage
import pages.LanguagePage
import pages.OverviewPage
import pages.PromotionPage
import pages.RegionPage
import prefs.PreferencesProvider
import provider.ContextProvider
import sdk.SdkConfigurator
import settings.SettingsStore
import startup.StartUpChecker
import app.common.util.CountryCodes
import events.ScreenViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import onboarding.OnboardingCountryState
import picker.PickerResultOutput

class OnboardingViewModel(
    val savedStateHandle: SavedStateHandle,
    val contextProvider: ContextProvider,
    val localeManager: LocaleManager,
    val startUpChecker: StartUpChecker,
    val preferencesProvider: PreferencesProvider,
    val debugMetaProvider: c_2,
    val application: AppEnvironment,
    val appConfig: AppConfig,
    fallbackLocaleManager: LocaleManager,
    val startUpRepository: StartUpRepository,
    val settingsStore: SettingsStore,
) : ViewModel() {
    /**
     * Declared before init so configureSdk can use them; placed below init, they would still be
     * null while it runs.
     */
    val tracker: Tracker = Tracker
    val sdkConfigurator: SdkConfigurator = SdkConfigurator

    init {
        // Init runs before the properties declared below, so this setup happens before pagerState
        // reads the current language and country.
        localeManager.setLocale(localeManager.localeFor(Languages.current()))
        (application as SpitogatosApplication).initDomainProvider()
        configureSdk(appConfig)
    }

    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isCompleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * pageIndex comes from saved state and falls back to 0 when none was saved.
     */
    val pagerState: MutableStateFlow<PagerUiState> =
        MutableStateFlow(
            PagerUiState(
                // Selection pages are only shown when there is more than one option to pick from.
                listOf(
                    if (contextProvider.context.resources
                            .getStringArray(2130903043)
                            .size > 1
                    ) {
                        LanguagePage
                    } else {
                        null
                    },
                    if (Regions.available.size > 1) {
                        RegionPage
                    } else {
                        null
                    },
                    if (Countries.available().size > 1) {
                        CountryPage
                    } else {
                        null
                    },
                    if (appConfig.isHighlightPageEnabled()) HighlightPage else null,
                    OverviewPage,
                    if (appConfig.isPromotionPageEnabled()) PromotionPage else null,
                    FinalPage,
                ).filterNotNull(),
                savedStateHandle.get<Int>("page_index") ?: 0,
                Countries.currentCode().lowercase(Locale.ROOT),
                Languages.current().lowercase(Locale.ROOT),
                false,
            ),
        )
    val destination: MutableStateFlow<Any> = MutableStateFlow(DefaultDestination)
    /**
     * Emits Initial until first collected; upstream stays active 5 s after the last collector
     * leaves.
     */
    val uiState: StateFlow<OnboardingUiState> =

        combine(pagerState, destination, isLoading, isCompleted, hasError) { pager, target, loading, completed, error ->
            OnboardingUiState.Content(pager, target, loading, completed, error)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000L),
            OnboardingUiState.Initial,
        )

    /**
     * Changes the country to the specified [country].
     *
     * @param country The [String] representing the new country.
     */
    fun changeCountry(country: String) {
        localeManager.setLocale(country)
        // This bare cast smart-casts application for the next line and throws if the type differs.
        application as SpitogatosApplication
        application.initDomainProvider()
        startUpRepository.clearStartUpCache()
    }

    /**
     * Navigates to the next page in the pager.
     */
    fun goToNextPage() {
        val state = pagerState.value
        // On the last page this finishes instead. With 5 pages, index 4 calls
        // finishOnboarding(true).
        if (state.pageIndex < state.pages.size - 1) {
            val nextIndex = state.pageIndex + 1
            // Stored in saved state so the index survives process recreation.
            savedStateHandle["page_index"] = nextIndex
            pagerState.update { it.copy(pageIndex = nextIndex) }
        } else {
            finishOnboarding(true)
        }
    }

    /**
     * Finishes the onboarding process and marks the first start event based on the [forcedV4] value.
     *
     * @param forcedV4 A [Boolean] selecting which destination is emitted once onboarding is finished.
     */
    fun finishOnboarding(forcedV4: Boolean) {
        // Tracked on every call, including calls that then wait for start-up.
        tracker.track(TrackingEvent.ONBOARDING_FINISHED)

        if (startUpChecker.isReady()) {
            markFirstStartDone(forcedV4)
        } else {
            // Waits for the start-up data before finishing.
            viewModelScope.launch {
                startUpChecker.awaitReady()
                markFirstStartDone(forcedV4)
            }
        }
    }

    /**
     * Marks the first start as done by updating preferences and triggering the corresponding event.
     *
     * @param isV4Forced A [Boolean] selecting which destination is emitted.
     */
    fun markFirstStartDone(isV4Forced: Boolean) {
        val prefs = preferencesProvider.preferences()
        // Without commit = true, edit applies the change asynchronously.
        prefs.edit { putBoolean("first_start", false) }

        val event =
            if (isV4Forced) {
                ForcedDestination
            } else {
                DefaultDestination
            }

        // Set before isCompleted so the combined state that first shows completion already carries
        // this destination.
        destination.value = event
        isCompleted.value = true
    }

    /**
     * Passes the app id and the token from [appConfig] to the SDK configurator.
     *
     * @param appConfig An instance of the [AppConfig] providing the app id and the token.
     */
    fun configureSdk(appConfig: AppConfig) {
        sdkConfigurator.setAppId(appConfig.sdkAppId())
        sdkConfigurator.setToken(appConfig.sdkToken())
    }

    /** The index of the page to show, each time it changes: the screen's pager follows it. */
    val currentPage: Flow<Int> = pagerState.map { it.pageIndex }.distinctUntilChanged()

    /** Set when the screen's configuration changed. */
    val configurationChanged: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the tour over the pages shows; the screen's tour controller hides it. */
    val tourVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /** The pager's state as the screen's tour updates it: [pagerState]. */
    val state: MutableStateFlow<PagerUiState>
        get() = pagerState

    /** Tracks [event], such as the screen being shown. */
    fun handleEvent(event: ScreenViewEvent) = tracker.track(event)

    /** Lets the user move on from the page shown (the pages' next buttons follow it). */
    fun enableNavigation() = pagerState.update { it.copy(isNavigationEnabled = true) }

    /** Keeps the user on the page shown. */
    fun disableNavigation() = pagerState.update { it.copy(isNavigationEnabled = false) }

    /** The app's country settings: the served countries and the default one. */
    val localeConfig: CountryCodes = CountryCodes

    /** The country chosen on the country step (a lowercase code), null before a choice. */
    val countryState: MutableStateFlow<OnboardingCountryState> =
        MutableStateFlow(OnboardingCountryState(CountryCodes.getSelectedCountry()?.lowercase(Locale.ROOT)))

    /** The country chosen and not yet kept by [commit]. */
    var pendingSelection: String? = null
        private set

    /** Takes [country] as the chosen country, to be kept by [commit]. */
    fun applyCountry(country: String) {
        pendingSelection = country
    }

    /** Makes [selection] the app's country ([changeCountry]); null keeps the country as it is. */
    fun commit(selection: String?) {
        if (selection != null) {
            changeCountry(selection)
            pendingSelection = null
        }
    }

    /**
     * The country picker's result (a [PickerResultOutput]): its choice, else the default country,
     * becomes the app's country.
     */
    fun selectCountry(result: Any) {
        val country = (result as PickerResultOutput).element?.key ?: localeConfig.defaultCountry
        countryState.update { it.copy(countryCode = country.lowercase(Locale.ROOT)) }
        applyCountry(country)
        commit(pendingSelection)
    }
}
