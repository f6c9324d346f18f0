package ad.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * A page of search results: the ads of the page ([list]), how many ads the search finds ([count]),
 * the page size ([offset]), how many of them are active, and, for a saved search, its name and how
 * many ads are marked as new.
 */
@Serializable(with = SearchResultsDataSerializer::class)
data class SearchResultsData(
    val list: List<AdData>,
    val count: Int,
    val offset: Int,
    val totalActive: Int,
    val searchName: String? = null,
    val markedAds: Int? = null,
) {

    val ads: List<AdData> get() = list

    val results: List<AdData> get() = list

    val total: Int get() = count

    val pageSize: Int get() = offset

    val indexOfCentroid: String? get() = searchName

    val centerAd: Int? get() = markedAds

    companion object {
        /** The serializer of [list], element 0 of SearchResultsDataSerializer. */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(ListSerializer(AdData.serializer()))
    }
}
