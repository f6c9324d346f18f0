/*
 * Syncs the user's saved searches with a web service and turns the service's reply into
 * ContentValues rows for the Search table. syncSearches reads searches with local changes and
 * builds numbered params through mapSearchesToParams. A session from sessionHolder wraps them with
 * buildActionsPayload, and getSearches posts them. The session splits the reply into add and
 * modify queues, which fillContentValues and toContentValues turn into rows. syncAnonymousSearches
 * takes the same path for an anonymous user's searches older than a version, sending through
 * convertSearches instead. Both return row values followed by "special" entries that carry raw
 * UPDATE statements, and they leave applying all of them to the caller.
 */
package search.sync2

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.CollectionUtils
import common.DeviceTokens
import content.ContentValuesUtils
import conversions.MapConversions
import app.data.adapter.AnalyticsUtils
import app.common.util.ContextHolder
import core.RequestBodies
import crypt.CryptFactories
import app.resources.DbUtils
import app.environment.AppConfig
import app.map.MapUtils
import helper.Helper
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.sync.AuthFailureException
import it.mivenia.android.sync.SyncHttpException
import json.map.JsonMap
import app.locality2.LocalityRepository
import app.logging.AppLogger
import app.search.state.QueryStringBuilder
import network.SearchSyncNetworkDataSource
import notifications.PushTokenProvider
import numbers.NumberUtils
import picker.NetworkDataSource
import push.ClickListener
import app.map.search2.FilterItemBase
import results.ResultUtils
import app.search.data.RoomSearchDataSource
import app.segment.SegmentStrings
import util.AppUtils
import app.util5.ObjectHolder

/**
 * Every synced row is stamped with user's id. networkDataSource is cast to
 * SearchSyncNetworkDataSource, and pushTokenManager to PushTokenProvider, at the points where they
 * are used, so a different implementation fails there with a ClassCastException.
 * sessionHolder.buildRequest() yields a closable session that each sync step opens inside `use`.
 */
