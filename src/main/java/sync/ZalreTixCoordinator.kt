/*
 * Keeps two unrelated jobs in one class that share the same eight loosely typed fields. The sync
 * path reads the newest local version row and the remote latest version, and stops early if the
 * local one is not older. It then pulls seven kinds of geo data for that version range and writes
 * them in one database transaction that also records the new version. The observer path collects
 * Compose RememberObserver instances: recordForgotten and flushPendingFrom move entries from the
 * parallel pending lists into forgetting. dispatchRememberObservers and dispatchAbandons then fire
 * the callbacks; each constructor fills the fields with different kinds of objects, so each method
 * only works on an instance built by the matching constructor.
 */
package sync

import android.database.Cursor
import android.os.Trace
import androidx.collection.MutableIntList
import app.geo.sync.GeoEntityManager
import app.zalretix.ZalreTixResult
import geoversion.LastVersionApi
import app.helpers.BaseGeoManager
import app.logging.AppLogger
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.reflect.TypeToken
import cursorutil.CursorUtil as CursorUtils
import dbhelper.ServiceLocatorDbHelper
import dbutil.DbUtils
import errors.Errors
import gr.spitogatos.android.database.GeoDb_Impl
import inserts.InsertAdapter
import it.mivenia.android.ContextualException
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.version.data.model.LastVersion
import it.mivenia.android.geo.version.domain.model.Version
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import listutil.ListUtils
import androidx.compose.runtime.RememberObserver
import roomquery.QueryOptions
import androidx.room.RoomSQLiteQuery
import ad.sync.AdSyncNetworkDataSource
import text.StringUtils
import versiondao.VersionDao
import versionlocal.VersionLocalDataSource
import versionremote.VersionNetworkDataSource
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * syncGeoData is the AdSyncNetworkDataSource entry point. The dispatch and record methods serve
 * the observer role; callers must not mix the two roles on one instance, because every method
 * casts the shared fields without checking them.
 */
class ZalreTixCoordinator : AdSyncNetworkDataSource {

    /**
     * Every field is typed Any? and holds whatever the chosen constructor put there. For example,
     * abandoning is an I1_2 for sync, a String in the second constructor and an x.H_2 for observer
     * dispatch.
     */
    @JvmField
    val abandoning: Any?

    @JvmField
    val remembering: Any?

    @JvmField
    val forgetting: Any?

    @JvmField
    val auxiliary: Any?

    @JvmField
    val pending: Any?

    @JvmField
    var markedNodes: Any? = null

    /**
     * pendingTieBreakers and pendingPositions run parallel to pending in the observer role. Index
     * i of all three lists describes one entry, so any removal must hit all three at the same
     * index.
     */
    @JvmField
    val pendingTieBreakers: Any?

    @JvmField
    val pendingPositions: Any?

    constructor(
        versionSources: I1_2?,
        zoneManager: GeoEntityManager?,
        microzoneManager: BaseGeoManager?,
        mapManager: GeoEntityManager?,
        cityManager: GeoEntityManager?,
        provinceManager: BaseGeoManager?,
        metroLineManager: BaseGeoManager?,
        metroStationManager: BaseGeoManager?
    ) {
        // Sync-role fields: syncGeoData casts each one back to the manager type stored here, for
        // example pendingPositions back to the metro station BaseGeoManager.
        abandoning = versionSources
        remembering = zoneManager
        forgetting = microzoneManager
        auxiliary = mapManager
        pending = cityManager
        // markedNodes is the only var, because the observer constructor leaves it unset and the
        // sync constructor fills it with the province manager.
        markedNodes = provinceManager
        pendingTieBreakers = metroLineManager
        pendingPositions = metroStationManager
    }

    /**
     * Stores its arguments in the shared fields. The order differs from the parameter order:
     * secondary goes to forgetting and entries goes to remembering.
     */
    constructor(
        primary: String?,
        secondary: String?,
        entries: ArrayList<*>?,
        detail: String?,
        extra: String?,
        note: String?,
        label: String?,
        options: QueryOptions?
    ) {
        abandoning = primary
        forgetting = secondary
        remembering = entries
        auxiliary = detail
        pending = extra
        markedNodes = note
        pendingTieBreakers = label
        pendingPositions = options
    }

