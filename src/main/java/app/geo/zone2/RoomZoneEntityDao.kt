package app.geo.zone2

import it.mivenia.android.geo.zone.domain.model.Zone

/**
 * The stored zones, which also turns a fetched zone into the app's [Zone].
 */
interface RoomZoneEntityDao {

    fun Any?.toModel(): Zone
}
