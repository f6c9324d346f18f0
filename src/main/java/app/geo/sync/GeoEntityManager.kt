/*
 * Runs one kind of geo entity sync, chosen by the integer kind, with two untyped collaborators:
 * source is cast to a per-kind Retrofit client, and store is cast to a per-kind holder of the Room
 * geo database. requestSync asks the server what changed between two timestamps. downloadSyncData
 * fetches one entity by the payload id. save and saveCity write each downloaded entity back as an
 * upsert: they read the existing row first, then update or insert. The find methods read names
 * back by id and localize them with the current language; each method casts store differently, so
 * an instance only works for the methods whose casts match the kind it was built for.
 */
package app.geo.sync

import citybinding.CityStatementBinder
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.network.cities.CityApi
import app.support2.SharedHelper
import app.common.ComponentHolder
import app.helpers.BaseGeoManager
import app.util5.DispatchHolder
import app.util5.ObjectHolder
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.domain.DomainModule
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.model.entity.NameAndI18n
import java.util.Locale
import app.common.util.CountryCodes
import app.common.util.LocaleHelper
import app.i18n.I18nResolver
import app.location.CityName
import app.logging.AppLogger
import app.ad.continuation.StateHolder
import app.metro3.MixedDataHolder
import api.geo.MetroLineApi
import app.adapters.MultiTypeHolder
import app.data.adapter.MicrozoneRepository
import microzonesync.MicrozoneHolder
import okhttp3.ResponseBody
import retrofit2.Response
import app.delegating.DelegatingAdapter
import app.delegating.MultiAdapter
import app.advertiser.call.DataWrapper
import app.events2.TaskListener
import app.common2.CrashReportHandler

/**
 * kind picks the branch in most methods. Kinds 0 to 5 have their own branches in requestSync and
 * downloadSyncData, and any other value falls to the zone API. A store or source of the wrong
 * class for the method called fails at its cast with ClassCastException, before any query runs.
 */
class GeoEntityManager(val kind: Int, val store: Any, val source: Any) : BaseGeoManager() {

    /**
     * Kind 1 reads Metro names directly from the database behind MixedDataHolder, and every other
     * kind goes through MultiAdapter.queryStationNames with the selection "id = ?". The result is
     * the first name found, or null when no row matches.
     */
    fun findNameById(id: String): String? {
        when (kind) {
            1 -> {
                val args = arrayOf(id)
                val mixedData = store as MixedDataHolder
                // The id is bound as an argument rather than pasted into the SQL. Only rows with
                // activeMask 1 or 3 count, so a row whose mask is 0 or 2 gives the same null as a
                // missing id.
                val stmt = SimpleSQLiteQuery("SELECT name FROM Metro WHERE " + "id = ?" + " AND (activeMask = 1 OR activeMask = 3)", args)
                val db = mixedData.metroDao.geoDb
                // Room throws here if the thread is inside a suspending transaction, since this
                // query blocks.
                db.assertNotSuspendingTransaction()
                val data = queryDatabase(db, stmt, false)
                val names = try {
                    // Only the name column is selected, so index 0 is always it. A NULL name is
                    // kept as null in the list.
                    val list = ArrayList<String?>(data.count)
                    while (data.moveToNext()) {
                        list.add(data.getString(0))
                    }
                    list
                } finally {
                    // The cursor is closed in finally, so it is released even when reading a row
                    // throws.
                    data.close()
                }
                // There is no ORDER BY, so when several rows share the id, SQLite decides which
                // one comes first.
                return names.firstOrNull()
            }
            else -> {
                val args = arrayOf(id)
                val data = (store as MultiAdapter).queryStationNames("id = ?", *args)
                return data.firstOrNull()
            }
        }
    }

