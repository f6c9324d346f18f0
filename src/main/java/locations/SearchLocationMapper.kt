package locations

import app.map.MapUtils
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

/** Reads the place of a search as the screens that take a location argument need it. */
object SearchLocationMapper {

    /** The place of [search] named [formattedName]; see [MapUtils.locationFromSearch]. */
    @JvmStatic
    fun toLocationArgs(search: Search?, formattedName: String?): Location? =
        MapUtils.locationFromSearch(search, formattedName)
}
