package app.util5

import android.os.Bundle
import ad.detail.presenter2.ReferenceViewModel
import ad.detail.presenter2.SubAdCardView
import android.util.Log
import app.listing.map.ListingMapFragment
import app.map.LocationSelectedListener
import app.mapdraw.serialization.TravelMode
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import metro.model.MetroModel
import java.util.concurrent.CancellationException

/**
 * Holds what one part of the app works through, its [target] (an API, a repository, a screen),
 * and does the job chosen by [kind]: kind 6 is an analytics event posted to the scheduler, kind 21
 * a tap on the saved-ads map away from its markers; a holder of other kinds only hands its target on.
 */
class DispatchHolder private constructor(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    private val appId: String?,
    private val eventName: String?,
    private val eventParams: Bundle?,
) : Runnable, LocationSelectedListener {

    /** The presenter of an ad card or row: a holder of kind 0. */
    constructor(target: Any?) : this(target, null, null, null, 0)

    constructor(target: Any?, kind: Int) : this(target, null, null, null, kind)

    /** An analytics event of [appId] to record when the scheduler runs it. */
    constructor(target: Any?, appId: String?, eventName: String?, eventParams: Bundle?, kind: Int) :
        this(target, kind, appId, eventName, eventParams)

    /**
     * Kind 0: shows [ad] in the card or row that the holder presents: its labels, its first image
     * when it has one, and its reference details, which are hidden when it has neither a
     * reference nor a floor.
     */
    fun bind(ad: Ad) {
        val view = target as SubAdCardView
        view.setRooms(ad.roomsLabel)
        view.setBathrooms(ad.bathroomsLabel)
        view.setSurface(ad.surfaceLabel)
        view.setPrice(ad.priceLabel)
        ad.images.firstOrNull()?.let { view.setImage(it) }
        if (ad.reference.isNullOrEmpty() && ad.floor.isNullOrEmpty()) {
            view.hideDetails()
        } else {
            view.setDetails(ReferenceViewModel(ad.reference, ad.floor))
            view.showDetails()
        }
    }

    /** The API that the holder calls. */
    val backend: Any?
        get() = target

    /**
     * The area reachable from [center] within [minutes] by [travelMode], as its target computes it:
     * the target is the function that asks the server for it.
     */
    suspend fun fetchRenlefen(center: LatLng, minutes: Int, travelMode: TravelMode): DomainResult {
        @Suppress("UNCHECKED_CAST")
        val fetch = target as suspend (LatLng, Int, TravelMode) -> DomainResult
        return fetch(center, minutes, travelMode)
    }

    /**
     * The metro of the city [cityId], as the geo database that the holder was built with keeps it
     * (the metro repository of the metro screen): each active line with its stations in stop
     * order, as a List<MetroModel> in a SuccessResult; a failure is an ErrorResult.
     */
    suspend fun fetchMetroStations(cityId: String): DomainResult = withContext(Dispatchers.IO) {
        try {
            val database = target as RoomDatabase
            val lines = ArrayList<MetroLine>()
            val lineQuery = SimpleSQLiteQuery(
                "SELECT id, name, label, fkCity FROM Metro WHERE fkCity = ? AND (activeMask = 1 OR activeMask = 3)",
                arrayOf(cityId),
            )
            database.query(lineQuery).use { cursor ->
                while (cursor.moveToNext()) {
                    lines.add(MetroLine(cursor.getLong(0), cursor.getString(1).orEmpty(), cursor.getString(2).orEmpty(), cursor.getLong(3)))
                }
            }
            val models = lines.map { line ->
                val stations = ArrayList<MetroStation>()
                val stationQuery = SimpleSQLiteQuery(
                    "SELECT id, name, latitude, longitude, enabled, fkMetro, stopNumber FROM MetroStation WHERE fkMetro = ? ORDER BY stopNumber",
                    arrayOf(line.id),
                )
                database.query(stationQuery).use { cursor ->
                    while (cursor.moveToNext()) {
                        stations.add(
                            MetroStation(
                                cursor.getLong(0), cursor.getString(1).orEmpty(), cursor.getDouble(2), cursor.getDouble(3),
                                cursor.getInt(4), cursor.getLong(5), cursor.getInt(6),
                            )
                        )
                    }
                }
                MetroModel(line, stations)
            }
            SuccessResult(models)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
    }

    /** The metro of the city of the locality [id]: see [fetchMetroStations]. */
    suspend fun fetchGeocode(id: String): DomainResult = fetchMetroStations(id)

    /** Kind 6 records the event that was posted; other kinds have nothing to run. */
    override fun run() {
        if (kind == 6) {
            Log.i(LOG_TAG, "Logging event: origin=$appId, name=$eventName, params=$eventParams")
        }
    }

    /** Kind 21: a tap on the saved-ads map away from the markers clears the selection. */
    override fun onLocationSelected(latLng: LatLng) {
        if (kind == 21) {
            ListingMapFragment.resetMarkerIcons(target as ListingMapFragment)
        }
    }

    private companion object {
        const val LOG_TAG = "FA"
    }
}