    /**
     * Observer-role constructor: abandoning receives the given collection of observers, and the
     * other fields start empty, ready for recordForgotten and the dispatch methods.
     */
    constructor(abandoning: x.H_2?) {
        this.abandoning = abandoning
        // remembering is read by dispatchRememberObservers, which casts every element to
        // RememberObserver, so only such observers may be added here.
        remembering = ArrayList<Any?>()
        forgetting = ArrayList<Any?>()
        auxiliary = ArrayList<Any?>()
        pending = ArrayList<Any?>()
        // Both int lists start empty so that they stay the same length as the empty pending list.
        pendingTieBreakers = MutableIntList()
        pendingPositions = MutableIntList()
    }

    /**
     * Calls onAbandoned on every observer still left in abandoning and empties the set as it goes.
     * dispatchRememberObservers removes the observers it handles from this set, so only unhandled
     * ones are left for this method.
     */
    fun dispatchAbandons() {
        val abandoning = this.abandoning as x.H_2
        // An empty set skips the trace section entirely, so no empty section is recorded.
        if (!abandoning.isEmpty()) {
            Trace.beginSection("Compose:abandons")
            try {
                val iterator = abandoning.iterator()
                while (iterator.hasNext()) {
                    val observer = iterator.next() as RememberObserver
                    // The observer is removed before its callback runs, so it is gone from the set
                    // even if onAbandoned throws.
                    iterator.remove()
                    observer.onAbandoned()
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Delivers forgotten callbacks first, then remembered ones. Each observer handled here is
     * removed from abandoning so that a later dispatchAbandons does not notify it again.
     */
    fun dispatchRememberObservers() {
        // Int.MIN_VALUE is at or below every position, so this moves all waiting pending entries
        // into forgetting before dispatch.
        flushPendingFrom(Int.MIN_VALUE)
        val forgetting = this.forgetting as ArrayList<Any?>
        val empty = forgetting.isEmpty()
        val abandoning = this.abandoning as x.H_2
        if (!empty) {
            Trace.beginSection("Compose:onForgotten")
            try {
                // markedNodes may be null in this role because the observer constructor never sets
                // it. A null set sends every NodeCallback to onUnmarkedForgotten.
                val marked = markedNodes as androidx.collection.MutableScatterSet<Any?>?
                for (i in forgetting.size - 1 downTo 0) {
                    val instance = forgetting[i]
                    if (instance is RememberObserver) {
                        // An element can be both a RememberObserver and a NodeCallback, and then
                        // it receives both callbacks, in this order.
                        abandoning.remove(instance)
                        instance.onForgotten()
                    }
                    if (instance is NodeCallback) {
                        if (marked != null && marked.contains(instance)) {
                            instance.onMarkedForgotten()
                        } else {
                            instance.onUnmarkedForgotten()
                        }
                    }
                }
            } finally {
                Trace.endSection()
            }
        }
        // Remembered observers are handled in insertion order, after all forgotten ones.
        val remembering = this.remembering as ArrayList<Any?>
        if (!remembering.isEmpty()) {
            Trace.beginSection("Compose:onRemembered")
            try {
                val size = remembering.size
                for (i in 0 until size) {
                    val observer = remembering[i] as RememberObserver
                    abandoning.remove(observer)
                    observer.onRemembered()
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    // Moves pending entries whose position is at or above the threshold into forgetting,
    // ordered by position and then tie-breaker, highest first.
    fun flushPendingFrom(threshold: Int) {
        val pending = this.pending as ArrayList<Any?>
        if (!pending.isEmpty()) {
            var index = 0
            var flushed: MutableList<Any?>? = null
            var flushedTieBreakers: MutableIntList? = null
            var flushedPositions: MutableIntList? = null
            // The loop does not advance index after a removal, because removeAt shifts the next
            // entry into the same slot. positions is re-read on every pass as the list shrinks.
            while (true) {
                val positions = pendingPositions as MutableIntList
                if (index >= positions.size) {
                    break
                }
                // Example with threshold 3, positions [5, 2, 7] and tie-breakers [1, 0, 3]. Index
                // 0 holds 5, which is moved; 2 stays and index moves to 1; 7 is then moved. The
                // flushed positions are [5, 7] with tie-breakers [1, 3].
                if (threshold <= positions[index]) {
                    // Removing at the same index from all three lists keeps them parallel.
                    val instance = pending.removeAt(index)
                    val position = positions.removeAt(index)
                    val tieBreaker = (pendingTieBreakers as MutableIntList).removeAt(index)
                    if (flushed == null) {
                        flushed = ListUtils.mutableListWith(instance)
                        flushedPositions = MutableIntList()
                        flushedPositions.add(position)
                        flushedTieBreakers = MutableIntList()
                        flushedTieBreakers.add(tieBreaker)
                        // The first match creates the three result lists. Later matches append, so
                        // the flushed lists stay parallel too.
                        continue
                    }
                    flushed.add(instance)
                    flushedPositions!!.add(position)
                    flushedTieBreakers!!.add(tieBreaker)
                    continue
                }
                index++
            }
            // If no position reached the threshold, forgetting is left untouched.
            if (flushed != null) {
                val tieBreakers = flushedTieBreakers!!
                val positions = flushedPositions!!
                val last = flushed.size - 1
                // An in-place exchange sort: the entry at i is swapped with any later entry that
                // ranks higher. For the example, i=0, j=1 compares 5 < 7 and swaps, giving [7, 5],
                // and forgetting receives the 7 entry first.
                for (i in 0 until last) {
                    val size = flushed.size
                    for (j in i + 1 until size) {
                        val first = positions[i]
                        val second = positions[j]
                        // A higher position ranks first, and equal positions are ordered by the
                        // higher tie-breaker. The same swap is applied to all three lists so they
                        // stay aligned.
                        if (first < second || second == first && tieBreakers[i] < tieBreakers[j]) {
                            val swapped = flushed[i]
                            flushed[i] = flushed[j]
                            flushed[j] = swapped
                            val tieBreaker = tieBreakers[i]
                            tieBreakers[i] = tieBreakers[j]
                            tieBreakers[j] = tieBreaker
                            val position = positions[i]
                            positions[i] = positions[j]
                            positions[j] = position
                        }
                    }
                }
                (forgetting as ArrayList<Any?>).addAll(flushed)
            }
        }
    }

    // Entries with a position below the threshold wait in pending, the rest are forgotten right away.
    fun recordForgotten(instance: Any?, threshold: Int, tieBreaker: Int, position: Int) {
        // Flushing first releases entries that were waiting for this threshold, so they enter
        // forgetting before the new instance does.
        flushPendingFrom(threshold)
        // For example, with threshold 10, position 4 waits in pending, while position 12 or -1
        // goes straight into forgetting.
        if (position >= 0 && position < threshold) {
            (pending as ArrayList<Any?>).add(instance)
            (pendingTieBreakers as MutableIntList).add(tieBreaker)
            (pendingPositions as MutableIntList).add(position)
        } else {
            (forgetting as ArrayList<Any?>).add(instance)
        }
    }

    /**
     * Returns early with a reason string when a version or data pull fails. Returns success
     * without syncing when the local version is not older. Returns success with isSyncPerformed
     * only after the transaction commits. The manager casts assume the sync-role constructor.
     */
    override fun syncGeoData(openHelper: ServiceLocatorDbHelper): ZalreTixResult {
        val metroStationManager = pendingPositions as BaseGeoManager?
        val metroLineManager = pendingTieBreakers as BaseGeoManager?
        val mapManager = auxiliary as GeoEntityManager?
        val microzoneManager = forgetting as BaseGeoManager?
        val zoneManager = remembering as GeoEntityManager?
        val provinceManager = markedNodes as BaseGeoManager?
        val cityManager = pending as GeoEntityManager?
        val db = openHelper.getWritableDb()

        // get local & remote version
        val versionSources = abandoning as I1_2
        // versionSources.b is cast to VersionLocalDataSource here and versionSources.c to
        // VersionNetworkDataSource below; nothing else about them is used.
        val localSource = versionSources.b as VersionLocalDataSource
        val versionDao = localSource.dao as VersionDao
        // Ordering by id descending makes the first cursor row the row with the highest id.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Version ORDER BY id DESC", 0)
        val database = versionDao.database as GeoDb_Impl
        database.assertNotMainThread()
        val cursor: Cursor = DbUtils.query(database, query, false)
        var localVersion: Version?
        try {
            val idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id")
            val geoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "geo")
            // An empty table gives a null version and leads to the insert branch below.
            localVersion = if (cursor.moveToFirst()) {
                Version(cursor.getInt(idIndex), cursor.getString(geoIndex))
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // A missing row is inserted with version "-1", so parseLong later gives -1 and any remote
        // version of 0 or more triggers a sync.
        if (localVersion == null) {
            AppLogger.warn("VersionLocalDataSource", "No Version found in db. Creating now...")
            localVersion = Version(version = "-1")
            database.assertNotMainThread()
            database.beginTransaction()
            try {
                (versionDao.insertAdapter as InsertAdapter).insert(localVersion)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } else {
            AppLogger.info("VersionLocalDataSource", "Version found in db: %s", localVersion)
        }

        val remoteSource = versionSources.c as VersionNetworkDataSource
        val remoteVersion: Version? = try {
            // Any exception while calling or reading the response is caught below, logged, and
            // turns into a null remote version.
            val response = (remoteSource.api as LastVersionApi).getLastVersion().execute()
            val raw = response.raw()
            val body = response.body()
            // An unsuccessful response or a null body gives null versions, which leads to the
            // error log and a null result.
            val versions = if (raw.isSuccessful) (body as LastVersion?)?.versions else null
            if (versions != null && versions.isNotEmpty()) {
                // The largest entry wins: versions [3, 7, 5] give Version("7"). Each element is
                // cast to Long.
                val latest = (body as LastVersion?)?.versions?.let { it.maxOfOrNull { v -> v as Long } }
                if (latest == null) {
                    AppLogger.errorWithDetail(
                        "VersionNetworkDataSource",
                        "Failed to get last version from ws",
                        null,
                        Errors.fromMessage("Null version from remote")
                    )
                    null
                } else {
                    Version(version = latest.toString())
                }
            } else {
                AppLogger.error("VersionNetworkDataSource", "Failed to get last version from ws", null)
                null
            }
        } catch (ex: Exception) {
            AppLogger.error("VersionNetworkDataSource", "Failed to get last version from ws", ex)
            null
        }
        // Without a remote version nothing has been written except a possible placeholder row.
        if (remoteVersion == null) return ZalreTixResult(reason = "remoteVersion is null")

        // guard
        AppLogger.info("ZalreTixManager", "Local version %s", localVersion)
        AppLogger.info("ZalreTixManager", "Remote version %s", remoteVersion)
        // Both strings must parse as Long. No catch surrounds this, so a NumberFormatException
        // propagates to the caller.
        val localIntVersion = java.lang.Long.parseLong(localVersion.version)
        val remoteIntVersion = java.lang.Long.parseLong(remoteVersion.version)
        // Equal or newer local data skips the sync: local 7 and remote 7 return success without
        // writing.
        if (localIntVersion >= remoteIntVersion) {
            AppLogger.info("ZalreTixManager", "Geo up-to-date, skipping sync...")
            return ZalreTixResult(success = true)
        }

        // Step 1. Pull pending sync changes
        var cityData: String? = null
        // All seven kinds are fetched and parsed before any write. The first null or failure
        // returns early, so a partly fetched range never reaches the database.
        val pendingCities: List<*>? = try {
            cityData = cityManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (cityData != null) {
                // Builds the City[] type so the parser yields an array, which is then turned into
                // a list.
                val type: Type = TypeToken.getArray(TypeToken.get(City::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(cityData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            // A null manager also fails inside this try, because the !! throws and the exception
            // is caught here. The raw data is logged, which is null if fetchSyncData itself threw.
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", cityData)
                )
            )
            AppLogger.error("CityManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        // An empty JSON array gives an empty list, which passes this check; only null data, a null
        // parse result or an exception stops here.
        if (pendingCities == null) return ZalreTixResult(reason = "Null cities from remote")

        var provinceData: String? = null
        val pendingProvinces: List<*>? = try {
            provinceData = provinceManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (provinceData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(Province::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(provinceData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", provinceData)
                )
            )
            AppLogger.error("BaseGeoManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        // The same fetch, parse and log pattern as for cities applies to provinces; a failure here
        // means no zone, microzone, map or metro data is requested.
        if (pendingProvinces == null) return ZalreTixResult(reason = "Null provinces from remote")

        var zoneData: String? = null
        val pendingZones: List<*>? = try {
            zoneData = zoneManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (zoneData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(Zone::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(zoneData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", zoneData)
                )
            )
            AppLogger.error("ZoneManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        if (pendingZones == null) return ZalreTixResult(reason = "Null zones from remote")

        var microzoneData: String? = null
        val pendingMicrozones: List<*>? = try {
            microzoneData = microzoneManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (microzoneData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(Microzone::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(microzoneData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", microzoneData)
                )
            )
            AppLogger.error("BaseGeoManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        if (pendingMicrozones == null) return ZalreTixResult(reason = "Null microzones from remote")

        var mapData: String? = null
        val pendingMaps: List<*>? = try {
            mapData = mapManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (mapData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(Maps::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(mapData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", mapData)
                )
            )
            AppLogger.error("MapManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        if (pendingMaps == null) return ZalreTixResult(reason = "Null maps from remote")

        var metroLineData: String? = null
        val pendingMetroLines: List<*>? = try {
            metroLineData = metroLineManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (metroLineData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(MetroLine::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(metroLineData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", metroLineData)
                )
            )
            AppLogger.error("BaseGeoManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        if (pendingMetroLines == null) return ZalreTixResult(reason = "Null metro line from remote")

        var metroStationData: String? = null
        val pendingMetroStations: List<*>? = try {
            metroStationData = metroStationManager!!.fetchSyncData(localIntVersion, remoteIntVersion)
            if (metroStationData != null) {
                val type: Type = TypeToken.getArray(TypeToken.get(MetroStation::class.java).type).type
                val items = ServiceLocator.jsonParser().fromJson(metroStationData, type) as Array<Any?>?
                if (items != null) items.toList() else null
            } else {
                null
            }
        } catch (ex: Exception) {
            val message = ex.message ?: ""
            val context = ListUtils.listFromArray(
                arrayOf(
                    StringUtils.concatBuilder(localIntVersion, "From: ", ", To: ").append(remoteIntVersion).toString(),
                    StringUtils.concat("Data: ", metroStationData)
                )
            )
            AppLogger.error("BaseGeoManager", "Cannot retrieve sync data", ContextualException(message, context, ex))
            null
        }
        if (pendingMetroStations == null) return ZalreTixResult(reason = "Null metro station from remote")

        // Step 2. perform actual sync update
        try {
            // Every write below uses this db connection. Anything thrown before
            // setTransactionSuccessful leads to the catch and then to endTransaction without a
            // commit.
            db.beginTransaction()
            AppLogger.info("ZalreTixManager", "Starting db transaction")

            // cities
            AppLogger.debug("ZalreTixManager", "persisting cities")
            // Cities are saved through saveCity with the db passed in, while zones and maps go
            // through save without it. A non-City element makes the cast throw and rolls the batch
            // back.
            for (city in pendingCities) {
                cityManager!!.saveCity(db, city as City)
            }
            // provinces: iterated without per-item work
            AppLogger.debug("ZalreTixManager", "persisting provinces")
            for (province in pendingProvinces) {
            }
            // zones
            AppLogger.debug("ZalreTixManager", "persisting zones")
            for (zone in pendingZones) {
                zoneManager!!.save(zone as Zone)
            }

            // microzones: iterated without per-item work
            AppLogger.debug("ZalreTixManager", "persisting microzones")
            for (microzone in pendingMicrozones) {
            }
            // maps
            AppLogger.debug("ZalreTixManager", "persisting maps")
            for (map in pendingMaps) {
                mapManager!!.save(map as Maps)
            }
            // metro lines: iterated without per-item work
            AppLogger.debug("ZalreTixManager", "persisting metro lines")
            for (metroLine in pendingMetroLines) {
            }
            // metro stations: iterated without per-item work
            AppLogger.debug("ZalreTixManager", "persisting metro stations")
            for (metroStation in pendingMetroStations) {
            }

            // Step 3. mark geo data as synced by updating current version
            AppLogger.debug("ZalreTixManager", "persisting version geo to: %d", remoteIntVersion)
            // Runs after all item loops, so the stored version only advances once every save above
            // has returned.
            localSource.updateLocalVersion(remoteIntVersion)

            // Only reached when every save and the version update succeed. The finally block then
            // commits, and the success result is returned after endTransaction.
            db.setTransactionSuccessful()
            AppLogger.info("ZalreTixManager", "Ended db transaction successfully")
            return ZalreTixResult(success = true, isSyncPerformed = true)
        } catch (ex: Exception) {
            AppLogger.error("ZalreTixManager", "Db transaction failure - rollback", ex)
            return ZalreTixResult(reason = ex.message)
        } finally {
            // Runs on both paths. Without a prior setTransactionSuccessful, the SQLite transaction
            // is rolled back.
            db.endTransaction()
        }
    }
}
