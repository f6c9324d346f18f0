package ad

import Ij.j_2
import ad.data.model.AdResponse
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/**
 * What the ads repository does: the user's ads on the device and on the services, searches, and
 * the lists (saved, hidden) an ad is in.
 */
interface AdRepositoryContract {

    /** Whether the device may hold changes of the user's ads that the services don't know yet. */
    fun hasLocalChanges(key: String?): Boolean

    /** The ad [realmAdId]: the stored copy first, then the one of the services. */
    fun editAd(realmAdId: String, parameters: Map<String, Any>): j_2<*>

    suspend fun fetchAds(parameters: Map<String, Any>): DomainResult

    fun loadUserAds(user: User): j_2<*>

    fun queryAds(wsQuery: LinkedHashMap<String, Any>): j_2<*>

    suspend fun syncAds(): DomainResult

    suspend fun searchAds(savedSearch: Search, page: Int, maxGeographyTypeDownloadImages: Boolean): DomainResult

    /** Whether the sync of the user's data runs now. */
    fun isSyncRunning(): Boolean

    fun uploadAdMetadata(wsParams: Map<String, Any>): j_2<*>

    /** Sends the list change of [adResponse] (saved or hidden) that [flags] tells to the services. */
    fun resolveAdAction(adResponse: AdResponse, flags: Int): j_2<*>

    fun listAds(wsQuery: LinkedHashMap<String, Any>): j_2<*>
}
