package util

import android.database.Cursor
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.search.data.entity.Search
import json.map.JsonMap
import app.util.AppUtils.Companion.asStringMap as toStringMap
import app.util.AppUtils.Companion.buildSearchParams as searchParams
import app.util.AppUtils.Companion.findColumnIndex as optionalColumnIndex
import app.util.AppUtils.Companion.requireColumnIndex as columnIndex
import app.util.AppUtils.Companion.splitOrEmpty as split
import app.util.toListOrNull as listOrNull

/**
 * Map, text and cursor helpers of the data sources, those of [app.util.AppUtils].
 */
object AppUtils {

    fun mapOfPairs(vararg pairs: Pair<String, Any?>): JsonMap = app.util.AppUtils.mapOfPairs(*pairs)

    fun asStringMap(value: Any?): Map<String, Any?> = value.toStringMap()

    /** [value] as a list, or null when it is not one. */
    fun toListOrNull(value: Any?): List<*>? = value.listOrNull()

    fun splitOrEmpty(value: Any?, vararg delimiters: String): List<String> = value.split(*delimiters)

    fun buildSearchParams(search: Search, filters: FiltersRuntimeEnvironment): Map<String, Any> =
        search.searchParams(filters)

    fun requireColumnIndex(cursor: Cursor, name: String): Int = cursor.columnIndex(name)

    /** The index of the column [name] in [cursor], or -1 when the projection lacks it. */
    fun findColumnIndex(cursor: Cursor, name: String): Int = cursor.optionalColumnIndex(name)
}
