package ad.listing.card

import app.main.events.OpenLocality
import app.main.events.Signal

/**
 * The action of the empty list's button: mode 0 asks a signed-out user to log in, any other
 * mode opens the locality search to start a new search.
 */
class SearchCallback(private val owner: AdsListViewModel, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> owner.navigate(Signal)
            else -> owner.navigate(OpenLocality)
        }
    }
}