    /**
     * Upserts one entity. Kind 0 takes a Maps and works through the StateHolder behind a
     * DelegatingAdapter, and any other kind takes a Zone and works through the ObjectHolder behind
     * a TaskListener. Failed writes are only logged, never thrown.
     */
    fun save(any: Any) {
        when (kind) {
            0 -> {
                val adapter = store as DelegatingAdapter
                val mapManager = any as Maps
                val holder = adapter.target as StateHolder
                // The query is acquired with one argument slot for idCartina, and it goes back to
                // Room's pool in the finally below, so it must not be touched after that.
                val rSQliq = RoomSQLiteQuery.acquire("SELECT * FROM Maps WHERE idCartina = ?", 1)
                rSQliq.bindLong(1, mapManager.idCartina)
                holder.geoDb.assertNotSuspendingTransaction()
                val d = queryDatabase(holder.geoDb, rSQliq, false)
                val maps: Maps? = try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                    // missing. The index names don't follow their columns: statusColumnIndex reads
                    // version, languageColumnIndex reads type, defaultColumnIndex reads disabled.
                    val indexColumnIndex = getColumnIndexOrThrow(d, "idCartina")
                    val statusColumnIndex = getColumnIndexOrThrow(d, "version")
                    val languageColumnIndex = getColumnIndexOrThrow(d, "type")
                    val defaultColumnIndex = getColumnIndexOrThrow(d, "disabled")
                    if (d.moveToFirst()) {
                        Maps().apply {
                            idCartina = d.getLong(indexColumnIndex)
                            version = if (d.isNull(statusColumnIndex)) null else d.getString(statusColumnIndex)
                            type = if (d.isNull(languageColumnIndex)) null else d.getString(languageColumnIndex)
                            // A NULL disabled stays null, and any non-zero integer becomes true,
                            // so 2 reads as disabled just like 1.
                            disabled = if (d.isNull(defaultColumnIndex)) null else d.getInt(defaultColumnIndex) != 0
                        }
                    } else null
                } finally {
                    d.close()
                    rSQliq.release()
                }

                // The row read above only decides the branch. Its field values are never compared
                // with the incoming map.
                if (maps != null) {
                    AppLogger.debug("MapManager", "Updating map..")
                    holder.geoDb.assertNotSuspendingTransaction()
                    // If handle throws, endTransaction runs without setTransactionSuccessful, and
                    // the update is rolled back.
                    holder.geoDb.beginTransaction()
                    val result = try {
                        val updated = holder.mapDao.handle(mapManager)
                        holder.geoDb.setTransactionSuccessful()
                        updated
                    } finally {
                        holder.geoDb.endTransaction()
                    }
                    // handle returns the count of rows it changed. Zero is only a warning, and the
                    // method returns normally.
                    if (result == 0) {
                        AppLogger.warn("MapManager", "Updated no records")
                    }
                } else {
                    AppLogger.debug("MapManager", "Inserting map..")
                    holder.geoDb.assertNotSuspendingTransaction()
                    holder.geoDb.beginTransaction()
                    val result = try {
                        val inserted = holder.geoDbDao.insertAndReturnId(mapManager)
                        holder.geoDb.setTransactionSuccessful()
                        inserted
                    } finally {
                        holder.geoDb.endTransaction()
                    }
                    // A non-positive row id from the insert is logged with the record itself as
                    // the format argument.
                    if (result <= 0L) {
                        AppLogger.error("MapManager", "Failed to insert record %s", null, mapManager)
                    }
                }
            }
            else -> {
                val taskListener = store as TaskListener
                val zone = any as Zone
                val holder = taskListener.target as ObjectHolder
                // A non-null result means a zone with that id exists, so the zone is updated.
                // Otherwise it is inserted.
                val zones = holder.findZoneById(zone.id)
                if (zones != null) {
                    AppLogger.debug("ZoneManager", "Updating zone: %s", zone.name)
                    holder.geoDb.assertNotSuspendingTransaction()
                    holder.geoDb.beginTransaction()
                    val result = try {
                        val updated = holder.zoneDao.update(zone)
                        holder.geoDb.setTransactionSuccessful()
                        updated
                    } finally {
                        holder.geoDb.endTransaction()
                    }
                    // As for maps, an update that touched no rows is logged and not raised.
                    if (result == 0) {
                        AppLogger.warn("ZoneManager", "Updated no records")
                    }
                } else {
                    AppLogger.debug("ZoneManager", "Inserting zone: %s", zone.name)
                    holder.geoDb.assertNotSuspendingTransaction()
                    holder.geoDb.beginTransaction()
                    val result = try {
                        val inserted = holder.geoDbDao.insert(zone)
                        holder.geoDb.setTransactionSuccessful()
                        inserted
                    } finally {
                        holder.geoDb.endTransaction()
                    }
                    // A non-positive insert result is logged as an error, and the zone is not
                    // retried.
                    if (result <= 0L) {
                        AppLogger.error("ZoneManager", "Failed to insert record %s", null, zone)
                    }
                }
            }
        }
    }

    /**
     * The existence check reads through the GeoDb_Impl reached from store, but both writes compile
     * statements on the database passed in. Those two are therefore separate handles, unless the
     * caller passes the same one.
     */
    fun saveCity(database: SupportSQLiteDatabase, city: City) {
        val dataWrapper = store as DataWrapper
        val rSQliq = RoomSQLiteQuery.acquire("\n           SELECT * FROM City \n           WHERE idComune = ?\n        ", 1)
        rSQliq.bindLong(1, city.idComune)
        val geoDb = (dataWrapper.source as SharedHelper).backend as GeoDb_Impl
        geoDb.assertNotSuspendingTransaction()
        val d = queryDatabase(geoDb, rSQliq, false)
        // A full City is built from the row, but only whether it is null is used below.
        val city2: City? = try {
            val indexColumnIndex = getColumnIndexOrThrow(d, "idComune")
            val statusColumnIndex = getColumnIndexOrThrow(d, "nome")
            val languageColumnIndex = getColumnIndexOrThrow(d, "fkProvincia")
            val defaultColumnIndex = getColumnIndexOrThrow(d, "numzone")
            val descriptionColumnIndex = getColumnIndexOrThrow(d, "fkTipoMacrozoneComune")
            val abstractionColumnIndex = getColumnIndexOrThrow(d, "capoluogo")
            val hostColumnIndex = getColumnIndexOrThrow(d, "disabled")
            val addColumnIndex = getColumnIndexOrThrow(d, "active_mask")
            val _columnIndexOfI18n = getColumnIndexOrThrow(d, "i18n")
            val updatedAtColumnIndex = getColumnIndexOrThrow(d, "order_field")
            if (d.moveToFirst()) {
                City().apply {
                    idComune = d.getLong(indexColumnIndex)
                    nome = d.getString(statusColumnIndex)
                    fkProvincia = d.getString(languageColumnIndex)
                    numzone = d.getInt(defaultColumnIndex)
                    // fkTipoMacrozoneComune is the only nullable integer here. The other integer
                    // columns are read with getInt even if NULL.
                    fkTipoMacrozoneComune = if (d.isNull(descriptionColumnIndex)) null else d.getInt(descriptionColumnIndex)
                    capoluogo = d.getInt(abstractionColumnIndex)
                    disabled = d.getInt(hostColumnIndex) != 0
                    active_mask = d.getInt(addColumnIndex)
                    i18n = if (d.isNull(_columnIndexOfI18n)) null else d.getString(_columnIndexOfI18n)
                    order_field = d.getInt(updatedAtColumnIndex)
                }
            } else null
        } finally {
            d.close()
            rSQliq.release()
        }
        // m is assigned in both branches, so the single close after them covers the update and the
        // insert alike.
        val m: SupportSQLiteStatement
        if (city2 != null) {
            AppLogger.debug("CityDiskDataSource", "Updating city..")
            // Fails fast when the domain provider has not been initialised
            DomainModule.provider
            // Only the WHERE value, city.comuneId, is formatted into the SQL text. The nine ?
            // placeholders are left for CityStatementBinder.bind. For example, if comuneId prints
            // as 42, the text ends with "WHERE idComune = 42".
            val sql = String.format(Locale.getDefault(), "UPDATE %s SET nome=?, i18n=?, idComune=?, fkProvincia=?, numzone=?, capoluogo=?, disabled=?, active_mask=?, order_field=? WHERE %s = %s", "City", "idComune", city.comuneId)
            m = database.compileStatement(sql)
            CityStatementBinder.bind(city, m)
            // executeUpdateDelete returns the number of affected rows, so 0 means no row had that
            // key.
            if (m.executeUpdateDelete() == 0) {
                AppLogger.warn("CityDiskDataSource", "Updated no records")
            }
        } else {
            AppLogger.debug("CityDiskDataSource", "Inserting city..")
            // Fails fast when the domain provider has not been initialised
            DomainModule.provider
            // The column list is the same as the UPDATE's SET list, in the same order. That is why
            // one binder call serves both statements.
            val sql = String.format(Locale.getDefault(), "INSERT INTO %s (nome, i18n, idComune, fkProvincia, numzone, capoluogo, disabled, active_mask, order_field) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", "City")
            m = database.compileStatement(sql)
            CityStatementBinder.bind(city, m)
            // executeInsert returns the new row id, or -1 if the insert failed, so any value up to
            // 0 is logged along with the statement text.
            if (m.executeInsert() <= 0L) {
                AppLogger.logErrorWithContext("CityDiskDataSource", "Failed to insert record", null, listOf(m.toString()))
            }
        }
        m.close()
    }

    /**
     * Each branch runs its Retrofit call synchronously on the calling thread. A network failure
     * throws IOException, while an HTTP error status comes back as a Response and must be checked
     * by the caller. Kinds 1 and 4 reach their API through a backend field that must hold the
     * matching API type.
     */
    override fun downloadSyncData(payload: SyncPayload): Response<ResponseBody> {
        when (kind) {
            0 -> {
                val mapsApiClient = source as ComponentHolder
                return mapsApiClient.mapApi.fetchMap(payload.id).execute()
            }
            1 -> {
                val metroLineClient = source as DispatchHolder
                return (metroLineClient.backend as MetroLineApi).getMetroLine(payload.id).execute()
            }
            2 -> {
                val metroStationClient = source as MultiTypeHolder
                return metroStationClient.metroStationApi.getMetroStation(payload.id).execute()
            }
            3 -> {
                val provinceApiClient = source as MultiAdapter
                return provinceApiClient.provinceApi.fetchProvinces(payload.id).execute()
            }
            4 -> {
                val cityApiClient = source as SharedHelper
                return (cityApiClient.backend as CityApi).fetchCity(payload.id).execute()
            }
            5 -> {
                val microzoneApiClient = source as MicrozoneHolder
                return microzoneApiClient.microzoneApi.fetchMicrozones(payload.id).execute()
            }
            else -> {
                val zoneApiClient = source as CrashReportHandler
                return zoneApiClient.apiClient.fetchZone(payload.id).execute()
            }
        }
    }

    /**
     * Only kind 6 is tagged ZoneManager, while downloadSyncData and requestSync send every kind
     * above 5 to the zone API. Kinds 1, 2 and any unlisted kind use the base tag.
     */
    override fun logTag(): String {
            return when (kind) {
                0 -> {
                    "MapManager"
                }
                3 -> {
                    "ProvinceManager"
                }
                4 -> {
                    "CityManager"
                }
                5 -> {
                    "MicrozoneManager"
                }
                6 -> {
                    "ZoneManager"
                }
                else -> super.logTag()
            }
        }

    /**
     * Both timestamps are sent as plain decimal strings, so 1000 becomes "1000". Kinds 0 and 4
     * send the client's offeringId, and the other kinds send CountryCodes.countryCode() as the
     * third filter.
     */
    override fun requestSync(currentTime: Long, lastTime: Long): Response<SyncPayload> {
        val currentTimeStr = currentTime.toString()
        val lastTimeStr = lastTime.toString()
        when (kind) {
            0 -> {
                val mapsApiClient = source as ComponentHolder
                return mapsApiClient.mapApi.syncMaps(currentTimeStr, lastTimeStr, mapsApiClient.offeringId).execute()
            }
            1 -> {
                val metroLineClient = source as DispatchHolder
                return (metroLineClient.backend as MetroLineApi).syncMetroLines(currentTimeStr, lastTimeStr, CountryCodes.countryCode()).execute()
            }
            2 -> {
                val metroStationClient = source as MultiTypeHolder
                return metroStationClient.metroStationApi.syncMetroStations(currentTimeStr, lastTimeStr, CountryCodes.countryCode()).execute()
            }
            3 -> {
                val provinceApiClient = source as MultiAdapter
                return provinceApiClient.provinceApi.syncProvinces(currentTimeStr, lastTimeStr, CountryCodes.countryCode()).execute()
            }
            4 -> {
                val cityApiClient = source as SharedHelper
                // The field list names the same nine City columns that saveCity writes, so a
                // synced city carries every value the binder needs.
                return (cityApiClient.backend as CityApi).syncCities("idComune,nome,fkProvincia,numzone,capoluogo,active_mask,disabled,i18n,order_field", currentTimeStr, lastTimeStr, cityApiClient.offeringId).execute()
            }
            5 -> {
                val microzoneApiClient = source as MicrozoneHolder
                return microzoneApiClient.microzoneApi.syncMicrozones(currentTimeStr, lastTimeStr, CountryCodes.countryCode()).execute()
            }
            else -> {
                val zoneApiClient = source as CrashReportHandler
                return zoneApiClient.apiClient.syncZones(currentTimeStr, lastTimeStr, CountryCodes.countryCode()).execute()
            }
        }
    }

    /**
     * Kind 3: the enabled Province row [id] (active mask 1 or 3) of the geo database that is the
     * store. An unknown id is logged and yields a Province with that id and no name.
     */
    fun findProvinceById(id: String): Province {
        val geoDb = store as GeoDb_Impl
        val args = arrayOf(id)
        val stmt = SimpleSQLiteQuery(
            "SELECT * FROM Province WHERE fkProvincia = ? AND disabled = 0 AND (active_mask = 1 OR active_mask = 3) LIMIT 1", args
        )
        geoDb.assertNotSuspendingTransaction()
        val data = queryDatabase(geoDb, stmt, false)
        val province = try {
            // Columns are looked up only once a row exists, so an empty result never throws from a
            // missing column.
            if (data.moveToFirst()) {
                val i18nIndex = getColumnIndexOrThrow(data, "i18n")
                Province(
                    id = data.getString(getColumnIndexOrThrow(data, "fkProvincia")),
                    name = data.getString(getColumnIndexOrThrow(data, "nome")),
                    regionId = data.getString(getColumnIndexOrThrow(data, "fkRegione")),
                    activeMask = data.getInt(getColumnIndexOrThrow(data, "active_mask")),
                    disabled = data.getInt(getColumnIndexOrThrow(data, "disabled")) != 0,
                    i18n = if (data.isNull(i18nIndex)) null else data.getString(i18nIndex),
                )
            } else null
        } finally {
            data.close()
        }
        if (province == null) {
            AppLogger.logErrorWithContext("ProvinceManager", "Cannot find province", null, listOf("findNameBy: sel=[fkProvincia = ?], args=" + AppLogger.formatArgs(args)))
            // The fallback relies on Province's defaults for every field but id. findRegionCode
            // depends on this for its "" result.
            return Province(id = id)
        }
        return province
    }

    /** Kind 3: the key of the region of the province [provinceId] ("" for an unknown province). */
    fun findRegionCode(provinceId: String): String = findProvinceById(provinceId).regionId

    /**
     * Kind 2: the names of the MetroStation rows that [selection] (one ? placeholder, bound to
     * [arg]) picks, through the station store.
     */
    fun findMetroStationNames(selection: String, arg: String): List<String> =
        (store as MultiAdapter).queryStationNames(selection, arg)

    /**
     * Reads the City row for cityId with no disabled or active_mask filter, unlike provinces. It
     * returns the localized name next to the raw nome, or CityName("", "") when the city is
     * unknown.
     */
    fun findCityName(cityId: String): CityName {
        val dataWrapper = store as DataWrapper
        val args = arrayOf(cityId)
        val stmt = SimpleSQLiteQuery("SELECT * FROM City WHERE idComune = ? LIMIT 1", args)
        val geoDb = (dataWrapper.source as SharedHelper).backend as GeoDb_Impl
        geoDb.assertNotSuspendingTransaction()
        val data = queryDatabase(geoDb, stmt, false)
        val cities = try {
            // With LIMIT 1, this list holds at most one City, built by SharedHelper.readCity.
            val list = ArrayList<City>(data.count)
            while (data.moveToNext()) {
                list.add(SharedHelper.readCity(data))
            }
            list
        } finally {
            data.close()
        }
        val city = cities.firstOrNull()
        if (city == null) {
            AppLogger.logErrorWithContext("CityDiskDataSource", "Cannot find city", null, listOf("findNameBy: sel=[idComune = ?], args=" + AppLogger.formatArgs(args)))
            return CityName("", "")
        }
        // The language is lowercased before localizing, so "EN" is passed as "en".
        val language = LocaleHelper.getLanguage().lowercase()
        return CityName(I18nResolver.localize(language, city.i18n, city.nome), city.nome)
    }

    /**
     * query is appended verbatim after WHERE and must contain exactly one ? for zoneId. Kind 5
     * searches Microzone, and any other kind searches Zone. An unmatched selection returns ""
     * after logging.
     */
    fun findZoneName(query: String, zoneId: String): String {
        when (kind) {
            5 -> {
                val repository = store as MicrozoneRepository
                val args = arrayOf(zoneId)
                val stmt = SimpleSQLiteQuery("SELECT * FROM Microzone WHERE " + query, args)
                val geoDb = repository.dataSource.backend as GeoDb_Impl
                geoDb.assertNotSuspendingTransaction()
                val data = queryDatabase(geoDb, stmt, false)
                val nameAndI18n: NameAndI18n? = try {
                    // getColumnIndex returns -1 instead of throwing, so a missing i18n column just
                    // means no translation.
                    val nameIndex = getColumnIndex(data, "nome")
                    val i18nIndex = getColumnIndex(data, "i18n")
                    if (data.moveToFirst()) {
                        val name = if (nameIndex == -1) null else data.getString(nameIndex)
                        val i18n = if (i18nIndex == -1 || data.isNull(i18nIndex)) null else data.getString(i18nIndex)
                        // Because of !!, the picked row must have a non-null nome in a nome
                        // column, or this throws NullPointerException.
                        NameAndI18n(name!!, i18n)
                    } else null
                } finally {
                    data.close()
                }
                // The error log includes the raw selection and the formatted argument, so a
                // failing lookup can be traced.
                if (nameAndI18n == null) {
                    AppLogger.logErrorWithContext("ZoneManager", "Failed to find zone", null, listOf("findNameBy: sel=[" + query + "], args=" + AppLogger.formatArgs(args)))
                    return ""
                }
                val language = LocaleHelper.getLanguage().lowercase()
                return I18nResolver.localize(language, nameAndI18n.i18n, nameAndI18n.nome)
            }
            else -> {
                // This branch is the same as kind 5, except the table is Zone and the database
                // comes from the ObjectHolder behind a TaskListener.
                val taskListener = store as TaskListener
                val args = arrayOf(zoneId)
                val stmt = SimpleSQLiteQuery("SELECT * FROM Zone WHERE " + query, args)
                val geoDb = (taskListener.target as ObjectHolder).geoDb
                geoDb.assertNotSuspendingTransaction()
                val data = queryDatabase(geoDb, stmt, false)
                val nameAndI18n: NameAndI18n? = try {
                    val nameIndex = getColumnIndex(data, "nome")
                    val i18nIndex = getColumnIndex(data, "i18n")
                    if (data.moveToFirst()) {
                        val name = if (nameIndex == -1) null else data.getString(nameIndex)
                        val i18n = if (i18nIndex == -1 || data.isNull(i18nIndex)) null else data.getString(i18nIndex)
                        // The same precondition on nome applies here: a missing or NULL name
                        // throws.
                        NameAndI18n(name!!, i18n)
                    } else null
                } finally {
                    data.close()
                }
                // Both branches log under ZoneManager, so kind 5 failures also appear under that
                // tag.
                if (nameAndI18n == null) {
                    AppLogger.logErrorWithContext("ZoneManager", "Failed to find zone", null, listOf("findNameBy: sel=[" + query + "], args=" + AppLogger.formatArgs(args)))
                    return ""
                }
                val language = LocaleHelper.getLanguage().lowercase()
                return I18nResolver.localize(language, nameAndI18n.i18n, nameAndI18n.nome)
            }
        }
    }
}
