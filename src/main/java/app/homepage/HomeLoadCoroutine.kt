/*
 * Collects the view model's route flow, handing each navigation event to a kind 0
 * HomeStateCollector while this function suspends.
 */
package app.homepage

internal suspend fun loadHome(fragment: HomePageFragment) {
    val viewModel = fragment.viewModel
    val collector = HomeStateCollector(0, fragment)
    viewModel.routeFlow.collect(collector)
}
