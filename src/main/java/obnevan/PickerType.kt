package obnevan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.data.model.SearchResultsData
import app.logging.AppLogger
import app.network.agency.AgencyApi
import cache.FavoritesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The agency screen's view model: the page of the agency [agencyId], whose details
 * loading.ViewModelLoader reads from the server through [api] into [agency] and whose ads it reads
 * through [adsApi] into [ads], and the bookmarks (saved and hidden ads) that the page's ad cards
 * change through [favorites].
 */
class PickerType(
    val agencyId: String?,
    val api: AgencyApi,
    private val favorites: FavoritesApi,
    val adsApi: AgencyApi,
) : ViewModel() {

    /** The agency's details as the server last gave them; null until they are loaded. */
    val agency = MutableStateFlow<Any?>(null)

    /** The page of the agency's ads as the server last gave it; null until it is loaded. */
    val ads = MutableStateFlow<SearchResultsData?>(null)

    /** Saves the ad [adId] among the user's ads, or removes it when [saved] is false. */
    fun saveAd(adId: String, saved: Boolean) = bookmark(if (saved) "add" else "remove", adId)

    /** Hides the ad [adId] from the user's results. */
    fun hideAd(adId: String) = bookmark("hide", adId)

    private fun bookmark(action: String, adId: String) {
        viewModelScope.launch {
            runCatching { withContext(Dispatchers.IO) { favorites.bookmark(action, adId).toBlocking().first() } }
                .onFailure { AppLogger.logThrowable("ObneVanFragment", it) }
        }
    }
}
