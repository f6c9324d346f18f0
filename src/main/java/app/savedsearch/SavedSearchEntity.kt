package app.savedsearch

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

/**
 * The stored row of a saved search, as the searches list shows it: its [id], its [title], its
 * search properties ("prp_zones", "prp_prezzo", ...) by key in stored order, and the [search]
 * itself. SearchStore fills the fields of the row from the properties.
 */
data class SavedSearchEntity(
    val id: Long,
    val title: String,
    var properties: Map<String, String>,
    val search: Search?,
) {

    /** The price range of the search ("prp_prezzo"), empty when it has none. */
    var price: String = ""

    /** The first typology label ("prp_tipologia_label1"). */
    var typeLabel1: String = ""

    /** The second typology label ("prp_tipologia_label2"). */
    var typeLabel2: String = ""

    /** Where the search looks ("prp_luogo"). */
    var place: String = ""

    /** The surface range of the search ("prp_superficie"). */
    var surface: String = ""

    /** The area the search looks in, if any. */
    var location: Location? = null

    /** The shapes drawn for [location]: a circle or a polygon, or none. */
    var shapes: List<Any> = emptyList()

    /** How many new ads the search found since it was last seen. */
    var newAds: Int = 0

    /** The still map image of [location], as the map provider's loadStaticMap sets it; null when none. */
    var imageUrl: String? = null

    /** The title of the short style of the list: the search's name, else its place, else its title. */
    val alternativeTitle: String
        get() = search?.name?.takeIf { it.isNotEmpty() } ?: place.ifEmpty { title }

    /** The typology of the search, as its first label says. */
    val typeLabel: String
        get() = typeLabel1

    /** The other details of the search: its second typology label and its surface. */
    val details: String
        get() = listOf(typeLabel2, surface).filter { it.isNotEmpty() }.joinToString(" · ")

    /** The [properties] one by one, in stored order. */
    val searchProperties: List<SearchProperty>
        get() = properties.map { SearchProperty(it.key, it.value) }

    /**
     * One stored property of the search, such as key "prp_zones" with the zones as its value.
     */
    data class SearchProperty(val key: String, val value: String)
}
