/*
 * Gathers static helpers on the companion of an abstract base class; the abstract part asks
 * subclasses for a position and an ad model and offers an optional window hook. The helpers
 * convert between enum constants or integer codes and stored integers, build and prune maps and
 * lists for search queries, and copy ByteBuffer content into a WriteBuffer. They also resolve
 * Cursor columns by name with fallbacks, turn URI triggers into bytes and back, and parse or read
 * the current access token. Few of them call each other: requireColumnIndex and
 * getColumnIndexOrThrow build on findColumnIndex. serializeTriggers and deserializeUris must keep
 * the same layout: an int count, then a UTF string and a boolean for each entry.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase
import com.facebook.FacebookException
import io.ktor.utils.io.core.InsufficientSpaceException
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.search.data.entity.Search
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.Lazy
import kotlin.Pair
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2
import org.json.JSONException
import org.json.JSONObject
import app.advertiser.call.DataWrapper
import app.tracking.TrackingDelegate
import app.ad.model.AdUiModel
import app.metro3.MixedDataHolder
import app.net.transform.ErrorMapper
import json.map.JsonMap
import json.map.EmptyStringCheck
import app.ui.handlers.DefaultKeys
import app.search.state.PropertyRow
import app.search.state.QueryStringBuilder
import filter.FiltersRuntimeEnvironment
import activityresult.ResultLauncher
import coroutines.CoroutineLauncher
import court.Phone2
import strings.BundleUtils
import work.AppProperty
import work.UriTrigger
import auth.AdDetailCompanion
import auth.EmptyStateUiState
import auth.TokenManager
import app.rx.SearchUiUtils
import buffers.WriteBuffer
import memory.MemoryCopy
import slicing.BufferSlices
import text.Strings
import enums.EnumOrdinals
import agency.Agency2
import transitions.SceneTransitions
import rows.RowSearchMapper

abstract class AppUtils {

    companion object {

        @JvmField
        var primaryField: Field? = null

        @JvmField
        var primaryFieldLoaded: Boolean = false

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var cachedClassLoaded: Boolean = false

        @JvmField
        var secondaryField: Field? = null

        @JvmField
        var secondaryFieldLoaded: Boolean = false

        @JvmField
        var tertiaryField: Field? = null

        @JvmField
        var tertiaryFieldLoaded: Boolean = false

        /**
         * Copies type across and renames num to number, with no validation or normalization.
         */
        @JvmStatic
        fun Phone2.toPhone(): Phone = Phone(
            type = type,
            number = num
        )

        /**
         * Returns the core query built from this search under _coredata and the filter map under
         * webservices_query; applyData is called before getFilterMap, so the filter map is read
         * after the core data has been applied.
         */
        @JvmStatic
        fun Search.buildSearchParams(
            filters: FiltersRuntimeEnvironment
        ): Map<String, Any> {
            val searchMap = this.filters
            // Writes search_loaded = 1 into the receiver's own filters when that map is mutable,
            // so the flag also persists on this search; a map that is not mutable is left without
            // it.
            if (searchMap is MutableMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (searchMap as MutableMap<String, Any>)["search_loaded"] = "1"
            }

            val coredata = QueryStringBuilder.fromSearch(this)
            filters.applyData(coredata)
            val wsQuery = filters.getFilterMap()

            return mapOf(
                "_coredata" to coredata,
                "webservices_query" to wsQuery
            )
        }

        /**
         * Skips null, empty strings and empty maps; any other value is stored, including empty
         * lists and 0. A skipped value leaves any existing entry for key in place.
         */
        @JvmStatic
        fun MutableMap<String, Any?>.putIfNotEmpty(key: String, value: Any?) {
            when (value) {
                is String -> if (value.isNotEmpty()) this[key] = value
                is Map<*, *> -> if (value.isNotEmpty()) this[key] = value
                null -> { /* skip */ }
                else -> this[key] = value
            }
        }

        /**
         * Unchecked cast: a non-map throws ClassCastException and null throws
         * NullPointerException, while key and value types are only checked when used.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun Any?.asStringMap(): Map<String, Any?> = this as Map<String, Any?>

        /**
         * Keys are 1-based positions in the original list, so skipped items leave gaps: [a, null,
         * "", b] gives {"1": a, "4": b}, in list order.
         */
        @JvmStatic
        fun List<Any?>.listToIndexedMap(): LinkedHashMap<String, Any> {
            val map = LinkedHashMap<String, Any>()
            this.forEachIndexed { i, item ->
                if (item != null && item != "") {
                    map[(i + 1).toString()] = item
                }
            }
            return map
        }

        @JvmStatic
        fun WriteBuffer.writeBuffer(buffer: ByteBuffer) {
            val remaining = buffer.remaining()
            val available = this.limit - this.writePosition
            // Checks for room before anything is copied, so on failure neither buffer changes.
            if (available < remaining) {
                throw InsufficientSpaceException(
                    "Not enough free space to write buffer content of $remaining bytes, available $available bytes."
                )
            }

            val destination = this.memory
            val dstStartOffset = this.writePosition

            // array() throws for read-only buffers and is absent for direct ones, so only writable
            // heap buffers take the array path.
            if (buffer.hasArray() && !buffer.isReadOnly) {
                val arr = buffer.array()
                val arrOff = buffer.arrayOffset()
                val pos = buffer.position()
                val rem = buffer.remaining()

                // Starts at arrayOffset plus position so only unread bytes are copied: offset 4,
                // position 2 and remaining 10 copy array indices 6 through 15.
                val srcBb = ByteBuffer.wrap(arr, arrOff + pos, rem)
                    .slice()
                    .order(ByteOrder.BIG_ENDIAN)

                MemoryCopy.copyTo(srcBb, destination, 0, rem, dstStartOffset)
                // srcBb is a separate view, so the source's own position is moved to its limit by
                // hand to match the effect of put in the other branch.
                buffer.position(buffer.limit())
            } else {
                val dstBb = BufferSlices.slice(destination, dstStartOffset, buffer.remaining())
                dstBb.put(buffer)
            }

            // Advances the write position by the count taken before the copy, since the source's
            // remaining is 0 by now.
            this.commitWritten(remaining)
        }

        @JvmStatic
        fun obneVanIntent(
            context: Context,
            agency: Agency2
        ): Intent {
            return Intent(context, ObneVanActivity::class.java).apply {
                // The receiving activity must read the extra under this same key.
                putExtra("arg_agency", agency)
            }
        }

        /**
         * Inverse of stateToInt; any code outside 0 to 5 throws instead of falling back to a
         * default.
         */
        @JvmStatic
        fun stateFromInt(state: Int): AppProperty {
            return when (state) {
                0 -> AppProperty.ENQUEUED
                1 -> AppProperty.RUNNING
                2 -> AppProperty.SUCCEEDED
                3 -> AppProperty.FAILED
                4 -> AppProperty.BLOCKED
                5 -> AppProperty.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $state to State")
            }
        }

        /**
         * Shifts stored codes 0 to 4 up by one, so 2 becomes 3; code 5 becomes 6 only on API level
         * R or later and throws on older devices, as does any other code.
         */
        @JvmStatic
        fun networkTypeFromInt(networkType: Int): Int {
            return when (networkType) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    6
                } else {
                    throw IllegalArgumentException("Could not convert $networkType to NetworkType")
                }
                else -> throw IllegalArgumentException("Could not convert $networkType to NetworkType")
            }
        }

        /**
         * The first five cases go by EnumOrdinals.ordinal(networkType), and only the fallback
         * compares the raw value, so 6 becomes 5 on API level R or later and anything else throws.
         */
        @JvmStatic
        fun networkTypeToInt(networkType: Int): Int {
            return when (EnumOrdinals.ordinal(networkType)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == 6) {
                    5
                } else {
                    throw IllegalArgumentException("Could not convert ${Strings.networkTypeName(networkType)} to int")
                }
            }
        }

        /**
         * Stored 0 and 1 become 1 and 2; anything else throws.
         */
        @JvmStatic
        fun backoffPolicyFromInt(backoffPolicy: Int): Int {
            return when (backoffPolicy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $backoffPolicy to BackoffPolicy")
            }
        }

        /**
         * Stored 0 and 1 become 1 and 2; anything else throws.
         */
        @JvmStatic
        fun outOfQuotaPolicyFromInt(policy: Int): Int {
            return when (policy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $policy to OutOfQuotaPolicy")
            }
        }

        /**
         * The when has no else branch, so adding a constant to AppProperty stops this from
         * compiling until the constant is mapped.
         */
        @JvmStatic
        fun stateToInt(state: AppProperty): Int {
            return when (state) {
                AppProperty.ENQUEUED -> 0
                AppProperty.RUNNING -> 1
                AppProperty.SUCCEEDED -> 2
                AppProperty.FAILED -> 3
                AppProperty.BLOCKED -> 4
                AppProperty.CANCELLED -> 5
            }
        }

        @JvmStatic
        fun Context.mainActivityIntent(): Intent {
            // SINGLE_TOP with CLEAR_TOP finishes activities above an existing MainActivity and
            // hands it this intent instead of stacking a new instance.
            return Intent(this, it.mivenia.android.MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        @JvmStatic
        fun intsEqual(a: Int, b: Int): Boolean = a == b

        /**
         * Exported to Java as getColumnIndex. Tries the exact name, then the name in backticks,
         * then scans for a table-qualified column, and returns -1 when nothing matches.
         */
        @JvmStatic
        @JvmName("getColumnIndex")
        fun Cursor.findColumnIndex(name: String): Int {
            val direct = getColumnIndex(name)
            if (direct >= 0) return direct

            val backticked = getColumnIndex("`$name`")
            if (backticked >= 0) return backticked

            // The scan runs only up to and including N_MR1; newer versions and an empty name stop
            // here with -1.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || name.isEmpty()) return -1

            val columns = columnNames

            val lowerSuffix = ".$name"
            val backtickedSuffix = BundleUtils.concatWithChar('`', ".", name)

            var index = -1
            for (i in columns.indices) {
                val columnName = columns[i]
                // A match needs at least one prefix character plus the dot: for id, the column
                // x.id (4 characters) passes this check and matches .id.
                if (columnName.length < name.length + 2) continue

                if (columnName.endsWith(lowerSuffix, ignoreCase = false) ||
                    (columnName[0] == '`' && columnName.endsWith(backtickedSuffix, ignoreCase = false))
                ) {
                    // The first matching column wins, in cursor column order.
                    index = i
                    break
                }
            }

            return index
        }

        /** The index of the column [name] of [cursor]; throws when the cursor has no such column. */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.requireColumnIndex(name)

        @JvmStatic
        fun Cursor.requireColumnIndex(name: String): Int {
            val index = this.findColumnIndex(name)
            if (index >= 0) return index

            // The name lookup is guarded so that a failing columnNames call still leads to the
            // IllegalArgumentException, with unknown in place of the list.
            val columnsStr = try {
                columnNames.joinToString()
            } catch (ex: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", ex)
                "unknown"
            }

            throw IllegalArgumentException(BundleUtils.concatStrings("column '", name, "' does not exist. Available columns: ", columnsStr))
        }

        @JvmStatic
        fun setFragmentResult(
            bundle: Bundle,
            fm: Fragment,
            requestKey: String
        ) {
            // Sent through the parent fragment manager, so a listener must be registered on that
            // same manager under requestKey, as setFragmentResultListener does.
            fm.parentFragmentManager.setFragmentResult(requestKey, bundle)
        }

        @JvmStatic
        fun setFragmentResultListener(
            fragment: Fragment,
            requestKey: String,
            callback: Function2<String, Bundle, Any?>
        ) {
            // fragment is the lifecycle owner, so results wait until it is started and the
            // listener goes away when it is destroyed; the callback's return value is ignored.
            fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { result, bundle ->
                callback.invoke(result, bundle)
            }
        }

        @JvmStatic
        fun hasSearchDetail(
            search: Search,
            rowSearchMapperFactory: DataWrapper
        ): Boolean {
            // Casts source to TrackingDelegate, so any other source throws ClassCastException.
            val mapper = RowSearchMapper((rowSearchMapperFactory.source as TrackingDelegate).connection(), 3)
            // use closes the mapper whether or not findRow throws; the result is true when a
            // search_detail row exists for search.
            return mapper.use {
                it.findRow(search, "search_detail") != null
            }
        }

        @JvmStatic
        fun <I> launchActivityResult(
            launcher: ResultLauncher<I>,
            input: I,
            activity: Activity
        ) {
            // Scene-transition options with no shared elements, since the pair array is empty.
            val options = SceneTransitions.makeSceneTransition(activity, *arrayOf<android.util.Pair<View, String>>())
            val mixedData = options
            launcher.launch(input, mixedData)
        }

        @JvmStatic
        fun serializeTriggers(triggers: Set<UriTrigger>): ByteArray {
            // An empty set gives an empty array, which deserializeUris turns back into an empty
            // set without reading a header.
            if (triggers.isEmpty()) return ByteArray(0)

            val byteStream = ByteArrayOutputStream()
            byteStream.use { stream ->
                ObjectOutputStream(stream).use { out ->
                    out.writeInt(triggers.size)
                    // Entries are written in the set's iteration order, and deserializeUris
                    // rebuilds them in that order.
                    for (trigger in triggers) {
                        // writeUTF throws UTFDataFormatException when a URI's encoded form exceeds
                        // 65535 bytes.
                        out.writeUTF(trigger.uri.toString())
                        out.writeBoolean(trigger.isForDescendants)
                    }
                }
            }
            // Read only after use has closed the ObjectOutputStream, which flushes its buffered
            // data into byteStream.
            return byteStream.toByteArray()
        }

        @JvmStatic
        fun deserializeUris(bytes: ByteArray): LinkedHashSet<UriTrigger> {
            val result = LinkedHashSet<UriTrigger>()
            if (bytes.size == 0) return result

            ByteArrayInputStream(bytes).use { byteStream ->
                try {
                    // An IOException, such as from truncated bytes, is printed and swallowed, so
                    // the triggers read before it are still returned.
                    ObjectInputStream(byteStream).use { input ->
                        val size = input.readInt()
                        for (i in 0 until size) {
                            val uri = android.net.Uri.parse(input.readUTF())
                            val value = input.readBoolean()
                            // The constructor takes the flag first and the uri second, the reverse
                            // of the write order.
                            result.add(UriTrigger(value, uri))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        fun createPrefixedPreference(
            key: String,
            title: String,
            value: String
        ): PropertyRow {
            // The key gets a prp_ prefix, so settings is stored as prp_settings.
            return PropertyRow("prp_$key", title, value)
        }

        /**
         * Reads the mWindow field of the platform's internal DecorView by reflection. It returns
         * null when the class or field can't be found or opened, or when the root view is not a
         * DecorView.
         */
        @JvmStatic
        fun findWindow(view: View): Window? {
            val rootView = view.rootView
            var window: Window? = null
            val decorViewClass = try {
                Class.forName("com.android.internal.policy.DecorView")
            } catch (e: Throwable) {
                null
            }
            if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
                val decorWindowField: Field? = try {
                    decorViewClass.getDeclaredField("mWindow").apply { isAccessible = true }
                } catch (e: Throwable) {
                    null
                }
                window = if (decorWindowField != null) decorWindowField.get(rootView) as Window else null
            }
            return window
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun accessTokenFromJson(obj: JSONObject): EmptyStateUiState {
            // Format versions up to 1 are read; anything newer throws FacebookException.
            val version = obj.getInt("version")
            if (version > 1) throw FacebookException("Unknown AccessToken serialization format.")

            // get calls throw JSONException when a key is missing; only expired_permissions,
            // data_access_expiration_time and graph_domain are optional.
            val token = obj.getString("token")
            val expiresAt = obj.getLong("expires_at")
            val permissionsArray = obj.getJSONArray("permissions")
            val declinedPermissionsArray = obj.getJSONArray("declined_permissions")
            val expiredPermissionsArray = obj.optJSONArray("expired_permissions")
            val lastRefresh = obj.getLong("last_refresh")
            val sourceName = obj.getString("source")
            // valueOf throws IllegalArgumentException unless source names a constant of
            // AdDetailCompanion.
            val source = AdDetailCompanion.valueOf(sourceName)
            val appId = obj.getString("application_id")
            val userId = obj.getString("user_id")
            // A missing value becomes 0, which the Date below turns into the epoch instead of
            // null.
            val dataAccessExpirationTime = obj.optLong("data_access_expiration_time", 0L)
            val graphDomain = obj.optString("graph_domain", null)

            val permissions = DefaultKeys.toStringList(permissionsArray)
            val declinedPermissions = DefaultKeys.toStringList(declinedPermissionsArray)
            // A missing expired_permissions array becomes an empty list.
            val expiredPermissions = if (expiredPermissionsArray == null) {
                ArrayList<String>()
            } else {
                DefaultKeys.toStringList(expiredPermissionsArray)
            }

            // The stored longs are taken as epoch milliseconds by Date.
            return EmptyStateUiState(
                token = token,
                appId = appId,
                userId = userId,
                permissions = permissions,
                declinedPermissions = declinedPermissions,
                expiredPermissions = expiredPermissions,
                source = source,
                expirationTime = Date(expiresAt),
                lastRefreshTime = Date(lastRefresh),
                dataAccessExpirationTime = Date(dataAccessExpirationTime),
                graphDomain = graphDomain
            )
        }

        @JvmStatic
        fun isAccessTokenValid(): Boolean {
            val token = TokenManager.getInstance().currentAccessToken
            // xor true negates after, so a token whose expiration equals the current time still
            // counts as valid; no current token gives false.
            return token != null && (Date().after(token.expirationTime) xor true)
        }

        @JvmStatic
        fun getCurrentAccessToken(): EmptyStateUiState? {
            return TokenManager.getInstance().currentAccessToken
        }

        @JvmStatic
        fun saveAccessToken(accessToken: EmptyStateUiState) {
            TokenManager.getInstance().updateCurrentAccessToken(accessToken, true)
        }

        @JvmStatic
        fun Any?.splitOrEmpty(vararg delims: String): List<String> {
            // Null, non-text and empty text give an empty list instead of split's single empty
            // string; "a,b".splitOrEmpty(",") gives [a, b].
            return if (this is CharSequence && !this.isEmpty()) {
                // limit 0 puts no cap on the number of parts.
                split(*delims, ignoreCase = false, limit = 0)
            } else {
                emptyList<String>()
            }
        }

        /**
         * Prunes in place: a map drops keys whose values are null or empty strings, maps or lists,
         * then recurses into what is left. A child emptied by recursion stays, so {a: {b: ""}}
         * ends as {a: {}}. Types other than maps and lists are ignored.
         */
        @JvmStatic
        fun removeEmptyValues(o: Any?) {
            when (o) {
                null -> return
                is MutableMap<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = o as MutableMap<Any?, Any?>

                    // Keys are gathered first and removed afterwards, so the entries are not
                    // changed while being iterated.
                    val emptyKeys = map.entries.mapNotNullTo(mutableListOf()) { entry ->
                        val value = entry.value
                        val isEmpty = when (value) {
                            null -> true
                            is String -> value.isEmpty()
                            is Map<*, *> -> value.isEmpty()
                            is List<*> -> value.isEmpty()
                            else -> false
                        }
                        if (isEmpty) entry.key else null
                    }

                    for (k in emptyKeys) map.remove(k)

                    for (entry in map.entries) {
                        removeEmptyValues(entry.value)
                    }
                }
                is MutableList<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = o as MutableList<Any?>

                    // List items are removed by the EmptyStringCheck predicate, not by the
                    // null-or-empty test used for map values.
                    list.removeAll(EmptyStringCheck)

                    for (v in list) {
                        removeEmptyValues(v)
                    }
                }
            }
        }

        @JvmStatic
        fun mapOfPairs(vararg pairs: Pair<String, Any?>): JsonMap {
            val map = JsonMap()
            // A later pair with the same key overwrites an earlier one.
            for ((k, v) in pairs) map[k] = v
            return map
        }
    }

    /**
     * Does nothing by default; subclasses may override it, and a null window is accepted.
     */
    open fun prepareWindow(window: Window?) {}

    /** Selection role (CarouselSelection, ListSelection): the position of the selected ad. */
    abstract val priority: Int

    /** Selection role: the model of the selected ad. */
    abstract val styleConfig: AdUiModel
}