class SearchSyncManager(
    @JvmField val user: User,
    @JvmField val networkDataSource: NetworkDataSource,
    @JvmField val searchDataSource: RoomSearchDataSource,
    @JvmField val sessionHolder: ObjectHolder,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val pushTokenManager: ClickListener,
    @JvmField val gson: Gson,
    @JvmField val localityRepository: LocalityRepository,
    @JvmField val appConfig: AppConfig
) {

    /**
     * Keys are 1-based position strings, the shape the actions payload expects. The counter
     * advances before the try, so a search whose params fail keeps its slot empty instead of
     * shifting later keys: with three searches where the second throws, the result holds only "1"
     * and "3". An empty list gives an empty map.
     */
    fun mapSearchesToParams(searches: ArrayList<Search>): LinkedHashMap<String, Any?> {
        val result = LinkedHashMap<String, Any?>()

        if (searches.isEmpty()) {
            AppLogger.info("SearchSync", "No searches to sync")
        } else {
            var counter = 0
            AppLogger.debug(
                "SearchSync", "Found %d searches to sync",
                searches.size
            )

            for (search in searches) {
                ++counter
                try {
                    // A crypt object is created for each search's own version and closed by `use`
                    // after its params are built. Any failure here, including creation, is only
                    // logged.
                    CryptFactories.create(contextHolder.context, search.version).use {
                        result[counter.toString()] =
                            AppUtils.buildSearchParams(search, it)
                    }
                } catch (exc: Exception) {
                    AppLogger.logThrowable("SearchSync", exc)
                }
            }
        }

        return result
    }

    /**
     * Posts the serialized actions and returns the decoded data map. A call counts as successful
     * only if the HTTP status is successful, a body is present and body.isSuccess() is true;
     * otherwise ResultUtils.getOrThrow throws the exception built below.
     */
    fun convertSearches(actions: JsonMap): Map<String, Any?> {
        val params = buildActionsParams(actions)
        val dataSource = networkDataSource as SearchSyncNetworkDataSource
        val response = dataSource.service.convertSearches(RequestBodies.fromMap(params)).execute()
        val raw = response.raw()
        val body = response.body()
        val result = if (raw.isSuccessful && body != null && body.isSuccess()) {
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            val converted: Map<String, Any?> = dataSource.gson.fromJson(body.getData(), type)
            SuccessResult(converted)
        } else {
            // On an HTTP success with a missing or failed body, the body's own code is used, or
            // 500 when there is no body. Otherwise the HTTP status is used. For example, HTTP 200
            // with body code 401 gives AuthFailureException carrying the body data, and HTTP 503
            // gives SyncHttpException with "Error 503".
            val code = if (raw.isSuccessful) body?.getCode() ?: 500 else raw.code
            val message = if (raw.isSuccessful) body?.getData() else response.errorBody()?.string()
            val exception = if (code == 401) {
                AuthFailureException(message)
            } else {
                SyncHttpException(
                    "Could not get remote searches due to network request failure",
                    "Error $code - params: $params"
                )
            }
            ErrorResult(exception)
        }

        @Suppress("UNCHECKED_CAST")
        return ResultUtils.getOrThrow(result) as Map<String, Any?>
    }

    /**
     * Converts each queued remote entry into ContentValues and writes them into values starting at
     * startIndex. The counter only advances on a successful conversion, so results are packed with
     * no gaps and the unused trailing slots stay null. For example, with startIndex 3 and four
     * entries where the second fails, slots 3, 4 and 5 are filled and slot 6 stays null.
     * Exceptions from toContentValues are not caught and end the whole fill.
     */
    fun fillContentValues(
        sessionHolder: ObjectHolder,
        map: Map<String, Map<String, Any?>>,
        values: Array<ContentValues?>,
        startIndex: Int
    ) {
        val keys = map.keys.toMutableList()

        // Orders the keys numerically so that "10" follows "2". Keys that are not integers map to
        // null, which compareBy sorts ahead of every number.
        keys.sortWith(compareBy<String> { it.toIntOrNull() })
        var counter = 0
        for (k in keys) {
            // A fresh session is opened and closed for every entry.
            sessionHolder.buildRequest().use { session ->
                val item = map[k]!!
                @Suppress("UNCHECKED_CAST")
                val filters = (item["online"] as Map<String, Any>?)?.let { session.syncFilters(it) }
                if (filters != null && CollectionUtils.isValid(filters)) {
                    values[startIndex + counter] = toContentValues(item, filters)
                    ++counter
                } else if (item["online"] != null) {
                    AppLogger.logErrorWithContext(
                        "SearchSync",
                        "Failed to convert search from ws to domain model",
                        null,
                        Helper.get(gson.toJson(item["online"]))
                    )
                }
            }
        }
    }

    /**
     * Builds a Search from converted["filters"] and copies its columns first. Then the remote
     * entry in map overrides some of them. The order matters: a ContentValues put replaces any
     * earlier value for the same key, so remote_id, has_local_changes, user_id, status and both
     * timestamps end up with the remote values whenever those are present.
     */
    fun toContentValues(map: Map<String, Any?>, converted: Map<String, Any?>): ContentValues {
        val filters = converted["filters"] as? Map<*, *>
        val user = this.user
        val search = QueryStringBuilder.fromFilters(filters, null, user)
        @Suppress("UNCHECKED_CAST")
        val online = map["online"] as Map<String, Any>

        // The locality is stored only when offline mode is not allowed
        if (!appConfig.isOfflineSupport) {
            val localityName = online["localityName"]
            if (localityName != null) {
                // The location comes from the rebuilt search plus the remote locality name, and it
                // is reported only when locationFromSearch finds one.
                val location = MapUtils.locationFromSearch(search, localityName.toString())
                if (location != null) {
                    localityRepository.reportLocation(location)
                }
            }
        }

        val dataSource = searchDataSource
        // If the filters cannot be rebuilt into a Search, the exception propagates through
        // fillContentValues and aborts the caller's sync.
        if (search == null) {
            throw SearchNotFoundException("Search cannot be nullable")
        }

        val values = ContentValues()
        val id = search._id
        if (id != null) {
            values.put("_id", id)
        }
        val creationTimestamp = search.creation_timestamp
        if (creationTimestamp != null) {
            values.put("creation_timestamp", creationTimestamp.time)
        }
        values.put("filters_hash_code", search.filters_hash_code)
        // A null has_local_changes is written as 0, the same as false.
        values.put("has_local_changes", if (search.has_local_changes == true) 1 else 0)
        values.put("lastmodification_timestamp", search.lastmodification_timestamp)
        val lastviewTimestamp = search.lastview_timestamp
        if (lastviewTimestamp != null) {
            values.put("lastview_timestamp", lastviewTimestamp.time)
        }
        values.put("name", search.name)
        values.put("numviews", search.numviews)
        values.put("remote_id", search.remote_id)
        values.put("status", search.status)
        values.put("version", search.version)
        values.put("user_id", search.user_id)
        // Filters are stored as JSON through the data source's own converters, the same format
        // readSearches parses back.
        values.put("filters", dataSource.converters.toJson(search.filters))

        // A remote "mid" wins over any remote_id derived from the filters.
        if (map["mid"] != null) {
            values.put("remote_id", map["mid"].toString())
        }
        // Rows coming from the server never carry local changes and always belong to the current
        // user, whatever the filters said.
        values.put("has_local_changes", false)
        values.put("user_id", user.getId())

        // The modification time is stored as received. The view and push times below are
        // multiplied by 1000, so a remote "1600000000" becomes 1600000000000.
        val lastModification = map["lastmodification_timestamp"]?.toString()?.toLong()
        if (lastModification != null) {
            values.put("lastmodification_timestamp", lastModification)
        }
        val lastView = map["lastview_timestamp"]?.toString()?.toLong()
        if (lastView != null) {
            values.put("lastview_timestamp", lastView * 1000)
        }
        // The remote type becomes the status column, using codes such as those in statusCodesMap
        // ("4" for saved).
        val type = map["type"]?.toString()?.toInt()
        if (type != null) {
            values.put("status", type)
        }
        val lastReceivedPush = map["lastReceivedPushTime"]?.toString()?.toLong()
        if (lastReceivedPush != null) {
            values.put("lastReceivedPushTimestamp", lastReceivedPush * 1000)
        }
        val lastInteractionPush = map["lastInteractionPushTime"]?.toString()?.toLong()
        if (lastInteractionPush != null) {
            values.put("lastInteractionPushTimestamp", lastInteractionPush * 1000)
        }

        // A notification flag is true only when its string form is exactly "1". When absent, push
        // and email default to enabled, while realtime and daily default to disabled.
        val pushFlag = online["flagPushNotification"]
        if (pushFlag != null) {
            values.put("isPushEnabled", pushFlag.toString() == "1")
        } else {
            values.put("isPushEnabled", true)
        }
        val emailFlag = online["flagEmailNotification"]
        if (emailFlag != null) {
            values.put("isEmailEnabled", emailFlag.toString() == "1")
        } else {
            values.put("isEmailEnabled", true)
        }
        val realtimeFlag = online["flagNotificationRealtime"]
        if (realtimeFlag != null) {
            values.put("isImmediatePushEnabled", realtimeFlag.toString() == "1")
        } else {
            values.put("isImmediatePushEnabled", false)
        }
        val dailyFlag = online["flagNotificationDaily"]
        if (dailyFlag != null) {
            values.put("isDailyPushEnabled", dailyFlag.toString() == "1")
        } else {
            values.put("isDailyPushEnabled", false)
        }
        // A missing count is stored as 0 rather than left unset.
        val totNewAds = online["totNewAds"]
        if (totNewAds != null) {
            values.put("totNewAds", NumberUtils.parseInt(totNewAds.toString()))
        } else {
            values.put("totNewAds", 0)
        }
        // notificationTimestamps and pushIds are stored as the value's string form. When absent,
        // the key is left out of the ContentValues entirely.
        val notificationTimestamps = online["notificationTimestamps"]
        if (notificationTimestamps != null) {
            values.put("notificationTimestamps", notificationTimestamps.toString())
        }
        val pushIds = online["pushIds"]
        if (pushIds != null) {
            values.put("pushIds", pushIds.toString())
        }
        // Unlike the other flags, an absent active-search flag puts nothing, so the column keeps
        // whatever the write path would otherwise give it.
        val activeSearchFlag = online["flagActiveSearchEnabled"]
        if (activeSearchFlag != null) {
            values.put("isActiveSearchEnabled", activeSearchFlag.toString() == "1")
        }
        return values
    }

    /**
     * Maps every row left in the cursor, advancing with moveToNext from its current position, into
     * a Search. requireColumnIndex is used for every column, so a query that does not select all
     * of them fails before any row is read. Nullable columns become null fields.
     */
    private fun readSearches(cursor: Cursor): ArrayList<Search> {
        val _cursorIndexOfId = AppUtils.requireColumnIndex(cursor, "_id")
        val _cursorIndexOfCreationTimestamp = AppUtils.requireColumnIndex(cursor, "creation_timestamp")
        val _cursorIndexOfFiltersHashCode = AppUtils.requireColumnIndex(cursor, "filters_hash_code")
        val _cursorIndexOfHasLocalChanges = AppUtils.requireColumnIndex(cursor, "has_local_changes")
        val _cursorIndexOfLastModificationTimestamp = AppUtils.requireColumnIndex(cursor, "lastmodification_timestamp")
        val _cursorIndexOfLastViewTimestamp = AppUtils.requireColumnIndex(cursor, "lastview_timestamp")
        val _cursorIndexOfName = AppUtils.requireColumnIndex(cursor, "name")
        val _cursorIndexOfNumViews = AppUtils.requireColumnIndex(cursor, "numviews")
        val _cursorIndexOfRemoteId = AppUtils.requireColumnIndex(cursor, "remote_id")
        val _cursorIndexOfStatus = AppUtils.requireColumnIndex(cursor, "status")
        val _cursorIndexOfVersion = AppUtils.requireColumnIndex(cursor, "version")
        val _cursorIndexOfUserId = AppUtils.requireColumnIndex(cursor, "user_id")
        val _cursorIndexOfFilters = AppUtils.requireColumnIndex(cursor, "filters")
        val _cursorIndexOfLastReceivedPushTimestamp = AppUtils.requireColumnIndex(cursor, "lastReceivedPushTimestamp")
        val _cursorIndexOfLastInteractionPushTimestamp = AppUtils.requireColumnIndex(cursor, "lastInteractionPushTimestamp")
        val _cursorIndexOfIsPushEnabled = AppUtils.requireColumnIndex(cursor, "isPushEnabled")
        val _cursorIndexOfIsEmailEnabled = AppUtils.requireColumnIndex(cursor, "isEmailEnabled")
        val _cursorIndexOfIsImmediatePushEnabled = AppUtils.requireColumnIndex(cursor, "isImmediatePushEnabled")
        val _cursorIndexOfIsDailyPushEnabled = AppUtils.requireColumnIndex(cursor, "isDailyPushEnabled")
        val _cursorIndexOfTotNewAds = AppUtils.requireColumnIndex(cursor, "totNewAds")
        val _cursorIndexOfNotificationTimestamps = AppUtils.requireColumnIndex(cursor, "notificationTimestamps")
        val _cursorIndexOfIsActiveSearchEnabled = AppUtils.requireColumnIndex(cursor, "isActiveSearchEnabled")
        val _cursorIndexOfPushIds = AppUtils.requireColumnIndex(cursor, "pushIds")
        // Sized from the cursor's row count, so one allocation usually holds the whole result.
        val _result = ArrayList<Search>(cursor.count)

        while (cursor.moveToNext()) {
            val item = Search()
            val _tmpId: Long?
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null
            } else {
                _tmpId = cursor.getLong(_cursorIndexOfId)
            }

            item._id = _tmpId
            val _tmp: Long?
            if (cursor.isNull(_cursorIndexOfCreationTimestamp)) {
                _tmp = null
            } else {
                _tmp = cursor.getLong(_cursorIndexOfCreationTimestamp)
            }

            // Dates are stored as long values and turned back into Date objects through
            // AnalyticsUtils.toDate.
            item.creation_timestamp = AnalyticsUtils.toDate(_tmp)
            val _tmpFiltersHashCode: String?
            if (cursor.isNull(_cursorIndexOfFiltersHashCode)) {
                _tmpFiltersHashCode = null
            } else {
                _tmpFiltersHashCode = cursor.getString(_cursorIndexOfFiltersHashCode)
            }

            item.filters_hash_code = _tmpFiltersHashCode
            val _tmp_1: Int?
            if (cursor.isNull(_cursorIndexOfHasLocalChanges)) {
                _tmp_1 = null
            } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfHasLocalChanges)
            }

            val _tmpHasLocalChanges: Boolean?
            _tmpHasLocalChanges = if (_tmp_1 != null) {
                _tmp_1 != 0
            } else {
                null
            }

            item.has_local_changes = _tmpHasLocalChanges
            // This timestamp is read as an Int, while the other timestamps are read as Long.
            val _tmpLastModificationTimestamp: Int?
            if (cursor.isNull(_cursorIndexOfLastModificationTimestamp)) {
                _tmpLastModificationTimestamp = null
            } else {
                _tmpLastModificationTimestamp = cursor.getInt(_cursorIndexOfLastModificationTimestamp)
            }

            item.lastmodification_timestamp = _tmpLastModificationTimestamp
            val _tmpLastViewTimestamp: Long?
            if (cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
                _tmpLastViewTimestamp = null
            } else {
                _tmpLastViewTimestamp = cursor.getLong(_cursorIndexOfLastViewTimestamp)
            }

            item.lastview_timestamp = AnalyticsUtils.toDate(_tmpLastViewTimestamp)
            val _tmpName: String?
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName)
            }

            item.name = _tmpName
            val _tmpNumviews: Int?
            if (cursor.isNull(_cursorIndexOfNumViews)) {
                _tmpNumviews = null
            } else {
                _tmpNumviews = cursor.getInt(_cursorIndexOfNumViews)
            }

            item.numviews = _tmpNumviews
            val _tmpRemoteId: String?
            if (cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null
            } else {
                _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId)
            }

            item.remote_id = _tmpRemoteId
            val _tmpStatus: Int?
            if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null
            } else {
                _tmpStatus = cursor.getInt(_cursorIndexOfStatus)
            }

            item.status = _tmpStatus
            val _tmpVersion: String?
            if (cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null
            } else {
                _tmpVersion = cursor.getString(_cursorIndexOfVersion)
            }

            item.version = _tmpVersion
            val _tmpUserId: Long?
            if (cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null
            } else {
                _tmpUserId = cursor.getLong(_cursorIndexOfUserId)
            }

            item.user_id = _tmpUserId
            val _tmp_2: String?
            if (cursor.isNull(_cursorIndexOfFilters)) {
                _tmp_2 = null
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfFilters)
            }

            // The JSON text written by toContentValues is parsed back into a map here.
            item.filters = AnalyticsUtils.parseMap(_tmp_2)
            val _tmpLastReceivedPushTimestamp: Long?
            if (cursor.isNull(_cursorIndexOfLastReceivedPushTimestamp)) {
                _tmpLastReceivedPushTimestamp = null
            } else {
                _tmpLastReceivedPushTimestamp = cursor.getLong(_cursorIndexOfLastReceivedPushTimestamp)
            }

            item.lastReceivedPushTimestamp = _tmpLastReceivedPushTimestamp
            val _tmpLastInteractionPushTimestamp: Long?
            if (cursor.isNull(_cursorIndexOfLastInteractionPushTimestamp)) {
                _tmpLastInteractionPushTimestamp = null
            } else {
                _tmpLastInteractionPushTimestamp = cursor.getLong(_cursorIndexOfLastInteractionPushTimestamp)
            }

            item.lastInteractionPushTimestamp = _tmpLastInteractionPushTimestamp
            // The four notification flags and totNewAds are read without a null check and treated
            // as non-null values, with any nonzero flag counting as true.
            val _tmpIsPushEnabled: Int
            _tmpIsPushEnabled = cursor.getInt(_cursorIndexOfIsPushEnabled)
            item.isPushEnabled = _tmpIsPushEnabled != 0
            val _tmpIsEmailEnabled: Int
            _tmpIsEmailEnabled = cursor.getInt(_cursorIndexOfIsEmailEnabled)
            item.isEmailEnabled = _tmpIsEmailEnabled != 0
            val _tmpIsImmediatePushEnabled: Int
            _tmpIsImmediatePushEnabled = cursor.getInt(_cursorIndexOfIsImmediatePushEnabled)
            item.isImmediatePushEnabled = _tmpIsImmediatePushEnabled != 0
            val _tmpIsDailyPushEnabled: Int
            _tmpIsDailyPushEnabled = cursor.getInt(_cursorIndexOfIsDailyPushEnabled)
            item.isDailyPushEnabled = _tmpIsDailyPushEnabled != 0
            val _tmpTotNewAds: Int
            _tmpTotNewAds = cursor.getInt(_cursorIndexOfTotNewAds)
            item.totNewAds = _tmpTotNewAds
            val _tmpNotificationTimestamps: String?
            if (cursor.isNull(_cursorIndexOfNotificationTimestamps)) {
                _tmpNotificationTimestamps = null
            } else {
                _tmpNotificationTimestamps = cursor.getString(_cursorIndexOfNotificationTimestamps)
            }

            item.notificationTimestamps = _tmpNotificationTimestamps
            val _tmp_3: Int?
            if (cursor.isNull(_cursorIndexOfIsActiveSearchEnabled)) {
                _tmp_3 = null
            } else {
                _tmp_3 = cursor.getInt(_cursorIndexOfIsActiveSearchEnabled)
            }

            val _tmpIsActiveSearchEnabled: Boolean?
            _tmpIsActiveSearchEnabled = if (_tmp_3 != null) {
                _tmp_3 != 0
            } else {
                null
            }

            item.isActiveSearchEnabled = _tmpIsActiveSearchEnabled
            val _tmpPushIds: String?
            if (cursor.isNull(_cursorIndexOfPushIds)) {
                _tmpPushIds = null
            } else {
                _tmpPushIds = cursor.getString(_cursorIndexOfPushIds)
            }

            item.pushIds = _tmpPushIds
            _result.add(item)
        }

        return _result
    }

    /**
     * Same request and error handling as convertSearches, but against the getSearches endpoint.
     * syncSearches later requires the decoded map to hold "data" and a "code" of "0".
     */
    fun getSearches(actions: JsonMap): Map<String, Any?> {
        val params = buildActionsParams(actions)
        val dataSource = networkDataSource as SearchSyncNetworkDataSource
        val response = dataSource.service.getSearches(RequestBodies.fromMap(params)).execute()
        val raw = response.raw()
        val body = response.body()
        val result = if (raw.isSuccessful && body != null && body.isSuccess()) {
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            val searches: Map<String, Any?> = dataSource.gson.fromJson(body.getData(), type)
            SuccessResult(searches)
        } else {
            val code = if (raw.isSuccessful) body?.getCode() ?: 500 else raw.code
            val message = if (raw.isSuccessful) body?.getData() else response.errorBody()?.string()
            val exception = if (code == 401) {
                AuthFailureException(message)
            } else {
                SyncHttpException(
                    "Could not get remote searches due to network request failure",
                    "Error $code - params: $params"
                )
            }
            ErrorResult(exception)
        }

        @Suppress("UNCHECKED_CAST")
        return ResultUtils.getOrThrow(result) as Map<String, Any?>
    }

    /**
     * Sends an anonymous user's searches older than version to the conversion endpoint. It returns
     * their converted rows, an update that sets those local searches to status 1, and a
     * has_local_changes cleanup. Each early exit returns an empty list.
     */
    fun syncAnonymousSearches(version: String): ArrayList<ContentValues> {
        AppLogger.info("SearchSync", "Beginning sync for anonymous user")
        val result = ArrayList<ContentValues>()
        val user = this.user

        // Only an explicit false stops the sync, so a null is_anonymous is treated as anonymous.
        if (user.is_anonymous == false) {
            AppLogger.debug("SearchSync", "User is not anonymous, bail")
            return result
        }

        // hasLocalChanges false routes to searchDataSource.getSearchesToUpdate, with version
        // passed as the upper bound.
        val toSync: ArrayList<Search> = getLocalSearches(user, false, version)
        if (toSync.isEmpty()) {
            AppLogger.debug("SearchSync", "No search to convert with version < %s", version)
            return result
        }

        val searchesParams = LinkedHashMap<String, Any?>()
        var counter = 0
        for (search in toSync) {
            ++counter
            // The crypt object is created outside the try here, unlike in mapSearchesToParams. A
            // failure to create it therefore propagates instead of being logged.
            CryptFactories.create(contextHolder.context, search.version).use {
                try {
                    searchesParams[counter.toString()] = AppUtils.buildSearchParams(search, it)
                } catch (exc: Exception) {
                    AppLogger.logThrowable("SearchSync", exc)
                }
            }
        }

        val holder = this.sessionHolder
        holder.buildRequest().use { session ->
            val deviceParams = LinkedHashMap<String, Any?>()
            // No device token is sent for anonymous users, so the device params stay empty.
            val actions = session.buildActionsPayload(statusCodesMap, searchesParams as LinkedHashMap<String, Any>, deviceParams as LinkedHashMap<String, Any>)
            if (actions["actions"] == null) {
                AppLogger.forwardErrorDefaults("SearchSync", "Could not retrieve ws actions param")
                return result
            }

            @Suppress("UNCHECKED_CAST")
            val responses = actions["actions"] as Map<String, Any>
            // Every action is tagged "outdated" in place before the payload is serialized, so each
            // one sent carries that type.
            for (action in responses.values) {
                @Suppress("UNCHECKED_CAST")
                (action as MutableMap<String, Any>)["type"] = "outdated"
            }

            // convertSearches throws on any failed request. The exception leaves this method after
            // `use` closes the session.
            val split = session.parseAddQueue(statusCodesMap, convertSearches(actions))
            if (!CollectionUtils.isValid(split)) {
                AppLogger.debug("SearchSync", "Could not convert searches, check failed")
                return result
            }

            @Suppress("UNCHECKED_CAST")
            val addQueue = (split["add_queue"] as Map<String, Map<String, Any?>>?)!!
            val size = addQueue.size
            val arr = arrayOfNulls<ContentValues>(size)
            fillContentValues(holder, addQueue, arr, 0)

            // Null slots left by fillContentValues for failed conversions are dropped here.
            var i = 0
            while (i < size) {
                val element = arr[i]
                if (element != null) {
                    result.add(element)
                }
                i++
            }

            if (!toSync.isEmpty()) {
                AppLogger.debug("SearchSync", "Updating all local searches to the UNKNOWN status")

                // Local ids are joined into the IN list, so ids 4 and 7 give "IN(4,7)". The
                // selection arguments bind status 1, the "unknown" code in statusCodesMap, and
                // then the user id.
                val searches = toSync.joinToString(",") { it._id.toString() }
                val values = ContentValues()
                values.put("special", true)
                values.put("update_query", "UPDATE Search SET status=? WHERE _id IN($searches) AND user_id=?")
                values.put("operation_type", "unknown")
                values.put("selection_args", "1," + user.getId())
                result.add(values)
                AppLogger.debug("SearchSync", "Adding update-to-Unknown operation")
            } else {
                AppLogger.debug("SearchSync", "No Searches need to be updated to the UNKNOWN status")
            }

            // Appended last, and only when some other entry was produced. It clears
            // has_local_changes on all of the user's searches, not just those sent.
            if (!result.isEmpty()) {
                AppLogger.debug("SearchSync", "Cleaning up has_local_changes flags")

                val values = ContentValues()
                values.put("special", true)
                values.put(
                    "update_query",
                    "UPDATE Search SET has_local_changes=0 WHERE has_local_changes = 1 AND user_id=?"
                )
                values.put("selection_args", user.getId().toString())
                result.add(values)
            }

            AppLogger.debug("SearchSync", "Returning from syncForAnonymous")
        }
        return result
    }

    /**
     * With hasLocalChanges false, the data source's getSearchesToUpdate does the lookup. With
     * true, it runs a raw query for the user's changed searches, also limited to versions below
     * version when one is given. The user must have an id, or the `!!` throws.
     */
    fun getLocalSearches(user: User, hasLocalChanges: Boolean, version: String?): ArrayList<Search> {
        if (!hasLocalChanges) {
            return searchDataSource.getSearchesToUpdate(user, version)
        }

        val dao = searchDataSource.searchDao
        val userId = user.getId()!!

        // The placeholder count passed to acquire must match the number of `?` in the statement: 3
        // with the version clause, 2 without.
        val sql = if (version != null) {
            FilterItemBase.acquire(
                3,
                "SELECT * FROM Search WHERE user_id = ? AND has_local_changes = ? AND version < ?"
            )
        } else {
            FilterItemBase.acquire(
                2,
                "SELECT * FROM Search WHERE user_id = ? AND has_local_changes = ?"
            )
        }

        sql.bindLong(1, userId)
        // has_local_changes is bound as 1, so only flagged rows are returned.
        sql.bindLong(2, 1L)
        if (version != null) {
            sql.bindString(3, version)
        }
        val connection = dao.database

        // Fails when called inside a suspending transaction, since the query below runs
        // synchronously on this thread.
        connection.assertNotSuspendingTransaction()
        val cursor = DbUtils.query(
            connection,
            sql,
            false
        )

        // The cursor is closed and the statement released even if reading throws.
        try {
            return readSearches(cursor)
        } finally {
            cursor.close()
            sql.release()
        }
    }

    /**
     * Flattens the values of actions["actions"] into a JSON array string under the single key
     * "actions". For example, {"1": a, "2": b} becomes {"actions": "[a,b]"}, in the map's
     * iteration order. A payload without "actions" fails the cast.
     */
    fun buildActionsParams(actions: JsonMap): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val param = actions["actions"] as Map<String, Any>
        val list = MapConversions.toList(param) { it.value }
        return SegmentStrings.singletonMap("actions", gson.toJson(list, List::class.java))
    }

    /**
     * Runs a full sync for the current user and returns new and changed rows, status-1 updates,
     * and a has_local_changes cleanup, in that order. Searches with local changes are sent with an
     * optional device token. The reply's list is split into add and modify queues, and local
     * searches the server no longer lists are marked status 1. Every early exit returns whatever
     * has been collected so far, which is an empty list up to the point the status update is
     * added.
     */
    fun syncSearches(): ArrayList<ContentValues> {
        val pushTokenManager = this.pushTokenManager
        AppLogger.info("SearchSync", "Beginning searches sync")
        val result = ArrayList<ContentValues>()
        val user = this.user
        val toSync: ArrayList<Search> = getLocalSearches(user, true, null)
        val holder = this.sessionHolder
        holder.buildRequest().use { transaction ->
            val params = mapSearchesToParams(toSync)

            // Add the push token if not null
            val deviceParams = LinkedHashMap<String, Any?>()
            // The token is attached only for a user that is explicitly not anonymous and when
            // messaging is enabled. Only its type is logged below, never its value.
            if (user.is_anonymous == false && ServiceLocator.getConfig().isMessagingEnabled) {
                val provider = pushTokenManager as PushTokenProvider
                val context = provider.context
                if (DeviceTokens.get(context) != null) {
                    val token = DeviceTokens.get(provider.context)!!
                    deviceParams["device_token"] = token
                    deviceParams["device_token_type"] = provider.tokenType

                    AppLogger.info(
                        "SearchSync",
                        "Put device_token: %s",
                        deviceParams["device_token_type"]
                    )
                }
            }

            val actions = transaction.buildActionsPayload(statusCodesMap, params as LinkedHashMap<String, Any>, deviceParams as LinkedHashMap<String, Any>)
            if (actions["actions"] == null) {
                AppLogger.logError("SearchSync", "runtime environment returned no output data", null)
                return result
            }

            val remote = getSearches(actions)
            // Any reply whose "code" is not the string "0", or that has no data, ends the sync
            // quietly with nothing to apply.
            if (remote["data"] == null || "0" != remote["code"]) {
                return result
            }

            // The server's list, with null entries removed. It may itself be null when data has no
            // "list" entry.
            val remoteList = AppUtils.toListOrNull(AppUtils.asStringMap(remote["data"])["list"])?.filterNotNull()
            val split = transaction.splitQueues(statusCodesMap, remoteList)
            if (!CollectionUtils.isValid(split)) {
                AppLogger.logError("SearchSync", "getLocalSearchesChangesFromRemote return invalid value", null)
                return result
            }

            // Searches without local changes that the server does not report by remote id are
            // queued for status 1. Each search is wrapped under "_coredata" for that lookup.
            val upToDate = getLocalSearches(user, false, null)
            AppLogger.info("SearchSync", "Found %d already up-to-date searches", upToDate.size)
            val toUnknown = ArrayList<String>()
            for (search in upToDate) {
                val searchMap = QueryStringBuilder.toMap(search)
                val localId =
                    if (!transaction.containsRemoteId(
                            statusCodesMap,
                            remoteList, mapOf("_coredata" to searchMap)
                        )
                    ) {
                        search._id!!.toString()
                    } else {
                        null
                    }

                if (localId != null) {
                    toUnknown.add(localId)
                }
            }

            AppLogger.debug("SearchSync", "toUnknownStatus: %d", toUnknown.size)
            if (!toUnknown.isEmpty()) {
                AppLogger.debug("SearchSync", "Updating all Search to the UNKNOWN status")
                // Built the same way as the anonymous path's IN list, binding status 1 and the
                // user id.
                val searches = toUnknown.joinToString(",") { it }
                result.add(
                    ContentValuesUtils.toContentValues(
                        Pair("special", true),
                        Pair(
                            "update_query",
                            "UPDATE Search SET status=? WHERE _id IN($searches) AND user_id=?"
                        ),
                        Pair("operation_type", "unknown"),
                        Pair("selection_args", "1," + user.getId())
                    )
                )
                AppLogger.debug("SearchSync", "Adding update-to-Unknown operation")
            } else {
                AppLogger.debug("SearchSync", "No Searches need to be updated to the UNKNOWN status")
            }

            @Suppress("UNCHECKED_CAST")
            val addQueue = split["add_queue"] as Map<String, Map<String, Any?>>?
            @Suppress("UNCHECKED_CAST")
            val modQueue = split["mod_queue"] as Map<String, Map<String, Any?>>?
            if (addQueue == null || modQueue == null) {
                AppLogger.logError("SearchSync", "add_queue or mod_queue null", null)
                return result
            }

            // Adds fill from slot 0 and modifications from addQueue.size. Because each fill packs
            // its own results, a failed add leaves a null gap before the modifications: with three
            // adds where one fails and two mods, slots 0 and 1 hold adds, slot 2 is null, and
            // slots 3 and 4 hold mods.
            val allSize = addQueue.size + modQueue.size
            val contentValues = arrayOfNulls<ContentValues>(allSize)
            fillContentValues(holder, addQueue, contentValues, 0)
            fillContentValues(holder, modQueue, contentValues, addQueue.size)

            if (allSize != 0) {
                // Indexes rows by remote_id. If two rows share a remote id, only the later one is
                // kept here, so only that one receives the local _id below.
                val byRemoteId = LinkedHashMap<String, ContentValues>()
                var index = 0
                while (index < allSize) {
                    val cv = contentValues[index]
                    if (cv == null) {
                        AppLogger.info(
                            "SearchSync",
                            "ContentValues is null. Skipping search"
                        )
                    } else {
                        val remoteId = cv.getAsString("remote_id")
                        if (remoteId != null) {
                            byRemoteId[remoteId] = cv
                        }
                    }

                    ++index
                }

                AppLogger.info(
                    "SearchSync",
                    "Ids to look for: %s",
                    byRemoteId.keys
                )
                val found = searchDataSource.getSearchesByRemoteIds(
                    user, byRemoteId.keys.toList()
                )
                AppLogger.info(
                    "SearchSync",
                    "Found %d to update",
                    found.size
                )

                // Each remote row that matches an existing local search gets that search's _id, so
                // it carries the local identity into the caller's write.
                for (search in found) {
                    val localCV = byRemoteId[search.remote_id]
                    if (localCV == null) {
                        AppLogger.logError(
                            "SearchSync",
                            "Failed to find expected search.",
                            null
                        )
                    } else {
                        localCV.put("_id", search._id)
                    }
                }

                // Every non-null row is returned, in add-then-modify order, whether or not it
                // matched a local search.
                result.addAll(contentValues.asList().filterNotNull())
            }

            // The cleanup goes last so it follows every row and status update in the list.
            if (!result.isEmpty()) {
                AppLogger.debug("SearchSync", "Cleaning up has_local_changes flags")
                result.add(
                    ContentValuesUtils.toContentValues(
                        Pair("special", true),
                        Pair(
                            "update_query",
                            "UPDATE Search SET has_local_changes=0 WHERE has_local_changes = 1 AND user_id=?"
                        ),
                        Pair("selection_args", user.getId().toString())
                    )
                )
            }

            AppLogger.debug("SearchSync", "Returning from SearchSync")
        }
        return result
    }

    /**
     * Passed to every session call. Its "unknown" code matches the status value 1 bound by the
     * status-update statements.
     */
    companion object {

        // Search status codes by operation type
        @JvmField
        val statusCodesMap: Map<String, String> = mapOf(
            "recent" to "2",
            "saved" to "4",
            "unknown" to "1"
        )
    }
}
