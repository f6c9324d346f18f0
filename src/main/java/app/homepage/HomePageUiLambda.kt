package app.homepage

/**
 * The work of the home page's view: shows the sections' states while the page is started, until
 * the view is destroyed.
 */
internal class HomePageUiLambda(private val fragment: HomePageFragment) {

    suspend operator fun invoke() {
        fragment.homepageStartCollector()
    }
}
