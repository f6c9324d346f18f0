package onboarding

import page.CarouselPage

/** What the onboarding tour's collector (StateCollector kind 13) is told. */
sealed interface OnBoardingEvent

/** The pages and where the tour is ([state]), and whether the onboarding is still loading ([loadingState]). */
data class OnBoardingUpdate(val state: OnBoardingTourState, val loadingState: OnBoardingLoadingState) : OnBoardingEvent

/** The tour's callouts have all been seen. */
data object TourCompleted : OnBoardingEvent

/** The onboarding starts again from its first page. */
data object Restart : OnBoardingEvent

/** The onboarding is over: the main screen opens. */
data object Close : OnBoardingEvent

/** Nothing to do. */
data object NoAction : OnBoardingEvent

/** Whether the onboarding is loading ([Loading]) or ready ([Loaded]). */
sealed interface OnBoardingLoadingState

data object Loading : OnBoardingLoadingState

data object Loaded : OnBoardingLoadingState

/**
 * The tour over the onboarding's [pages]: the page shown ([selectedIndex]), the tag of the view
 * that the page's callout points at ([calloutTag]; null: none) and the callout's width and height
 * in pixels ([calloutSizes]; missing ones follow the view), and whether the user may move on
 * ([isNavigationEnabled]: the pages' next and skip buttons follow it).
 */
data class OnBoardingTourState(
    val pages: List<CarouselPage>,
    val selectedIndex: Int,
    val calloutTag: String?,
    val calloutSizes: List<Int>,
    val isNavigationEnabled: Boolean,
)

/**
 * The onboarding view model's state (ui.onboarding.OnboardingViewModel.uiState) as the screen and
 * its pages read it (StateCollector kinds 13, 14, 15 and 21): nothing yet, its pages with the one
 * shown and whether the user may move on, or, once the onboarding is completed, its end ([Close]).
 * No callout is named: the pager's state keeps no tag of a view to point at.
 */
fun ui.onboarding.OnboardingUiState.toEvent(): OnBoardingEvent =
    if (this !is ui.onboarding.OnboardingUiState.Content) {
        NoAction
    } else if (isCompleted) {
        Close
    } else {
        OnBoardingUpdate(
            OnBoardingTourState(
                pager.pages.filterIsInstance<CarouselPage>(),
                pager.pageIndex,
                null,
                emptyList(),
                pager.isNavigationEnabled,
            ),
            if (isLoading) Loading else Loaded,
        )
    }
