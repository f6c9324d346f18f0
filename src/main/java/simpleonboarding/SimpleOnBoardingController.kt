package simpleonboarding

import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import kotlinx.coroutines.flow.update
import page.CarouselPage
import tour.OnBoardingController

/**
 * The onboarding without a tour: no callout shows, the user may always move on, and the view
 * model follows the page shown.
 */
class SimpleOnBoardingController(private val activity: OnBoardingActivity) : OnBoardingController {

    override fun init() {
        activity.viewModel.tourVisible.value = false
    }

    override fun reset() {
        activity.viewModel.enableNavigation()
    }

    override fun update(selectedIndex: Int, page: CarouselPage, calloutTag: String?, calloutSizes: List<Int>) {
        activity.viewModel.state.update { it.copy(pageIndex = selectedIndex) }
    }

    override fun release() {
        activity.viewModel.tourVisible.value = false
    }
}
