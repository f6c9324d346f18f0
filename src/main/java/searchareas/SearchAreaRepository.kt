package searchareas

import it.mivenia.android.domain.Outcome
import it.mivenia.android.search.data.entity.Search

/** Gives the cells of the map that hold the ads of a search, with their number of ads. */
interface SearchAreaRepository {

    /** The cells of [search] as a list of [areas.GeoHashArea], or the error that stopped it. */
    suspend fun loadAreas(search: Search): Outcome<*>
}
