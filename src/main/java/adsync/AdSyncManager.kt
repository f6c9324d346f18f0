package adsync

import ad.AdRepository
import ad.sync.AdSyncNetworkDataSource
import adsource.AdSyncRuntimeEnvironmentFactory
import android.content.ContentValues
import app.common.util.NetworkUtils
import app.network.bookmark.BookmarkApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.AuthFailureException
import it.mivenia.android.sync.SyncHttpException
import json.map.JsonMap
import mapping.AdMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import picker.MultiActionFunction
import properties.AdPropertiesLoader
import sync.AdSyncFunctions

/**
 * The sync of the ads of [user]'s lists (saved, recent, hidden) between the device and the bookmark
 * service: the ads changed on the device go up, and the answer (the lists as the service keeps them)
 * is turned into the AdDetail rows that the sync worker bulk-inserts into the ads' content uri.
 * [networkDataSource] is the sync service the worker hands on (the geo data's, as the tree stands):
 * the ads go through the legacy service's bookmark call.
 */
class AdSyncManager(
    private val user: User,
    private val runtimeEnvironmentFactory: AdSyncRuntimeEnvironmentFactory,
    networkDataSource: AdSyncNetworkDataSource,
    private val adRepository: AdRepository,
    private val adMapper: AdMapper,
    private val gson: Gson,
) {

    /**
     * Runs the sync and gives the rows to write: the ads new to the device and the changed ones
     * (with their downloaded properties), and the ads that the service no longer lists, marked
     * unknown (status 1) for the worker's cleanup. Throws [AuthFailureException] when the service
     * answers 401 and [SyncHttpException] when the call fails.
     */
    fun runAdSync(): List<ContentValues> {
        val userId = user.getId()!!
        val adFlags = adMapper.adFlags
        val adDetailStore = adRepository.dataSource.apiService
        val adDetailDao = adDetailStore.adDetailDao
        runtimeEnvironmentFactory.create().use { processor ->
            // The ads changed on the device, as the sync sends them, keyed by mid.
            val sent = LinkedHashMap<String, Any?>()
            val buildItem = MultiActionFunction(processor, sent, adFlags, 3)
            for (detail in adDetailDao.findModifiedByUserId(userId)) {
                val ref = detail.identity()
                val ad = Ad(id = ref.id, webServicesQuery = hashMapOf("aid" to ref.id, "rty" to ref.type))
                val lastViewTs = detail.lastviewTimestamp?.time?.div(1000)
                val item = buildItem(AdSyncItem(ad, detail.status, lastViewTs, detail.note)) as JsonMap? ?: continue
                sent[processor.buildMidKey(item)] = item
            }

            val response = fetchLists(sent.values.toList())
            adDetailDao.markSyncedByUserId(userId)

            val queues = processor.computeSyncQueues(adFlags, response, sent)
            val changed = entries(queues["add_queue"]) + entries(queues["mod_queue"])
            val rows = ArrayList<ContentValues>()
            if (changed.isNotEmpty()) {
                val pairs = changed.map {
                    val online = (it as Map<*, *>)["online"] as Map<*, *>
                    Pair(online["aid"].toString(), online["rty"].toString())
                }
                @Suppress("UNCHECKED_CAST")
                val params = AdSyncFunctions(11)(pairs) as Map<String, Any>
                val allAdFields = AdPropertiesLoader.load(adRepository, params)
                for (entry in changed) {
                    val item = entry as Map<*, *>
                    val mid = item["mid"].toString()
                    val online = item["online"] as Map<*, *>
                    val local = adDetailStore[mid]
                    rowOf(mid, online, allAdFields[mid] ?: allAdFields[online["aid"].toString()], local)?.let(rows::add)
                }
            }

            // The ads stored on the device that the service no longer lists become unknown.
            val existing = LinkedHashMap<String, Any?>()
            val stored = adDetailDao.findByUserId(userId)
            stored.forEach { detail -> detail.adId?.let { existing[it] = detail } }
            val syncList = processor.buildSyncList(adFlags, existing, response, sent)
            if (syncList["error"] == "0") {
                val listed = entries(syncList["list"]).toSet()
                val written = changed.map { (it as Map<*, *>)["mid"].toString() }.toSet()
                for (detail in stored) {
                    val mid = detail.adId ?: continue
                    if (mid in listed || mid in sent || mid in written || detail.status == STATUS_UNKNOWN) continue
                    rows.add(unknownRowOf(detail))
                }
            }
            return rows
        }
    }

    /** The service's lists of the user's ads after it took in the [items] changed on the device. */
    private fun fetchLists(items: List<Any?>): Map<String, Any?> {
        val api = NetworkUtils.getApiRetrofit().create(BookmarkApi::class.java)
        val body = gson.toJson(mapOf("action" to "sync", "ads" to items))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = api.postBookmark(body).execute()
        val answer = response.body()
        if (response.code() == 401 || answer?.code == 401) {
            throw AuthFailureException(answer?.message ?: response.message())
        }
        if (!response.isSuccessful || answer == null) {
            throw SyncHttpException("Could not get the user's ads due to network request failure", "Error ${response.code()}")
        }
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        return gson.fromJson(answer.body, type)
    }

    /**
     * The AdDetail row of the ad [mid] as the service lists it ([online]: adstate, ad_ts, note,
     * note_ts, lastview_ts, pubtype, pubscad) with its [properties]; it updates the [local] row
     * when there is one. Null when neither the download nor the device has the ad's properties.
     */
    private fun rowOf(mid: String, online: Map<*, *>, properties: Map<String, Any?>?, local: AdDetail?): ContentValues? {
        val json = properties?.let { adMapper.gson.toJson(it) } ?: local?.properties ?: return null
        val values = ContentValues()
        local?.id?.let { values.put("_id", it) }
        values.put("ad_id", mid)
        values.put("user_id", adMapper.user.getId())
        values.put("has_local_changes", false)
        values.put("is_remote_disabled", local?.isRemoteDisabled ?: false)
        values.put("lastview_timestamp", millis(online["lastview_ts"]) ?: local?.lastviewTimestamp?.time ?: 0L)
        values.put("note", online["note"]?.toString() ?: "")
        values.put("note_timestamp", millis(online["note_ts"]) ?: 0L)
        values.put("numviews", local?.numviews ?: 0)
        values.put("remote_timestamp", online["ad_ts"]?.toString()?.toDoubleOrNull()?.toInt() ?: 0)
        values.put("status", statusOf(online["adstate"]?.toString()))
        values.put("remote_published_status", online["pubtype"]?.toString() ?: "")
        values.put("properties", json)
        val fields = properties ?: local?.getPropertiesMap()?.let { map -> map.entries.associate { it.key.toString() to it.value } }
        AdMapper.putMainValues(fields, values)
        AdMapper.putExtraValues(fields, values)
        val adRooms = fields?.get("rooms")
        // As the anonymous ads' sync: a missing rooms value gives 0, one that is not a number 9999.
        values.put("rooms", if (adRooms != null) adRooms.toString().toIntOrNull() ?: 9999 else 0)
        values.put("pubtypeid", local?.pubtypeid ?: 0)
        values.put("expireddate", online["pubscad"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L)
        values.put("pending_transaction", local?.pendingTransaction)
        return values
    }

    /** The whole row of the stored ad [detail] with the unknown status, which the cleanup deletes. */
    private fun unknownRowOf(detail: AdDetail): ContentValues = ContentValues().apply {
        put("_id", detail.id)
        put("ad_id", detail.adId)
        put("user_id", detail.userId)
        put("has_local_changes", false)
        put("is_remote_disabled", detail.isRemoteDisabled)
        put("lastview_timestamp", detail.lastviewTimestamp?.time)
        put("note", detail.note)
        put("note_timestamp", detail.noteTimestamp?.time)
        put("numviews", detail.numviews)
        put("remote_timestamp", detail.remoteTimestamp)
        put("status", STATUS_UNKNOWN)
        put("remote_published_status", detail.remotePublishedStatus)
        put("properties", detail.properties)
        put("price", detail.price)
        put("surface", detail.surface)
        put("rooms", detail.rooms)
        put("pubtypeid", detail.pubtypeid)
        put("expireddate", detail.expireddate)
        put("pending_transaction", detail.pendingTransaction)
        put("creation_date", detail.creationDate?.time)
    }

    /** The status bits of the service's [adState] ("saved|recent"), by the flags of each state. */
    private fun statusOf(adState: String?): Int =
        adState.orEmpty().split("|").fold(0) { acc, state -> acc or (adMapper.adFlags[state]?.toString()?.toIntOrNull() ?: 0) }

    /**
     * The items of a list that the processor's result holds: a JsonMap keeps a list as a map of
     * its items by position ("1", "2", ...).
     */
    private fun entries(value: Any?): List<Any?> = when (value) {
        is Map<*, *> -> value.values.toList()
        is Collection<*> -> value.toList()
        else -> emptyList()
    }

    /** A time of the service (unix seconds, as text or number) in milliseconds; null for none. */
    private fun millis(value: Any?): Long? = value?.toString()?.toDoubleOrNull()?.toLong()?.times(1000)

    companion object {

        /** The status of an ad that the service no longer lists (AdDetailDao.deleteUnlistedByUserId). */
        private const val STATUS_UNKNOWN = 1

        /**
         * The bit of each list state that the service names in an ad's adstate: a recent (consulted)
         * ad 2, a saved one 4, a hidden one 8, as the ads' status column keeps them.
         */
        @JvmStatic
        fun getAdFlags(): Map<String, Any?> = mapOf("recent" to 2, "saved" to 4, "hidden" to 8)
    }
}
