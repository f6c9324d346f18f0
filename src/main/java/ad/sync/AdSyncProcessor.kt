package ad.sync

import app.collections.CollectionUtils
import app.collections.mapToArrayList
import app.logging.AppLogger
import app.util.AppUtils.Companion.asStringMap
import app.util.AppUtils.Companion.mapOfPairs
import app.util.AppUtils.Companion.removeEmptyValues
import app.util.toListOrNull
import ad.datasource.AdDataSource
import com.google.android.gms.internal.measurement.I1_2
import json.map.JsonMap
import java.io.Closeable

class AdSyncProcessor(
    private val adDetailStore: AdDataSource,
    private val hasher: I1_2
) : Closeable {

    fun buildMidKey(map: Map<String, Any?>): String {
        return "MID${hasher.j("${map["rty"]} ${map["aid"]}")}"
    }

    private fun matchesAdState(adState: String?, state: String?) =
        adState?.split("|")?.any { it.equals(state, true) } ?: false

    /**
     * Builds the queue of ads to be added, the queue of ads to be updated
     * and the queue of ads to be downloaded from a [response],
     * skipping the ads already present in [existing].
     * @param adFlags a map of ad states to their int flag values
     * @param response the server response containing the ads
     * @param existing the ads to be skipped, keyed by mid
     * @return A map with the add, mod and download queues and the success flag
     */
    fun computeSyncQueues(
        adFlags: Map<String, Any?>,
        response: Map<String, Any?>,
        existing: LinkedHashMap<String, Any?>,
    ): JsonMap {

        val result = mapOfPairs("success" to "0")

        if (response["data"] == null || response["code"] == null || "0" != response["code"]) {

            return result
        }

        val adsAdd = ArrayList<JsonMap>()
        val adsUpdate = ArrayList<JsonMap>()
        val adsDownload = ArrayList<AdInfo>()

        val data = response["data"].asStringMap()
        val list = data["list"].toListOrNull()

        list?.forEach { value ->

            val map = value as Map<String, Any>

            val aid = map["aid"]
            val rty = map["rty"]
            if (rty == null || aid == null) {
                AppLogger.forwardErrorDefaults(
                    "AdSyncRuntimeEnvironment",
                    "Skipping invalid ad",
                    details = CollectionUtils.wrap(value.toString())
                )

                return@forEach
            }

            val midKey = buildMidKey(map)

            // Skip any already existing ad
            if (existing[midKey] != null) {

                AppLogger.debug("AdSyncRuntimeEnvironment", "Skipping monkey (2) mod for ad: %s", midKey)

                return@forEach
            }

            val localAdDetail = adDetailStore[midKey]

            val adLocalData = localAdDetail?.let {
                mapOf(
                    "status" to "${it.status}",
                    "lastview_timestamp" to it.getFormattedLastview(),
                    "note_timestamp" to it.getFormattedNoteTimestamp(),
                    "remote_timestamp" to it.remote_timestamp?.toLong()?.toString(),
                    "remote_published_status" to (it.remote_published_status ?: ""),
                    "expireddate" to (it.expireddate ?: 0L)
                )
            }

            if (adLocalData == null) {
                val item = mapOfPairs(
                    "online" to value,
                    "mid" to midKey,
                ).apply {
                    removeEmptyValues(this)
                }

                // Add ad to add queue
                adsAdd.add(item)
                adsDownload.add(AdInfo(aid.toString(), rty.toString()))
            } else {
                var modAd =
                    adLocalData["remote_timestamp"]?.toString() != map["ad_ts"]?.toString() ||
                            (matchesAdState(map["adstate"]?.toString(), "saved") &&
                                    !map["note_ts"]?.toString().isNullOrEmpty() &&
                                    adLocalData["note_timestamp"]?.toString() != map["note_ts"]?.toString()) ||
                            (matchesAdState(map["adstate"]?.toString(), "recent") &&
                                    adLocalData["lastview_timestamp"]?.toString() != map["lastview_ts"]?.toString()) ||
                            (matchesAdState(map["adstate"]?.toString(), "published") &&
                                    !map["pubtype"]?.toString().isNullOrEmpty() &&
                                    adLocalData["remote_published_status"]?.toString() != map["pubtype"]?.toString()) ||
                            (matchesAdState(map["adstate"]?.toString(), "published") &&
                                    !map["pubscad"]?.toString().isNullOrEmpty() &&
                                    adLocalData["expireddate"]?.toString() != map["pubscad"]?.toString()) ||
                            adLocalData["status"]?.toString()?.toIntOrNull() !=
                            (map["adstate"]?.toString()?.split("|")
                                ?.fold(0) { acc, flag -> acc or ("${adFlags[flag]}".toIntOrNull() ?: 0) } ?: 0)

                if (modAd) {

                    val modMap = mapOfPairs(
                        "online" to value,
                        "mid" to midKey,
                    ).apply {
                        removeEmptyValues(this)
                    }
                    adsUpdate.add(modMap)
                    adsDownload.add(AdInfo(aid.toString(), rty.toString()))
                }
            }
        }

        val finalList = adsDownload.mapToArrayList { "${it.aid}${it.rty}" }

        result.apply {
            put("add_queue", adsAdd)
            put("mod_queue", adsUpdate)
            put("download_queue", finalList)
            put("success", "1")
        }

        return result
    }

    /**
     * Builds the list of mids of the ads in a [response] that are present in [existing]
     * and not present in [skipping].
     * @param response the server response containing the ads
     * @param existing the ads stored locally, keyed by mid
     * @param skipping the ads to be skipped, keyed by mid
     * @return A map with the list of mids and the error flag
     */
    fun buildSyncList(
        adsFlags: Map<String, Any?>,
        existing: LinkedHashMap<String, Any?>,
        response: Map<String, Any?>,
        skipping: LinkedHashMap<String, Any?>
    ): JsonMap {

        val result = JsonMap().apply {

            put("error", "0")
        }

        if (response["data"] == null || response["code"] == null || response["code"] != "0") {

            result["error"] = "1"
            return result
        }

        val data = response["data"].asStringMap()

        // Extract current existing ID(s)
        val list = data["list"].toListOrNull()?.mapNotNull { value ->

            val map = value as Map<String, Any>

            // Skip invalid ads
            if (map["rty"] == null || map["aid"] == null) {

                AppLogger.forwardErrorDefaults(
                    "AdSyncRuntimeEnvironment",
                    "Skipping invalid ad",
                    details = CollectionUtils.wrap(value.toString())
                )

                return@mapNotNull null
            }

            val midKey = buildMidKey(map)

            // Skip ads that are not stored locally or that have to be skipped
            if (existing[midKey] == null || skipping[midKey] != null) {

                AppLogger.debug("AdSyncRuntimeEnvironment", "Skipping monkey (3) mod for ad: %s", midKey)

                return@mapNotNull null
            }

            return@mapNotNull midKey
        }.orEmpty()

        result["list"] = list

        return result
    }

    override fun close() = Unit

}
