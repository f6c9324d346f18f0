package onboarding

import androidx.lifecycle.ViewModel
import app.common.util.CountryCodes
import app.dispatch3.UiEvent
import events.ScreenViewEvent
import it.mivenia.android.model.entity.User
import it.mivenia.android.onboarding.presentation.OnboardingEventTracker
import it.mivenia.android.onboarding.presentation.OnboardingLocationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import java.util.Locale
import page.CarouselPage
import core.Countries
import pages.CountryPage
import pages.FinalPage
import pages.OverviewPage
import picker.PickerResultOutput
import user.tracking.AnalyticsApi

/**
 * The pages of the onboarding's pager, the one shown ([selectedIndex]) and whether the user may
 * move on ([isNavigationEnabled]).
 */
data class OnboardingPagerState(
    val pages: List<CarouselPage> = emptyList(),
    val selectedIndex: Int = 0,
    val isNavigationEnabled: Boolean = false,
)

/** The country chosen on the onboarding's country step (a lowercase code), null before a choice. */
data class OnboardingCountryState(val countryCode: String?)

/** The view model of OnBoardingActivity: its pager's state and the events of the screen. */
class OnboardingViewModel(
    val user: User,
    val eventDispatcher: AnalyticsApi,
    val locationProvider: OnboardingLocationProvider,
    private val eventTracker: OnboardingEventTracker,
) : ViewModel() {

    /** The pager's state. */
    val state: MutableStateFlow<OnboardingPagerState> = MutableStateFlow(
        OnboardingPagerState(
            // The country page only when there is more than one country to pick from.
            listOfNotNull(if (Countries.available().size > 1) CountryPage else null, OverviewPage, FinalPage),
        ),
    )

    /** The index of the page to show, each time it changes. */
    val currentPage: Flow<Int> = state.map { it.selectedIndex }.distinctUntilChanged()

    /** Set when the activity's configuration changed. */
    val configurationChanged: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the tour's callouts are shown. */
    val tourVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /** The app's country settings, which the country step changes. */
    val localeConfig: CountryCodes = CountryCodes

    /** The country chosen on the country step. */
    val countryState: MutableStateFlow<OnboardingCountryState> =
        MutableStateFlow(OnboardingCountryState(CountryCodes.getSelectedCountry()?.lowercase(Locale.ROOT)))

    /** The country chosen and not yet kept by [commit]. */
    var pendingSelection: String? = null
        private set

    private val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)

    /** What the country step is asked to do. */
    val uiState: SharedFlow<UiEvent> = events

    /** Takes [country] as the chosen country, to be kept by [commit]. */
    fun applyCountry(country: String) {
        pendingSelection = country
    }

    /** Keeps [selection] as the user's country. */
    fun commit(selection: String?) {
        if (selection != null) {
            localeConfig.applyCountryCode(selection)
            pendingSelection = null
        }
    }

    /** The country picker's result (a [PickerResultOutput]): its choice, else the default country, becomes the user's country. */
    fun selectCountry(result: Any) {
        val country = (result as PickerResultOutput).element?.key ?: localeConfig.defaultCountry
        countryState.update { it.copy(countryCode = country.lowercase(Locale.ROOT)) }
        applyCountry(country)
        commit(pendingSelection)
    }

    /**
     * Moves to the next page; on the country page, while no country is chosen, the country
     * picker is asked for first.
     */
    fun goToNextPage() {
        val current = state.value
        if (current.pages.getOrNull(current.selectedIndex) == CountryPage && countryState.value.countryCode == null) {
            events.tryEmit(UiEvent.SelectCountry(localeConfig.defaultCountry))
            return
        }
        state.update { it.copy(selectedIndex = (it.selectedIndex + 1).coerceAtMost(it.pages.lastIndex.coerceAtLeast(0))) }
    }

    /** Tracks that the screen was shown. */
    fun handleEvent(event: ScreenViewEvent) {
        eventTracker.track(event)
    }

    /** Lets the user move to the next page. */
    fun enableNavigation() = state.update { it.copy(isNavigationEnabled = true) }

    /** Keeps the user on the current page. */
    fun disableNavigation() = state.update { it.copy(isNavigationEnabled = false) }
}
