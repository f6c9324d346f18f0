/*
 * Turns server search lists and single search responses into queue payloads and filter payloads
 * for one filter runtime. The runtime is created from the loader at construction, syncFilters
 * writes into its state through FilterSync, and close releases it. parseAddQueue and splitQueues
 * return maps with queue lists and a success flag of "0" or "1". splitQueues compares each remote
 * item with the stored search found by its remote id for the session's user to decide whether the
 * item is new or changed. containsRemoteId reports whether a local search still appears among the
 * remote items.
 */
package app.picker

import ad.detail.ui.ActionDispatcher
import app.common2.CrashReportHandler
import app.helpers.BaseGeoManager
import app.logging.AppLogger
import app.search.data.RoomSearchDataSource
import app.search.state.QueryStringBuilder
import app.startup.EmojiCompatLoader
import util.AppUtils
import filter.FiltersRuntimeEnvironment
import filter.Setting
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import java.io.Closeable
import json.map.JsonMap
import maps.transformValues

/**
 * The loader is used only to create the runtime, and user and settings are used only by
 * splitQueues to look up stored searches.
 */
class SearchSyncSession internal constructor(
    loader: EmojiCompatLoader,
    private val user: User,
    private val settings: RoomSearchDataSource
) : Closeable {
    /**
     * Owned by the session and released in close.
     */
    private val runtime: FiltersRuntimeEnvironment = loader.createConfig()

    /**
     * Wraps the actions, each value transformed by an ActionDispatcher built from 15, the flags
     * and effectiveRecent, under the single key "actions".
     */
    fun buildActionsPayload(
        searchFlags: Map<String, Any?>,
        actions: LinkedHashMap<String, Any>,
        effectiveRecent: LinkedHashMap<String, Any>
    ): JsonMap {
        val result = JsonMap()
        result.put(
            "actions",
            actions.transformValues(
                ActionDispatcher(15, searchFlags, effectiveRecent)
            )
        )
        return result
    }

    override fun close() {
        runtime.close()
    }

    // Builds the add queue from the search list in the "data" entry of the response
    fun parseAddQueue(searchFlags: Map<String, Any?>, data: Map<String, Any?>): JsonMap {
        // Starts as a failure result. It becomes a success only when data.list is present and the
        // response code is the string "0", so an error response yields just {success: "0"}.
        val restDataDefault = AppUtils.mapOfPairs("success" to "0")
        val dataQueue = data["data"]
        if (dataQueue != null && (dataQueue as? Map<*, *>)?.get("list") != null) {
            val code = data["code"]
            // The comparison uses equals on the string "0", so a numeric 0 code does not count as
            // success.
            if (code != null && "0" == code) {
                val responseData = AppUtils.asStringMap(data["data"])
                // When toListOrNull yields null, the add queue is empty but the result still
                // reports success.
                val addQueue = AppUtils.toListOrNull(responseData["list"])
                    ?.mapNotNull { item ->
                        val map = item as Map<String, Any?>
                        // Entries failing hasLocationFilter are dropped. Kept entries wrap the raw
                        // item under "online", together with the recent type flag and its first
                        // and last visit times as timestamp strings.
                        if (BaseGeoManager.hasLocationFilter(map)) {
                            AppUtils.mapOfPairs(
                                "online" to item,
                                "type" to searchFlags["recent"],
                                "lastmodification_timestamp" to
                                        BaseGeoManager.toTimestampString(map["dataPrimaVisita"]),
                                "lastview_timestamp" to BaseGeoManager.toTimestampString(map["dataUltimaVisita"])
                            ).also {
                                // Push times are copied only when present and non-empty in string
                                // form, so an empty string never becomes a timestamp.
                                val lastReceivedPushTime = map["lastReceivedPushTime"]
                                if (lastReceivedPushTime != null && lastReceivedPushTime.toString().isNotEmpty()) {
                                    it.put("lastReceivedPushTime", BaseGeoManager.toTimestampString(map["lastReceivedPushTime"]))
                                }
                                val lastInteractionPushTime = map["lastInteractionPushTime"]
                                if (lastInteractionPushTime != null && lastInteractionPushTime.toString().isNotEmpty()) {
                                    it.put("lastInteractionPushTime", BaseGeoManager.toTimestampString(map["lastInteractionPushTime"]))
                                }
                            }
                        } else null
                    } ?: emptyList()
                restDataDefault.put("add_queue", addQueue)
                restDataDefault.put("success", "1")
            }
        }
        return restDataDefault
    }

    /**
     * Builds {success, filters}, where filters holds the _coredata metadata and search_version. On
     * success the current filter values are merged in as well. Every failure returns early with
     * success "0" and the partial metadata, and filter values written to the runtime state before
     * the failure are not undone. Exceptions thrown by FilterSync's checks propagate out of this
     * method.
     */
    fun syncFilters(response: Map<String, Any?>): LinkedHashMap<String, Any> {
        val container = LinkedHashMap<String, Any?>()
        val remoteFilters = linkedMapOf<String, Any?>(
            "_coredata" to container,
            "search_version" to ServiceLocator.getConfig().schemaVersion
        )
        val result = linkedMapOf<String, Any>(
            "success" to "0",
            "filters" to remoteFilters
        )
        // Null when the response has no last_modification_time. In that case the label below is
        // resolved with the current time in milliseconds instead.
        val lastModificationTimeFromRemote =
            response["last_modification_time"]?.let { BaseGeoManager.toTimestampString(it) }

        // The name comes from resolveLabel, given the response's name (possibly null) and the
        // chosen timestamp.
        container["search_name"] =
            CrashReportHandler(runtime)
                .resolveLabel(
                    response["nomeRicerca"]?.toString(),
                    lastModificationTimeFromRemote ?: System.currentTimeMillis().toString()
                )

        if (lastModificationTimeFromRemote != null) {
            container["lastmodification_timestamp"] = lastModificationTimeFromRemote
        }
        if (response["data"] != null) {
            container["creation_timestamp"] = BaseGeoManager.toTimestampString(response["data"])
        }
        // idRicerca takes priority over idUltimaRicerca. With neither present, remote_id is left
        // out of the metadata.
        val remoteId = when {
            response["idRicerca"] != null -> BaseGeoManager.searchKey(response)
            response["idUltimaRicerca"] != null -> BaseGeoManager.lastSearchKey(response)
            else -> null
        }
        if (remoteId != null) {
            container["remote_id"] = remoteId
        }

        val data = runtime.getState()

        // The schema version is written into the state under search_version before any filter
        // sync, matching the value placed in the payload.
        data.putValue(ServiceLocator.getConfig().schemaVersion, "search_version")

        val secondaryFilter = runtime.secondaryFilter
        // The result of this sync is ignored. Success is judged instead by whether a value now
        // exists under the filter's own id.
        FilterSync.syncFilter(data, secondaryFilter, response)

        val categoryKey = secondaryFilter.id
        val action = data.getValueOrDefault(null, categoryKey)
        // A missing root value stops the sync before the locality filter or any other filter is
        // touched.
        if (action == null) {
            AppLogger.forwardErrorDefaults(
                "SearchSyncRuntimeEnvironment",
                "Root filter is missing from %s",
                null, null, response
            )
            result["success"] = "0"
            return result
        }

        val localityFilter = runtime.mainFilter
        // A null main filter and a failed sync are logged and reported in the same way.
        if (localityFilter == null || !FilterSync.syncFilter(data, localityFilter, response)) {
            AppLogger.forwardErrorDefaults(
                "SearchSyncRuntimeEnvironment",
                "Locality filter is missing"
            )
            result["success"] = "0"
            return result
        }

        // The root value names the group of settings to sync. When the state has no group under
        // that string, every filter in filtersByKey is synced instead.
        val filtersState = runtime.getState()
        val actionModels = (filtersState.filterGroups[action.toString()] as List<Setting>?) ?: filtersState.filtersByKey.values
        // Stops at the first filter that returns false, leaving the filters synced before it
        // applied.
        for (actionModel in actionModels) {
            if (!FilterSync.syncFilter(data, actionModel, response)) {
                AppLogger.forwardErrorDefaults(
                    "SearchSyncRuntimeEnvironment",
                    "Cannot sync filter %s",
                    null, null, actionModel.id
                )
                result["success"] = "0"
                return result
            }
        }
        result["success"] = "1"
        // Filter values are merged after the metadata entries, so a filter key named _coredata or
        // search_version would replace those entries.
        remoteFilters.putAll(runtime.getState().getCurrentFilters().filterMap)
        return result
    }

    /**
     * Puts each remote item that has a location filter into add_queue when no stored search has
     * its remote id. It goes into mod_queue when a stored search exists and differs, and into
     * neither queue when nothing changed. The result always reports success "1".
     */
    fun splitQueues(searchFlags: Map<String, Any?>, local: List<Any?>?): JsonMap {
        val restDataDefault = AppUtils.mapOfPairs("success" to "0")
        val addQueue = mutableListOf<JsonMap>()
        val modQueue = mutableListOf<JsonMap>()
        // A null list yields empty queues with success "1".
        local?.forEach { item ->
            val map = item as Map<String, Any?>
            if (BaseGeoManager.hasLocationFilter(map)) {
                val queueItem = AppUtils.mapOfPairs("online" to item)
                // Recent items use lastSearchKey and visit times. Every other source, not only
                // "saved", is treated as a saved search keyed by searchKey and
                // last_modification_time.
                if ("recent" == map["_source"]) {
                    queueItem["mid"] = BaseGeoManager.lastSearchKey(map)
                    queueItem["type"] = searchFlags["recent"]
                    queueItem["lastmodification_timestamp"] = BaseGeoManager.toTimestampString(map["dataPrimaVisita"])
                    queueItem["lastview_timestamp"] = BaseGeoManager.toTimestampString(map["dataUltimaVisita"])
                } else {
                    queueItem["mid"] = BaseGeoManager.searchKey(map)
                    queueItem["type"] = searchFlags["saved"]
                    queueItem["lastmodification_timestamp"] = BaseGeoManager.toTimestampString(map["last_modification_time"])
                    queueItem["lastview_timestamp"] = BaseGeoManager.toTimestampString(map["last_modification_time"])

                    val lastReceivedPushTime = map["lastReceivedPushTime"]
                    if (lastReceivedPushTime != null && lastReceivedPushTime.toString().isNotEmpty()) {
                        queueItem["lastReceivedPushTime"] = BaseGeoManager.toTimestampString(map["lastReceivedPushTime"])
                    }
                    val lastInteractionPushTime = map["lastInteractionPushTime"]
                    if (lastInteractionPushTime != null && lastInteractionPushTime.toString().isNotEmpty()) {
                        queueItem["lastInteractionPushTime"] = BaseGeoManager.toTimestampString(map["lastInteractionPushTime"])
                    }
                }
                // mid is looked up for this user in settings. A null mid, or no stored search for
                // it, sends the item to add_queue.
                val localSearch = queueItem["mid"]?.toString()?.let { settings.getSearchByRemoteId(user, it) }
                val localEntry = localSearch?.let {
                    mapOf(
                        "found" to "1",
                        "item" to mapOf("_coredata" to QueryStringBuilder.toMap(it))
                    )
                }
                if (localEntry == null) {
                    addQueue.add(queueItem)
                } else if ("recent" == map["_source"] || "saved" == map["_source"]) {
                    val coredata = AppUtils.asStringMap(
                        AppUtils.asStringMap(localEntry["item"])["_coredata"]
                    )
                    // An item needs an update when any of these holds: the stored status equals
                    // the unknown flag; a recent item's last view differs; a saved item's
                    // modification time differs, or a push time that the item carries differs; or
                    // the stored search_version differs from the current schema, whatever the
                    // source. Example: a saved item with an unchanged last_modification_time but a
                    // newer lastReceivedPushTime goes to mod_queue.
                    val needsUpdate = (searchFlags["unknown"]?.toString() == coredata["search_status"]?.toString()) ||
                            ("recent" == map["_source"]
                                    && BaseGeoManager.toTimestampString(map["dataUltimaVisita"]) !=
                                    coredata["lastview_timestamp"]?.toString()) ||
                            ("saved" == map["_source"]
                                    && (BaseGeoManager.toTimestampString(map["last_modification_time"]) !=
                                    coredata["lastmodification_timestamp"]?.toString()
                                    || (map["lastReceivedPushTime"] != null && BaseGeoManager.toTimestampString(map["lastReceivedPushTime"]) !=
                                    coredata["lastReceivedPushTime"]?.toString())
                                    || (map["lastInteractionPushTime"] != null && BaseGeoManager.toTimestampString(map["lastInteractionPushTime"]) !=
                                    coredata["lastInteractionPushTime"]?.toString()))
                                    || ServiceLocator.getConfig().schemaVersion !=
                                    coredata["search_version"])
                    if (needsUpdate) modQueue.add(queueItem)
                }
            }
        }
        restDataDefault["add_queue"] = addQueue
        restDataDefault["mod_queue"] = modQueue
        restDataDefault["success"] = "1"
        return restDataDefault
    }

    /**
     * Returns false only when local's status matches the recent or saved flag and no remote item
     * of that same source has a key equal to local's _coredata remote_id. A null remote list, or
     * any other status, counts as contained.
     */
    fun containsRemoteId(searchFlags: Map<String, Any?>, remoteItems: List<Any?>?, local: Map<String, Any?>): Boolean {
        when {
            remoteItems == null -> return true
            BaseGeoManager.hasSameSearchStatus("recent", local, searchFlags)
                    || BaseGeoManager.hasSameSearchStatus("saved", local, searchFlags) -> {

                return remoteItems.any { item ->
                    val remoteItem = item as Map<String, Any?>
                    // The key is derived with the same functions splitQueues uses for mid:
                    // lastSearchKey for recent items, searchKey for all others.
                    val mid = if ("recent" == remoteItem["_source"]) {
                        BaseGeoManager.lastSearchKey(remoteItem)
                    } else {
                        BaseGeoManager.searchKey(remoteItem)
                    }
                    val source = remoteItem["_source"]
                    (BaseGeoManager.hasSameSearchStatus("saved", local, searchFlags) && "saved" == source ||
                            BaseGeoManager.hasSameSearchStatus(
                                "recent",
                                local,
                                searchFlags
                            ) && "recent" == source) &&
                            mid == AppUtils.asStringMap(local["_coredata"])["remote_id"]
                }
            }

            else -> return true
        }
    }
}
