/*
 * Wraps one untyped source and reads it as the type each member needs. It is a search sync
 * coordinator for deleting searches, an ads repository for loading ads by id, a measurement
 * service for logging events, and a list for the task continuation. loadAllItems and fetchZone
 * report their outcome as SuccessResult or ErrorResult, while execute lets its errors propagate. A
 * source of the wrong type fails at the member's cast.
 */
package app.data.adapter

import android.os.Bundle
import android.text.TextUtils

import java.util.concurrent.CancellationException

import config.AppConfig
import dao.ZoneDao
import app.util5.DispatchHolder
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.search.data.RoomSearchDataSource
import app.map.search2.DelegatingHelper
import repository.AdsRepository
import results.ResultUtils
import zones.SearchZonesBlock

class ZoneListTask(@JvmField val source: Any?) : EventLogger, w5.c_2<Any?, Any?> {

    constructor(list: List<*>) : this(list as Any?)

    constructor(zoneDao: ZoneDao, appConfig: AppConfig) : this(zoneDao)

    // Loads the ads of every id and merges them into a single list.
    /**
     * Deletes the current user's recent searches (status 2, the searches list that offers a
     * delete-all); [source] is the searches' sync coordinator, whose first part is their
     * repository.
     */
    suspend fun execute() {
        // A source of another shape fails at one of these casts with ClassCastException before
        // anything is deleted; the delete itself runs on the IO dispatcher.
        val repository = (source as DelegatingHelper).first as app.search.serialization.SearchRepository
        val dataSource = repository.dataSource as RoomSearchDataSource
        withContext(Dispatchers.IO) { dataSource.deleteSearchesWithStatus(2) }
    }

    suspend fun loadAllItems(page: Int, last: Int, ids: ArrayList<*>?): Any {
        try {
            val allItems = ArrayList<Any?>()
            // Ids are loaded one after another in list order, so ids [4, 9] returning 2 and 3 ads
            // give 5 items, those of 4 first. A null ids, a non-number id or any failed load
            // discards what was gathered and returns an ErrorResult. An empty ids gives an empty
            // success.
            for (id in ids!!) {
                val intValue = (id as Number).toInt()
                val repository = source as AdsRepository
                val response = repository.loadAds(page, last, intValue)
                allItems.addAll(ResultUtils.getList(response) as List<*>)
            }
            val list = allItems.toList()
            return SuccessResult(list)
        } catch (e: Exception) {
            return ErrorResult(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchZone(path: String): Any {
        return try {
            // The block runs on the Default dispatcher; its result must be a List, or the cast
            // fails and becomes an ErrorResult.
            val data = withContext(
                kotlinx.coroutines.Dispatchers.Default,
                SearchZonesBlock(this, path, null) as suspend CoroutineScope.() -> Any?
            )
            SuccessResult(data as List<*>)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    override fun logEvent(appId: String?, eventName: String?, eventParams: Bundle?) {
        // TextUtils.isEmpty treats null and "" alike, so both take the warning path; when
        // measurement is also null, the event is dropped with no log.
        val empty = TextUtils.isEmpty(appId)
        val service = source as MeasurementService
        if (empty) {
            val measurement = service.measurement
            if (measurement != null) {
                val logger = measurement.i
                com.google.android.gms.measurement.internal.a_2.d(logger)
                logger.warn.log(eventName, "AppId not known when logging event")
                return
            }
        } else {
            // A non-empty appId defers the event: it is posted to the service's scheduler together
            // with this logger and all three arguments.
            service.getScheduler().post(DispatchHolder(this, appId, eventName, eventParams, 6))
        }
    }

    override fun then(task: w5.j_2<Any?>): Any? {
        // task is not read; the result depends only on the source list, which is copied into a new
        // ArrayList so that source itself is never passed on.
        val list = ArrayList<Any?>()
        list.addAll(source as List<*>)
        return J3.i_2.t(list)
    }
}
