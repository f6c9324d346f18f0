/*
 * Writes values from a server response map back into a FilterStateHolder, one Setting at a time.
 * syncFilter first lets the setting's sync rule transform or veto the data. It then dispatches on
 * the ordinal of the setting's input type. Radio kinds and checkbox kinds match response values to
 * item ids through each FilterElement's mapping, and one-key and two-key kinds go through
 * applyFilterKeys. Grouped and container kinds recurse into other settings fetched from the same
 * holder. Both methods mutate the holder passed in and return nothing else beyond the success
 * flag.
 */
package app.picker

import app.rx.SearchUiUtils
import filter.CategoryFilter
import filter.Setting
import filter.FilterElement
import filter.FilterSource
import filter.FilterStateHolder

/**
 * Applies server-returned filter values back to the local filter state.
 */
internal object FilterSync {

    /**
     * Synchronises a single [Setting] and, for grouped filters, its children with [data].
     *
     * The filter's sync rule may replace [data] or skip the filter before the values are applied.
     *
     * @return `false` when the filter or one of its children could not be synchronised, `true` otherwise.
     */
    @Suppress("ReturnCount", "CyclomaticComplexMethod", "LongMethod", "ThrowsCount", "NestedBlockDepth", "MaxLineLength")
    fun syncFilter(
        stateHolder: FilterStateHolder,
        model: Setting,
        data: Map<String, Any?>
    ): Boolean {
        // The sync rule supplies both the optional transform and, through primary, the list of
        // response keys that the input-type branches read.
        val alignment = model.syncRule

        // Without a transform the code defaults to SKIPPED, which applies nothing and still returns
        // true.
        val (code, syncedData) = alignment.transform?.invoke(stateHolder, model, data)
            ?: DialogConfig(OperationResult.SKIPPED, null, data)

        // Only SUCCESS writes values, and FAILED is the only code reported as failure.
        // A null syncedData under SUCCESS also applies nothing and returns true.
        when (code) {
            OperationResult.SKIPPED -> Unit

            OperationResult.FAILED -> return false

            OperationResult.SUCCESS -> {
                if (syncedData != null) {
                    // Each entry of primary is a key into syncedData, and the branches below check
                    // its count against the number of value keys the filter exposes.
                    val syncKeys = alignment.primary as List<String>
                    val format = model.format
                    val filterId = model.id
                    // Input types are matched by their position in the enum
                    when (model.inputType.ordinal) {
                        // Radio-style kinds match the single response value against each item's
                        // mapping values. The first match whose id passes isNonZero is stored
                        // under the filter's only value key. Example: response {k: "r"} and an
                        // item with id "5" whose mapping contains "r" stores "5". Formats other
                        // than IDS throw IllegalStateException.
                        0, 10, 11, 12, 13, 14 -> when (format) {
                            FilterSource.IDS -> {
                                require(syncKeys.size == 1) { "Filter $filterId must have 1 sync key" }
                                val keys = model.listValues(stateHolder)
                                require(keys.size == 1) { "Filter $filterId must have 1 key" }
                                val responseValue = syncedData[syncKeys.first()]
                                // An absent or null response value leaves the stored value as it
                                // was.
                                if (responseValue != null) {
                                    val matchedItem = model.resolveItems(stateHolder, null)
                                        .firstOrNull { item -> (item as FilterElement).mapping.containsValue(responseValue) }
                                    if (matchedItem != null && SearchUiUtils.isNonZero(matchedItem.id)) {
                                        stateHolder.putValue(matchedItem.id, keys.first())
                                    }
                                }
                            }

                            else -> error("syncRadioGroup not implemented for filter format ${format.name}")
                        }

                        // The size checks throw IllegalArgumentException before anything is
                        // written, so a misconfigured filter fails by exception rather than by
                        // returning false.
                        1 -> {
                            require(syncKeys.size == 1) { "Filter $filterId must have 1 sync key" }
                            val labels = model.listValues(stateHolder)
                            require(labels.size == 1) { "Filter $filterId must have 1 key: got ${labels.size} $labels" }

                            applyFilterKeys(stateHolder, model, syncedData)
                        }

                        // Two sync keys are paired by position with two value keys: sync key 0
                        // fills value key 0, and sync key 1 fills value key 1.
                        2 -> {
                            require(syncKeys.size == 2) { "Filter $filterId must have 2 sync keys" }
                            require(model.listValues(stateHolder).size == 2) { "Filter $filterId must have 2 keys" }

                            applyFilterKeys(stateHolder, model, syncedData)
                        }

                        // Checkbox-style kinds translate every selected response value to an item
                        // id and store all ids as one comma-joined string under the first value
                        // key.
                        3, 7, 8 -> {
                            require(syncKeys.size == 1) { "Filter $filterId requires 1 sync key" }

                            when (format) {
                                FilterSource.IDS -> {
                                    val responseValue = syncedData[syncKeys.first()]
                                    if (responseValue != null) {
                                        // The response holds either a list or a comma-separated string
                                        val selectedValues = when (responseValue) {
                                            is List<*> -> responseValue.map { it.toString() }
                                            is String -> responseValue.split(",")
                                            else -> emptyList()
                                        }
                                        // Items are resolved once here and reused for every
                                        // selected value.
                                        val items = model.resolveItems(stateHolder, null)
                                        // Values with no matching item, or whose item id fails
                                        // isNonZero, are dropped silently rather than failing the
                                        // sync.
                                        val selectedIds = selectedValues.mapNotNull { value ->
                                            val matchedItem = items
                                                .firstOrNull { item -> (item as FilterElement).mapping.containsValue(value) }
                                            if (matchedItem != null && SearchUiUtils.isNonZero(matchedItem.id)) {
                                                matchedItem.id
                                            } else {
                                                null
                                            }
                                        }
                                        // Sorting makes the stored string independent of response
                                        // order, so ids "7","3" become "3,7". The sort is on
                                        // strings, so "10" comes before "9". When no value
                                        // matches, an empty string is stored, which clears the
                                        // selection.
                                        val sortedIds = selectedIds.sorted()
                                        // A filter without a first value key throws
                                        // NullPointerException here.
                                        val valueKey = model.firstValue(stateHolder)!!
                                        stateHolder.putValue(sortedIds.joinToString(","), valueKey)
                                    }
                                }

                                else -> error("mapCheckboxes not implemented for format $format")
                            }
                        }

                        // Grouped kinds sync the group filter first, and its freshly stored value
                        // then picks which child filter to sync. This branch returns directly, so
                        // the result is that of the last sync that ran.
                        4, 5 -> {
                            val categoryFilter = model as CategoryFilter
                            val groupKey = requireNotNull(categoryFilter.groupKey) { "Missing group key in ${categoryFilter.id}" }
                            val childrenFn = requireNotNull(categoryFilter.childKeys) { "Missing children keys in ${categoryFilter.id}" }

                            val groupFilter = stateHolder.getFilter(groupKey)
                            var success = syncFilter(stateHolder, groupFilter, syncedData)
                            if (success) {
                                // The group value, read back after its sync with "0" as default,
                                // indexes the map returned by childKeys. When there is no entry,
                                // no child is synced and the group's result stands.
                                val childId = childrenFn(stateHolder)[
                                    stateHolder.getValueOrDefault("0", groupFilter.firstValue(stateHolder)!!)
                                ]
                                if (childId != null) success = syncFilter(stateHolder, stateHolder.getFilter(childId), syncedData)
                            }
                            return success
                        }

                        // Every item id names another filter that is synced recursively with the
                        // same data. Unlike the group branch, all children are attempted even
                        // after one fails, and the result is false if any of them failed.
                        6 -> {
                            var success = true
                            model.resolveItems(stateHolder, null)
                                .forEach { item ->
                                    if (!syncFilter(stateHolder, stateHolder.getFilter(item.id), syncedData)) {
                                        success = false
                                    }
                                }
                            return success
                        }

                        // Only the exact string "1" sets the value. Any other response value,
                        // including the number 1, leaves the state unchanged, so this kind is
                        // never cleared here.
                        9 -> {
                            require(syncKeys.size == 1) { "Filter $filterId must have 1 sync key" }
                            if (syncedData[syncKeys.first()] == "1") {
                                stateHolder.putValue("1", model.firstValue(stateHolder)!!)
                            }
                        }

                        // Kind 15 accepts the data without writing anything, while any ordinal not
                        // listed throws.
                        15 -> Unit

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        // Reached for SKIPPED, for SUCCESS with null data, and for every input branch that does
        // not return by itself.
        return true
    }

    /**
     * Writes the values found in [data] under the filter's sync keys into the filter's value keys,
     * matching each sync key to the value key at the same position.
     */
    fun applyFilterKeys(stateHolder: FilterStateHolder, filter: Setting, data: Map<String, Any?>) {
        // Sync keys and value keys are paired by index, so the filter needs at least as many value
        // keys as sync keys or values[index] throws. syncFilter checks equal counts before
        // calling.
        val fields = filter.syncRule.primary as List<String>

        when (filter.format) {
            // Each response value is translated to an item id through the items' mapping. An
            // unmatched value, or one whose id fails isNonZero, leaves that slot untouched.
            FilterSource.IDS -> {
                val values = filter.listValues(stateHolder)
                fields.forEachIndexed { index, responseKey ->
                    val responseValue = data[responseKey] ?: return@forEachIndexed
                    // Items are resolved again for every sync key.
                    filter.resolveItems(stateHolder, null)
                        .firstOrNull { item -> (item as FilterElement).mapping.containsValue(responseValue) }
                        ?.let { matchedItem ->
                            if (SearchUiUtils.isNonZero(matchedItem.id)) {
                                stateHolder.putValue(matchedItem.id, values[index])
                            }
                        }
                }
            }

            // Response values are stored in their string form without any lookup. Empty strings
            // and the loader's anyValue (or "0" when there is no loader or anyValue) are skipped.
            // Example: with anyValue 0, a response value of 0 is skipped and 250 is stored as
            // "250".
            FilterSource.NONE -> {
                val values = filter.listValues(stateHolder)
                val defaultValue = filter.loader?.anyValue?.toString() ?: "0"
                fields.forEachIndexed { index, responseKey ->
                    val responseValue = data[responseKey]?.toString()
                    if (!responseValue.isNullOrEmpty() && responseValue != defaultValue) {
                        stateHolder.putValue(responseValue, values[index])
                    }
                }
            }

            else -> Unit
        }
    }
}
