package app.search.ui

import app.homepage.HomePageFragment
import it.mivenia.android.MainActivity
import user.tracking.EntryPoint

/**
 * The step of a screen that runs once the user is signed in: kind 5, for the home page [owner],
 * opens the publishing of an ad from the home page, with [params], the query parameters of the
 * link the app was opened with.
 */
class SearchUiCallbacks(
    @JvmField val kind: Int,
    private val owner: Any,
    @JvmField val params: Map<String, String>,
) : () -> Unit {

    override fun invoke() {
        check(kind == 5) { "Unknown callback $kind" }
        val listener = (owner as HomePageFragment).navigationListener
        if (listener != null) {
            (listener as MainActivity).presenter.openPublishAd(EntryPoint.Home)
        }
    }
}
