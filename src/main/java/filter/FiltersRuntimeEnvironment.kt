/*
 * Builds a lazily created FiltersState and turns it into three outputs: a web-service parameter
 * map (getFilterMap), the row models of the filter list (filterRows) and the detail model of one
 * filter (getFilterDetail). User changes go back into the state through applyParams. Most methods
 * branch on the ordinal of a setting's inputType, and its format (IDS or NUMERIC) decides how
 * stored values are read. Every method reaches the state through getState(), so the first call
 * creates it with this object as its runtime. loadSearch needs an empty state and close empties it
 * again, so the two must alternate; beforeApply and afterApply run a setting's cleanup and
 * triggers around an update.
 */
package filter

import android.content.Context
import catalog.FiltersCatalog
import choice.ChoiceItem
import detail.FilterDetail
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.flow.StateFlow
import it.mivenia.android.search.data.entity.Search
import java.util.Locale
import kotlin.math.abs
import app.parcel5.LabelRef
import app.locality.search.LocalityQueryParams
import app.logging.AppLogger
import app.search.state.QueryStringBuilder
import query.SearchChip
import search.ui.model.SearchResultsTitle
import app.rows.RowModel
import statelist.StateListProvider
import app.tracking.TrackingDelegate
import app.rx.SearchUiUtils
import filter.FilterNumericValue as NumericItem
import filter.PickerSetting as DoublePickerFilter

/**
 * The class is open, but close is final, so a subclass cannot change how the state is emptied.
 */
open class FiltersRuntimeEnvironment(context: Context,
                                     val searchData: GeoManagers) : Jumpable {

    /**
     * Lazily initialized filter state
     */
    val stateHolder: Lazy<FiltersState> = lazy { FiltersState.createDefault(context, this) }

    /**
     * Walks every setting of settingsMap in its iteration order and writes web-service keys into a
     * LinkedHashMap, so the output order follows the settings and a later setting that writes the
     * same key replaces an earlier value. Settings with a rule, other than COMPLEX ones, are
     * handed whole to the rule's handler; all others branch on the inputType ordinal. Ordinals
     * with no branch add nothing.
     */
    fun getFilterMap(): LinkedHashMap<String, Any?> {
        val x = getState()
        // Every setting reads its values from the params of this one snapshot, taken before the
        // loop starts.
        val snapshot = x.snapshot()
        val map = LinkedHashMap<String, Any?>()

        for (setting in x.settingsMap.values) {
            // A var, because the single-key branch may swap it for the filter registered under the
            // first value key.
            var i = setting
            val filterType = i.inputType
            val params = snapshot.params
            val rule = i.rule
            // A COMPLEX setting skips this shortcut even when it has a rule and goes on to the
            // ordinal switch.
            if (rule != null && filterType != PickerType.COMPLEX) {
                (rule.delegate as FilterRuleHandler).applyRule(x, i, params, map)
                continue
            }

            val format = i.format
            val wsKeys = i.wsKeys
            val id = i.id

            when (filterType.ordinal) {
                // These ordinals read only the first value key. IDS values are grouped into
                // web-service keys, NUMERIC throws, and any other format adds nothing.
                0, 1, 8, 10, 11, 12, 13, 14 -> {
                    val key = i.listValues(x).firstOrNull()
                    if (key == null) {
                        // A setting with no value keys is only logged and adds nothing to the map.
                        AppLogger.debug("FiltersState", "Filter %s returned an empty list of keys", id)
                    } else {
                        // When the first value key is not the setting's own id, the filter
                        // registered under that key does the grouping.
                        if (key != id) {
                            i = x.getFilter(key)
                        }

                        // A key with no stored value adds nothing, so an unset filter never
                        // reaches the request.
                        if (params[key] != null) {
                            when (format) {
                                Format.IDS -> {
                                    // Unlike the other branches, this one reads wsKeys from i
                                    // after the swap, so the child's web-service key is used.
                                    // format still comes from the original setting, which was read
                                    // before the swap.
                                    map.putAll(x.groupValuesByKey(i, params[key].toString(), i.wsKeys.firstOrNull()))
                                }

                                Format.NUMERIC -> throw IllegalStateException("Not implemented")

                                else -> {}
                            }
                        }
                    }
                }

                // A two-key range: value key n pairs with web-service key n. IDS values are
                // grouped, and NUMERIC values are copied as stored. Example: value keys k0, k1
                // with k0 = 100 and k1 absent, and wsKeys w0, w1, give map[w0] = 100 and no w1.
                2 -> {
                    val keys = i.listValues(x)

                    // Both lists must have exactly two entries, or require throws
                    // IllegalArgumentException before anything is written.
                    require(keys.size == 2) { "Filter ${id} does not have 2 db keys" }
                    require(wsKeys.size == 2) { "Filter ${id} does not have 2 ws keys" }

                    keys.forEachIndexed { index, key ->
                        when (format) {
                            Format.IDS -> {
                                if (params[key] != null) {
                                    map.putAll(x.groupValuesByKey(i, params[key].toString(), wsKeys[index]))
                                }
                            }
                            Format.NUMERIC -> {
                                // The raw value goes in unchanged, not as a string, and a missing
                                // bound leaves its key out.
                                params[key]?.let { map[wsKeys[index]] = it }
                            }
                            else -> {}
                        }
                    }
                }

                // Same as the first branch, except the setting is never swapped for a child and
                // its own first web-service key is used.
                3 -> {
                    val key = i.listValues(x).firstOrNull()
                    if (key == null) {
                        AppLogger.debug("FiltersState", "Filter %s returned an empty list of keys", id)
                    } else {
                        if (params[key] != null) {
                            when (format) {
                                Format.IDS -> {
                                    map.putAll(x.groupValuesByKey(i, params[key].toString(), wsKeys.firstOrNull()))
                                }

                                Format.NUMERIC -> throw IllegalStateException("Not implemented")

                                else -> {}
                            }
                        }
                    }
                }

                6 -> {
                    // Each value key acts as a flag of its own.
                    for (key in i.listValues(x)) {
                        val value = params[key]
                        // Null, an empty string and anything whose text is "0" count as unset.
                        // Example: params[k] = "1" merges the params of the element found for k,
                        // while params[k] = 0 adds nothing.
                        if (value != null && value != "" && value.toString() != "0") {
                            map.putAll(x.findElement(key, i).params)
                        }
                    }
                }

                7 -> {
                    // Reads the value stored under the setting's own id rather than its value
                    // keys, and passes no web-service key to the grouping. Any format other than
                    // IDS throws IllegalArgumentException.
                    require(format == Format.IDS) { "Cannot handle filter $id with format ${format.key}" }
                    params[id]?.let {
                        map.putAll(x.groupValuesByKey(i, it.toString(), null))
                    }
                }

                9 -> {
                    // Only the exact value "1" counts. Each web-service key of the setting then
                    // gets "1", so two wsKeys give two entries; any other value, or no wsKeys,
                    // adds nothing.
                    if (params[id] == "1" && wsKeys.isNotEmpty()) {
                        for (key in wsKeys) {
                            map[key] = "1"
                        }
                    }
                }

                15 -> {
                    // requireNotNull throws IllegalArgumentException when this ordinal has no
                    // rule.
                    requireNotNull(rule)
                    // The stored string is deserialized into a map first, so the handler sees only
                    // this setting's values, not the whole snapshot as in the shortcut above.
                    params[id]?.let {
                        (rule.delegate as FilterRuleHandler).applyRule(x, i, x.deserializeValues(it.toString()), map)
                    }
                }

                else -> {}
            }
        }

        // Keys are in insertion order, and a repeated key keeps only its last value.
        return map
    }

    /**
     * A search can start only when luogo_type holds one of the six location kinds listed below.
     * Otherwise the result carries the text of a string resource as the reason. Example: "prov"
     * gives (true, ""), and an unset luogo_type falls back to "", which gives false plus the
     * reason text.
     */
    fun checkLaunchable(): ErrorTypeState {
        val x = getState()
        val location = x.getValueOrDefault("", "luogo_type")
        val returnSearch = location == "city" || location == "prov" || location == "zones"
                || location == "metro" || location == "area" || location == "point"

        // The decision goes through string flags "1"/"0" in a map and is read back just below.
        val searchLaunchableMap = mapOf(
            "launchable" to if (returnSearch) "1" else "0",
            "missingkey" to if (returnSearch) "" else "luogo",
            "reason" to if (returnSearch) "" else x.getText(2131952847, null))

        val searchLaunchable = if (searchLaunchableMap["launchable"] != null) {
            "1" == searchLaunchableMap["launchable"]
        } else {
            AppLogger.error("FiltersRuntimeEnv", "search launchable map is null", null)
            false
        }
        // A reason that is null or not a String becomes an empty string.
        val searchLaunchableInfo = (searchLaunchableMap["reason"] as? String).orEmpty()

        return ErrorTypeState(searchLaunchable, searchLaunchableInfo)
    }

    /**
     * Fills the state once per lifecycle; the check throws IllegalStateException if values are
     * already present, so close must run before loading again.
     */
    fun loadSearch(search: Search?) {
        AppLogger.debug("KotlinFiltersRuntimeEnvironment", "load search")
        check(getState().values.isEmpty()) { "Runtime environment has already loaded a search" }

        val params = if (search == null) {
            // With no search, the state is seeded from Jumpable.defaultParams.
            Jumpable.defaultParams
        } else {
            // The map is mutable here so the marker can be added; toMap then hands a read-only
            // copy to applyData.
            val map = QueryStringBuilder.build(search)
            // The marker tells a loaded search apart from defaults.
            map["search_loaded"] = "1"
            map.toMap()
        }

        applyData(params)
    }

    fun applyData(params: Map<String, Any?>) {
        // The cast is unchecked because of type erasure, so callers must pass String values; a
        // wrong type fails only later, when a value is read as a String.
        getState().loadSearch(params as Map<String, String>)
    }

    fun updateFilters(filters: Map<String, Any?>): Boolean {
        // Forwards to the state unchanged and returns its Boolean result; values must be Strings
        // or null, as for applyData.
        return getState().applyParams(filters as Map<String, String?>)
    }

    /**
     * Builds a single-filter update from info's key and type; a missing entry throws
     * NullPointerException through !!. Example: both choices given produce key, type, value0 and
     * value1, while a null second choice leaves value1 out.
     */
    fun updateFilterValue(info: Map<String, Any?>, firstValue: ChoiceItem?, secondValue: ChoiceItem?): Boolean {
        val filters = mutableMapOf<String, Any?>(
                Pair("key", info["key"]!!),
                Pair("type", info["type"]!!))
        if (firstValue != null) {
            filters["value0"] = firstValue.key
        }
        if (secondValue != null) {
            filters["value1"] = secondValue.key
        }

        return getState().applyParams(filters as Map<String, String?>)
    }

    /**
     * A null location returns false without touching the state.
     */
    fun applyLocation(location: Location?): Boolean {
        return if (location == null) {
            false
        } else {
            // The location's query params, with key set to "luogo", are applied as an update of
            // that setting.
            getState().applyParams(LocalityQueryParams.toQueryParams(location).toMutableMap().apply {
                put("key", "luogo")
            })
        }
    }

    /**
     * The setting's cleanup function returns the keys of the filters to clear. For each of those
     * filters, every value key is reset by storing the filter's mapping under it. record is passed
     * on to the cleanup function unchanged and may be null.
     */
    fun clearFilter(i: Setting, record: Map<String, Any?>?) {
        val x = getState()
        for (key in (i.cleanup as (FilterStateHolder, Setting, Map<String, Any?>?) -> List<String>).invoke(x, i, record)) {
            val filter = x.getFilter(key)
            // The key itself is passed so listValues can resolve the value keys for this one
            // filter.
            for (value in filter.listValues(x, listOf(key))) {
                AppLogger.debug("FiltersState", "Cleaning %s", value)
                // putValue takes the value first and the key second, so the mapping is written
                // under each value key.
                x.putValue(filter.mapping, value)
            }
        }
    }

    /**
     * Emptying values lets loadSearch pass its emptiness check on the next load.
     */
    final override fun close() {
        AppLogger.debug("KotlinFiltersRuntimeEnvironment", "close")
        getState().values.clear()
    }

    /** Before the state applies [params] to [filter]: its cleanup, as [clearFilter]. */
    fun beforeApply(filter: Setting, params: Map<String, Any?>) = clearFilter(filter, params)

    /** After the state applied [params] to [filter]: its triggers, as [applyFilterActions]. */
    fun afterApply(filter: Setting, params: Map<String, Any?>) = applyFilterActions(filter, params)

    /**
     * Runs each trigger of the setting in list order, with the state and the applied record;
     * results are ignored.
     */
    fun applyFilterActions(i: Setting, record: Map<String, Any?>) {
        val x = getState()
        for (trigger in i.triggers) {
            (trigger as (FilterStateHolder, Map<String, Any?>) -> Any?).invoke(x, record)
        }
    }

    /**
     * Builds the detail model of the row's setting, or returns null for ordinals it does not
     * handle. Ordinals 2, 4/5 and 6 have their own models. Ordinals 1, 3, 8 and 14 share the
     * single-picker model at the end.
     */
    fun getFilterDetail(filter: RowModel): FilterDetail? {
        val x = getState()
        // Row keys carry the group as a prefix. Example: key "g_x" in group "g" looks up setting
        // "x"; a key without the prefix is used as it is.
        val key = filter.key.removePrefix(filter.group + "_")
        val i = x.getFilter(key)
        // Titles in detail models are resolved with this section marker.
        val params = mapOf("section" to "filter_detail")
        val filterType = i.inputType
        val ordinal = filterType.ordinal
        val typeKey = filterType.key
        val format = i.format
        val data = i.data
        val title = i.title

        // Ordinals 8 and 14 skip the switch and go straight to the shared single-picker model.
        if (ordinal != 8 && ordinal != 14) {
            val id = i.id
            when (ordinal) {
                // These break out of the when and fall through to the shared model below.
                1, 3 -> {}

                2 -> {
                    // A double picker: two bounds share one list of options.
                    val picker = i as DoublePickerFilter
                    // value0 set here is replaced at the end by the bound chosen below.
                    val map1 = mutableMapOf<String, Any?>(
                            "type" to typeKey,
                            "key" to key,
                            "title" to title.resolve(x, params),
                            "format" to format.key,
                            "value0" to x.getValueOrDefault("0", i.listValues(x, listOf(key)).first()).toString())
                    val keys = i.listValues(x)
                    val loader = i.loader
                    // An unset bound falls back to the loader's default, or to 0 when there is no
                    // loader.
                    val defaultValue = loader?.defaultValue ?: 0L

                    var value0 = x.getValueOrDefault(defaultValue, keys[0]).toString()
                    var value1 = x.getValueOrDefault(defaultValue, keys[1]).toString()

                    val items: List<*>
                    val nearest0: String
                    val nearest1: String
                    when (format) {
                        Format.IDS -> {
                            // IDS options come from the setting's state list, and the stored ids
                            // are used as they are.
                            items = StateListProvider.applyStateList(data, x)
                            nearest0 = value0
                            nearest1 = value1
                        }

                        Format.NUMERIC -> {
                            require(format == Format.NUMERIC) { "Cannot run function createPickerRange with format != NUMERIC" }
                            // NUMERIC needs a loader to produce the steps, otherwise
                            // IllegalArgumentException is thrown.
                            requireNotNull(loader) { "Model $id must has values" }

                            @Suppress("UNCHECKED_CAST")
                            val rangeItems = loader.load.invoke(x, loader) as List<NumericItem>
                            items = rangeItems

                            // snap the stored values to the closest available steps
                            val closest0 = rangeItems.minByOrNull { abs(it.value - value0.toLong()) }
                            // value0.toLong() throws NumberFormatException when the stored text is
                            // not a whole number.
                            val closest1 = rangeItems.minByOrNull { abs(it.value - value1.toLong()) }

                            // Example: with steps 100, 200, 300 and a stored 240, the nearest is
                            // 200; a tie keeps the first step in list order, and an empty list
                            // keeps the stored value.
                            nearest0 = closest0?.value?.toString() ?: value0
                            nearest1 = closest1?.value?.toString() ?: value1
                        }

                        else -> throw IllegalStateException("Not implemented")
                    }

                    // In free input mode the typed values are kept; otherwise the picker shows the
                    // snapped steps.
                    if (picker.freeInputMode) {
                        map1["free_input_mode"] = "1"
                    } else {
                        map1["free_input_mode"] = "0"
                        value0 = nearest0
                        value1 = nearest1
                    }

                    // Example: title "T" with unit "m" becomes "T (m)". With a unit the title is
                    // resolved without the detail params; without one, the detail params are used
                    // and the result is cast to String.
                    val label = if (loader?.unit != null) {
                        "${title.resolve(x, null)} (${loader.unit})"
                    } else {
                        title.resolve(x, params) as String
                    }

                    map1["title"] = label
                    map1["value0"] = value0
                    map1["value1"] = value1

                    // The same options are added for index 0 and index 1, so both bounds offer an
                    // identical list.
                    FiltersState.addItems(0, items, map1, format, x)
                    FiltersState.addItems(1, items, map1, format, x)
                    return FiltersState.toDetail(map1)
                }

                // A category detail (accordion): one entry per element of the group filter, each
                // with its optional child filter's value and options.
                4, 5 -> {
                    val categoryFilter = i as CategoryFilter
                    val map1 = mutableMapOf<String, Any?>(
                            "type" to typeKey,
                            "key" to key,
                            "title" to title.resolve(x, params),
                            "format" to format.key)

                    // groupKey is required, and IllegalArgumentException is thrown when it is
                    // missing.
                    val groupKey = requireNotNull(categoryFilter.groupKey) { "Filter $id must have a non-null \"groupKey\" value" }
                    map1["group_key"] = groupKey

                    val group = x.getFilter(groupKey)
                    // Only an IDS group is supported; any other format throws
                    // IllegalArgumentException.
                    require(group.format == Format.IDS) { "Accordion is not supported for format != ids" }

                    val elements = group.elements(x, null)
                    map1["count"] = elements.size.toString()
                    // The group's current selection, "0" when unset.
                    map1["value"] = x.getValueOrDefault("0", groupKey).toString()

                    elements.forEachIndexed { index, element ->
                        map1["name$index"] = element.name.invoke(x)
                        map1["id$index"] = element.id

                        // childKeys maps element ids to child setting keys; an element without a
                        // child gets only name and id.
                        val childKey = categoryFilter.childKeys.invoke(x)[element.id]
                        if (childKey != null) {
                            map1["key$index"] = childKey
                            val child = x.getFilter(childKey)
                            // The child's first value key holds its selection, read with "0" as
                            // the default.
                            val childValueKey = child.listValues(x, listOf(childKey)).first()
                            map1["value$index"] = x.getValueOrDefault("0", childValueKey).toString()

                            // The provider receives the group key mapped to this element's id, so
                            // only that element's child options are listed.
                            val childItems = child.data.provider.invoke(x, mapOf(groupKey to element.id))
                            // Options go under this element's index, matching name$index and
                            // value$index.
                            FiltersState.addItems(index, childItems as List<*>, map1, child.format, x)
                        }
                    }

                    return FiltersState.toDetail(map1)
                }

                // A multi-value detail: one value entry per value key and a single option list.
                6 -> {
                    val map1 = mutableMapOf<String, Any?>(
                            "type" to typeKey,
                            "key" to key,
                            "title" to title.resolve(x, params),
                            "format" to format.key)

                    // Example: value keys a and b, with only a set to "1", give value0 "1" and
                    // value1 "0".
                    i.listValues(x, listOf(key)).forEachIndexed { index, valueKey ->
                        map1["value$index"] = x.getValueOrDefault("0", valueKey).toString()
                    }

                    FiltersState.addItems(0, StateListProvider.applyStateList(data, x), map1, format, x)
                    return FiltersState.toDetail(map1)
                }

                else -> return null
            }
        }

        // Shared single-picker model. first() throws NoSuchElementException when the setting has
        // no value keys, and an unset value shows as "0".
        val map1 = mutableMapOf<String, Any?>(
                "type" to typeKey,
                "key" to key,
                "title" to title.resolve(x, params),
                "format" to format.key,
                "value0" to x.getValueOrDefault("0", i.listValues(x, listOf(key)).first()).toString())
        FiltersState.addItems(0, StateListProvider.applyStateList(data, x), map1, format, x)
        return FiltersState.toDetail(map1)
    }

    /**
     * Builds the rows of the filter list for the current root, which is the stored value of
     * secondaryFilter. filterGroups must hold a list for that root, or NoSuchElementException is
     * thrown. Each visible setting adds one row, or a header plus its items. Selected flags are
     * the strings "1" and "0".
     */
    val filterRows: Map<String, Any?>
        get() {
            val x = getState()
            val filters = ArrayList<Map<String, Any?>>()

            val root = x.getStoredValue((x.runtime as FiltersRuntimeEnvironment).secondaryFilter.id).toString()
            // The cast to List<Setting> is unchecked; null, meaning no group for this root, takes
            // the throw.
            val rootFilters = x.filterGroups[root] as List<Setting>?
                    ?: throw NoSuchElementException("Missing filters for root $root")

            for (setting in rootFilters) {
                var i = setting
                // A setting whose visibility returns false adds no rows.
                if (i.visibility.invoke(x) as Boolean) {
                    val title = i.title.resolve(x, null) as String
                    val icon = i.icon.resolve(x, null) as Int?
                    val filterType = i.inputType
                    val mapping = i.mapping
                    // Rows read and write values through resolver.state, called alias below,
                    // rather than through x.
                    val resolver = x.resolver
                    val values = i.data
                    val filterId = i.id

                    when (filterType.ordinal) {
                        // A radio group: one header row, then one radio row per element.
                        0 -> {
                            val alias = resolver.state
                            // The setting's mapping is the default when nothing is stored.
                            val value = alias.getValueOrDefault(mapping, filterId)
                            val isDefault = value == "0"
                            // Clear shows only when a value other than "0" is set and the setting
                            // has no mapping.
                            val showClear = if (!isDefault && mapping == null) "1" else "0"

                            if (!isDefault) {
                                // Stores the shown value under the id, so a default taken from
                                // mapping becomes a stored value; "0" is never written.
                                alias.putValue(value, filterId)
                            }

                            filters.add(mapOf(
                                    "row_type" to "row_grouped_sections_header",
                                    "row_key" to "row_grouped_sections_header_$filterId",
                                    "row_title" to title,
                                    "row_show_clear" to showClear,
                                    "row_hidden" to "0"))

                            for (element in StateListProvider.applyStateList(values, alias)) {
                                val item = element as FilterElement
                                // Only the element whose id equals the value is marked "1".
                                val selected = if (value == item.id) "1" else "0"
                                filters.add(mapOf(
                                        "row_type" to "rowradio_grouped",
                                        "row_key" to "rowradio_grouped_${filterId}_${item.id}",
                                        "row_label" to item.label.invoke(alias),
                                        "row_value" to selected,
                                        "row_filter" to item.id,
                                        "row_hidden" to "0"))
                            }
                        }

                        // Each of these ordinals adds one summary row whose label and selected
                        // flag are computed per ordinal.
                        1, 2, 3 -> {
                            val alias = resolver.state
                            val rangeLabel: String
                            val rangeHasValueSelected: Boolean

                            when (filterType.ordinal) {
                                // Ordinal 1 supports only IDS. The child filter's stored value, or
                                // its default, picks the element that supplies the label.
                                1 -> {
                                    when (i.format) {
                                        Format.IDS -> {
                                            val childKey = i.listValues(alias, listOf(filterId)).first()
                                            if (childKey != filterId) {
                                                i = alias.getFilter(childKey)
                                            }

                                            // The stored value picks the element whose label is
                                            // shown; the row counts as selected when the value is
                                            // not "0".
                                            val value = alias.getStoredValue(childKey)
                                            rangeLabel = alias.findElement(value.toString(), i).label.invoke(alias) as String
                                            rangeHasValueSelected = value != "0"
                                        }
                                        else -> throw IllegalStateException("Format not recognized!")
                                    }
                                }

                                2 -> {
                                    // Exactly two value keys are required, or
                                    // IllegalArgumentException is thrown.
                                    require(i.listValues(alias).size == 2) { "Filter with type DOUBLE_PICKER" }

                                    val loader = i.loader
                                    // An unset bound falls back to the loader's default, or to 0.
                                    val defaultValue = loader?.defaultValue ?: 0L
                                    val values0 = i.listValues(alias)[0]
                                    val values1 = i.listValues(alias)[1]

                                    val filterValue = alias.getValueOrDefault(defaultValue, values0)
                                    val filterValue2 = alias.getValueOrDefault(defaultValue, values1)

                                    // The formatted map supplies both the row label and whether
                                    // any bound is set; the flag must be a Boolean for the cast
                                    // below.
                                    val formatted = alias.buildFormattedLabels(i, filterValue?.toString(), filterValue2?.toString())
                                    rangeLabel = formatted["formatted"].toString()
                                    rangeHasValueSelected = formatted["has_values_selected"] as Boolean
                                }

                                // A multi-select stored as comma-separated ids in the child filter
                                // named by the first value key.
                                3 -> {
                                    val childKey = i.listValues(alias, listOf(filterId)).first()
                                    if (childKey != filterId) {
                                        i = alias.getFilter(childKey)
                                    }

                                    val value = alias.getValueOrDefault("0", childKey).toString()
                                    // Example: "a" gives the label of element a; "a,b,c" gives the
                                    // plural text for 3, from the summaryKey resource or the
                                    // fallback resource. An unset value reads as "0" and is not
                                    // selected.
                                    val selectedValues = value.split(",")
                                    rangeLabel = if (selectedValues.size == 1) {
                                        alias.findElement(selectedValues.first(), i).label.invoke(alias) as String
                                    } else {
                                        val summary = i.summaryKey.resolve(alias, null) as Int?
                                        alias.getText(summary ?: 2131820587, selectedValues.size)
                                    }
                                    rangeHasValueSelected = value != "0"
                                }

                                else -> throw IllegalStateException("Invalid filter type $filterType")
                            }

                            filters.add(mapOf(
                                "row_type" to "rowfilter",
                                "row_key" to filterId,
                                "row_title" to title,
                                "row_icon" to icon,
                                "row_label" to rangeLabel,
                                "row_selected" to if (rangeHasValueSelected) "1" else "0",
                                "row_hidden" to "0"))
                        }

                        // A category row: the label names the selected category, and label2 names
                        // the selection of its child filter, if the category has one.
                        4, 5 -> {
                            val type = i.inputType
                            require(type.ordinal == 4 || type.ordinal == 5) { "Invalid type $type" }

                            val key = i as CategoryFilter
                            val format = i.format
                            when (format) {
                                Format.IDS -> {
                                    val alias = resolver.state
                                    val groupKey = key.groupKey
                                    // The group filter's mapping is the default when no category
                                    // is stored.
                                    val value: Any? = alias.getValueOrDefault(alias.getFilter(groupKey).mapping, groupKey)

                                    val categoryKey = value?.toString()
                                    val categoryLabel = if (categoryKey != null) {
                                        alias.findElement(categoryKey, alias.getFilter(groupKey)).label.invoke(alias) as String
                                    } else {
                                        null
                                    }

                                    // the selected category may own a nested filter
                                    val maybeChild = key.childKeys.invoke(alias)[categoryKey]

                                    var childKeys: List<String>? = null
                                    var childLabel: String? = null

                                    if (maybeChild != null) {
                                        val childKey = alias.getFilter(maybeChild)
                                        // The child selection is split on commas; an unset child
                                        // gives ["0"].
                                        childKeys = alias.getValueOrDefault("0", childKey.listValues(alias, listOf(maybeChild)).first())
                                                ?.toString()
                                                ?.split(",")

                                        if (childKeys != null) {
                                            // Example: ["0"] shows a fixed text, ["x"] shows
                                            // element x's label, and ["x","y"] shows plural text
                                            // for 2. That text comes from this setting's
                                            // summaryKey, else the child's, else the fallback
                                            // resource.
                                            childLabel = when {
                                                childKeys.size == 1 && childKeys.firstOrNull() == "0" -> alias.getText(2131952993, null)
                                                childKeys.size == 1 -> alias.findElement(childKeys.first(), childKey).label.invoke(alias) as String
                                                else -> {
                                                    val text2 = i.summaryKey.resolve(alias, null) as Int?
                                                    alias.getText(text2 ?: (childKey.summaryKey.resolve(alias, null) as Int? ?: 2131820587), childKeys.size)
                                                }
                                            }
                                        }
                                    }

                                    // A set category always marks the row selected. With no
                                    // category, or "0", the row is selected only if the child's
                                    // first id is set. Example: category "0" with child "x" gives
                                    // selected.
                                    val status = if (categoryKey == null || categoryKey == "0") {
                                        val firstChild = childKeys?.firstOrNull()
                                        !(firstChild == null || firstChild == "0")
                                    } else {
                                        true
                                    }

                                    filters.add(mapOf(
                                            "row_type" to "rowfilter",
                                            "row_key" to filterId,
                                            "row_title" to title,
                                            "row_icon" to icon,
                                            "row_label" to categoryLabel,
                                            "row_label2" to childLabel,
                                            "row_selected" to if (status) "1" else "0",
                                            "row_hidden" to "0"))
                                }

                                else -> throw IllegalArgumentException("Invalid filter format $format")
                            }
                        }

                        // Checkboxes, added only when the element list is not empty; each element
                        // stores its own "1"/"0" under its id.
                        6 -> {
                            val alias = resolver.state
                            if (StateListProvider.applyStateList(values, alias).isNotEmpty()) {
                                val groupRow = mutableMapOf<String, Any?>(
                                        "row_type" to "rowcheckboxes",
                                        "row_key" to "rowcheckboxes_$filterId",
                                        "row_icon" to icon,
                                        "row_title" to title,
                                        "row_show_clear" to "0",
                                        "row_hidden" to "0")

                                val stateMapOfKeys = LinkedHashMap<String, Any?>()
                                var numItemsSelected = 0
                                var label0: String? = null

                                StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                    val item = element as FilterElement
                                    val row = item.label.invoke(alias) as String
                                    val itemId = item.id
                                    val selectedValue = alias.getValueOrDefault("0", itemId)

                                    if (selectedValue == "1") {
                                        numItemsSelected++
                                        if (label0 == null) {
                                            label0 = row
                                        }
                                    }

                                    stateMapOfKeys[index.toString()] = mapOf(
                                            "row_type" to "rowcheckbox_grouped",
                                            "row_key" to "rowcheckbox_grouped_$itemId",
                                            "row_label" to row,
                                            "row_value" to if (selectedValue == "1") "1" else "0",
                                            "row_filter" to "1",
                                            "row_hidden" to "0")
                                }

                                groupRow["row_value"] = stateMapOfKeys
                                // The group is selected when at least one element holds "1".
                                groupRow["row_selected"] = if (label0 == null) "0" else "1"

                                // only the first label is shown, followed by the count of the others
                                if (numItemsSelected > 1) {
                                    // Example: three checked elements, the first labeled "A", give
                                    // the label "A (+2)".
                                    numItemsSelected--
                                    label0 = "$label0 (+$numItemsSelected)"
                                }
                                groupRow["row_label"] = label0

                                filters.add(groupRow)
                            }
                        }

                        // Checkboxes whose selection is one comma-separated list stored under the
                        // setting's id, added only when the element list is not empty; this row
                        // sets no selected flag and no label.
                        7 -> {
                            val alias = resolver.state
                            if (StateListProvider.applyStateList(values, alias).isNotEmpty()) {
                                val groupRow = mutableMapOf<String, Any?>(
                                        "row_type" to "rowcheckboxes",
                                        "row_key" to "rowcheckboxes_$filterId",
                                        "row_icon" to icon,
                                        "row_title" to title,
                                        "row_show_clear" to "0",
                                        "row_hidden" to "0")

                                // Example: "a,c" checks elements a and c; an unset value gives
                                // {""} and checks nothing.
                                val keys = (alias.getValueOrDefault("", filterId)?.toString() ?: "").split(",").toSet()

                                val stateMapOfKeys = LinkedHashMap<String, Any?>()
                                StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                    val item = element as FilterElement
                                    // The child key is used only to form the row key.
                                    val childKey = filterId + "#" + item.id
                                    val selected = keys.contains(item.id)

                                    stateMapOfKeys[index.toString()] = mapOf(
                                            "row_type" to "rowcheckbox",
                                            "row_key" to "rowcheckbox_" + childKey,
                                            "row_label" to item.label.invoke(alias),
                                            "row_value" to if (selected) "1" else "0",
                                            "row_filter" to "1",
                                            "row_hidden" to "0")
                                }

                                groupRow["row_value"] = stateMapOfKeys
                                filters.add(groupRow)
                            }
                        }

                        // Single-selection checkboxes, added only when the element list is not
                        // empty.
                        8 -> {
                            val alias = resolver.state
                            if (StateListProvider.applyStateList(values, alias).isNotEmpty()) {
                                val groupRow = mutableMapOf<String, Any?>(
                                        "row_type" to "single_selection_rowcheckboxes",
                                        "row_key" to "single_selection_rowcheckboxes_$filterId",
                                        "row_icon" to icon,
                                        "row_title" to title,
                                        "row_show_clear" to "0",
                                        "row_hidden" to "0")

                                val childKey = i.selectOrDefault(alias, listOf(filterId))
                                // a selected switch child takes the place of the filter's own value
                                val selectedValue: Any? = if (childKey != filterId) {
                                    // Example: child key s is a SWITCH holding "1", so the element
                                    // whose id is s is shown as selected.
                                    if (alias.getFilter(childKey).inputType == PickerType.SWITCH && alias.getValueOrDefault("0", childKey) == "1") {
                                        childKey
                                    } else {
                                        alias.getValueOrDefault("0", filterId)
                                    }
                                } else {
                                    alias.getValueOrDefault("0", filterId)
                                }

                                val stateMapOfKeys = LinkedHashMap<String, Any?>()
                                var selectedLabel: Any? = null
                                StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                    val item = element as FilterElement
                                    // If several elements match, the label of the last one is
                                    // kept.
                                    if (selectedValue == item.id) {
                                        selectedLabel = item.label.invoke(alias)
                                    }

                                    stateMapOfKeys[index.toString()] = mapOf(
                                            "row_type" to "single_selection_rowcheckboxes",
                                            "row_key" to "single_selection_rowcheckboxes_${filterId}_${item.id}",
                                            "row_label" to item.label.invoke(alias),
                                            "row_value" to if (selectedValue == item.id) "1" else "0",
                                            "row_filter" to item.id)
                                }

                                groupRow["row_value"] = stateMapOfKeys
                                groupRow["row_selected"] = if (selectedLabel != null) "1" else "0"
                                groupRow["row_label"] = selectedLabel
                                filters.add(groupRow)
                            }
                        }

                        // These ordinals produce no row in the list.
                        9, 15 -> {}

                        // A stepper: the stored value, when not "0", is written back under the id,
                        // and each element becomes a radio entry.
                        10 -> {
                            val alias = resolver.state
                            val value = alias.getStoredValue(filterId).toString()

                            if (value != "0") {
                                alias.putValue(value, filterId)
                            }

                            val groupRow = mutableMapOf<String, Any?>(
                                    "row_type" to "rowstepper",
                                    "row_key" to "row_stepper_$filterId",
                                    "row_title" to title,
                                    "row_icon" to icon)

                            val stateMapOfKeys = LinkedHashMap<String, Any?>()
                            StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                val item = element as FilterElement
                                val selected = value == item.id
                                stateMapOfKeys[index.toString()] = mapOf(
                                        "row_type" to "rowradio_grouped",
                                        "row_key" to "rowradio_grouped_${filterId}_${item.id}",
                                        "row_label" to item.label.invoke(alias),
                                        "row_value" to if (selected) "1" else "0",
                                        "row_filter" to item.id)
                            }
                            groupRow["row_value"] = stateMapOfKeys
                            filters.add(groupRow)
                        }

                        // A bubble selector: the setting's mapping is the default, and a value
                        // other than "0" is written back.
                        11 -> {
                            val alias = resolver.state
                            val value = alias.getValueOrDefault(mapping, filterId).toString()

                            if (value != "0") {
                                alias.putValue(value, filterId)
                            }

                            val groupRow = mutableMapOf<String, Any?>(
                                    "row_type" to "rowbubbleselector",
                                    "row_key" to "row_bubble_selector_$filterId",
                                    "row_title" to title,
                                    "row_icon" to icon)

                            val stateMapOfKeys = LinkedHashMap<String, Any?>()
                            StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                val item = element as FilterElement
                                val key = item.id
                                val description = item.description
                                        ?: throw IllegalArgumentException("Missing descriptionKey from $key")

                                val selected = value == key
                                stateMapOfKeys[index.toString()] = mapOf(
                                        "row_type" to "rowradio_grouped",
                                        "row_key" to "rowradio_grouped_${filterId}_${key}",
                                        "row_label" to item.label.invoke(alias),
                                        "row_description" to description.invoke(alias),
                                        "row_value" to if (selected) "1" else "0",
                                        "row_filter" to key)
                            }
                            groupRow["row_value"] = stateMapOfKeys
                            filters.add(groupRow)
                        }

                        // A switch row: the element whose id equals the stored value is marked
                        // "1".
                        12 -> {
                            val alias = resolver.state
                            val value = alias.getStoredValue(filterId).toString()
                            val groupRow = mutableMapOf<String, Any?>(
                                    "row_type" to "rowswitch",
                                    "row_key" to "rowswitch_$filterId",
                                    "row_title" to title,
                                    "row_icon" to icon)

                            val stateMapOfKeys = LinkedHashMap<String, Any?>()
                            StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                val item = element as FilterElement
                                val selected = value == item.id
                                stateMapOfKeys[index.toString()] = mapOf(
                                        "row_type" to "rowradio_grouped",
                                        "row_key" to "rowradio_grouped_${filterId}_${item.id}",
                                        "row_label" to item.label.invoke(alias),
                                        "row_value" to if (selected) "1" else "0",
                                        "row_filter" to item.id)
                            }
                            groupRow["row_value"] = stateMapOfKeys
                            filters.add(groupRow)
                        }

                        // A radio group where each entry also carries its element's icon.
                        13 -> {
                            val alias = resolver.state
                            val value = alias.getStoredValue(filterId).toString()
                            val groupRow = mutableMapOf<String, Any?>(
                                    "row_type" to "rowradiotextgroup",
                                    "row_key" to "rowradiotextgroup_$filterId",
                                    "row_title" to title,
                                    "row_icon" to icon)

                            val stateMapOfKeys = LinkedHashMap<String, Any?>()
                            StateListProvider.applyStateList(values, alias).forEachIndexed { index, element ->
                                val item = element as FilterElement
                                val selected = value == item.id
                                stateMapOfKeys[index.toString()] = mapOf(
                                        "row_type" to "rowradio_grouped",
                                        "row_key" to "rowradio_grouped_${filterId}_${item.id}",
                                        "row_label" to item.label.invoke(alias),
                                        "row_icon" to item.icon,
                                        "row_value" to if (selected) "1" else "0",
                                        "row_filter" to item.id)
                            }
                            groupRow["row_value"] = stateMapOfKeys
                            filters.add(groupRow)
                        }

                        // A tab group: the label and selected flag come from the child filter
                        // named by the first value key, which defaults to the child's mapping. The
                        // tab entries are compared with this setting's own stored value.
                        14 -> {
                            val alias = resolver.state
                            val value = alias.getStoredValue(filterId).toString()

                            when (i.format) {
                                Format.IDS -> {
                                    val singleChildKey = i.listValues(alias, listOf(filterId)).first()
                                    val singleChildFilter = if (singleChildKey != filterId) alias.getFilter(singleChildKey) else i

                                    // When no child is stored, the child's mapping is the value.
                                    val childValue = alias.getValueOrDefault(singleChildFilter.mapping, singleChildKey)
                                    val label = alias.findElement(childValue.toString(), singleChildFilter).label.invoke(alias) as String

                                    val groupRow = mutableMapOf<String, Any?>(
                                            "row_type" to "rowtabgroup",
                                            "row_key" to filterId,
                                            "row_title" to title,
                                            "row_icon" to icon,
                                            "row_label" to label,
                                            "row_selected" to if (childValue != "0") "1" else "0")

                                    val stateMapOfKeys = LinkedHashMap<String, Any?>()
                                    StateListProvider.applyStateList(i.data, alias).forEachIndexed { index, element ->
                                        val item = element as FilterElement
                                        val selected = value == item.id
                                        stateMapOfKeys[index.toString()] = mapOf(
                                                "row_type" to "rowradio_grouped",
                                                "row_key" to "rowradio_grouped_${filterId}_${item.id}",
                                                "row_label" to item.label.invoke(alias),
                                                "row_value" to if (selected) "1" else "0",
                                                "row_filter" to item.id)
                                    }
                                    groupRow["row_value"] = stateMapOfKeys
                                    filters.add(groupRow)
                                }

                                else -> throw IllegalStateException("Format not recognized!")
                            }
                        }
                    }
                }
            }

            // Each row is stored under its index as a string, in the order the rows were added.
            return SearchUiUtils.toIndexedMap(filters) { index -> index.toString() }
        }

    /**
     * The first call creates the state through the lazy holder.
     */
    fun getState(): FiltersState {
        return stateHolder.value
    }

    /**
     * Delegates to the catalog and may be null.
     */
    val mainFilter: Setting?
        get() = FiltersCatalog.mainFilter

    /**
     * Its stored value picks the root group that filterRows and resetFilter list.
     */
    val secondaryFilter: Setting
        get() = FiltersCatalog.secondaryFilter

    /**
     * Collects chips into collector under section: first for the main filter's first value key, if
     * there is a main filter, then for every setting of the current root group. A root with no
     * group throws NoSuchElementException.
     */
    fun resetFilter(collector: TrackingDelegate, section: String) {
        val x = getState()
        val runtime = x.runtime as FiltersRuntimeEnvironment
        val main = runtime.mainFilter
        if (main != null) {
            x.collectChips(main.listValues(x).first(), main, section, collector)
        }

        val root = x.getStoredValue(runtime.secondaryFilter.id).toString()
        val rootFilters = x.filterGroups[root] as List<Setting>?
                ?: throw NoSuchElementException("Missing filters for root $root")
        for (filter in rootFilters) {
            x.collectChips(filter.id, filter, section, collector)
        }
    }

    fun notifySearchChanged(state: FiltersState, search: Search, labelRef: LabelRef?, geoManagers: GeoManagers) {
        // No-op.
    }

    /**
     * The title starts as the categoria element's name and may be replaced by a more specific
     * category name, or gain a selection count. The summary is the contratto element's name, in
     * lower case. The subtitle is the label of the "prp_luogo" chip collected here, or "" when
     * there is none.
     */
    fun getSearchSummary(): SearchResultsTitle {
        val x = getState()
        val tracking = TrackingDelegate()

        x.collectChips("luogo", x.getFilter("luogo"), "search_detail", tracking)

        val categoria = x.getFilter("categoria")
        val categoriaValue = x.getStoredValue(categoria.selectOrDefault(x)).toString()

        var title = categoria.findById(x, categoriaValue)?.name?.invoke(x) as String? ?: ""

        val contratto = x.getFilter("contratto")
        val contrattoElement = contratto.findById(x, x.getStoredValue(contratto.selectOrDefault(x)).toString())
        val searchSummary = contrattoElement?.name?.invoke(x) as String? ?: ""

        // Chooses which pair of filters refines the title. Example: "ST" uses categoria then
        // tipologia_stanze; "NL" uses tipologia_negozi then tipo_att when tipo_att is set, and
        // categoria then tipologia_negozi otherwise.
        val keys = if (categoriaValue == "NL") {
            val tipoAtt = x.getStoredValue(x.getFilter("tipo_att").selectOrDefault(x))
            if (SearchUiUtils.isNonZero(tipoAtt) && !tipoAtt.toString().isBlank()) {
                "tipologia_negozi" to "tipo_att"
            } else {
                "categoria" to "tipologia_negozi"
            }
        } else if (categoriaValue == "ST") {
            "categoria" to "tipologia_stanze"
        } else {
            "categoria" to "tipologia"
        }

        // A name found for the first key's selection replaces the categoria name.
        val a0 = x.getFilter(keys.first)
        val mainCategory = a0.findById(x, x.getStoredValue(a0.selectOrDefault(x)).toString())
        (mainCategory?.name?.invoke(x) as String?)?.let { title = it }

        val b0 = x.getFilter(keys.second)
        val value = x.getValueOrDefault("0", b0.selectOrDefault(x))?.toString()
        if (value != null && value != "0") {
            // Example: "a" gives 1, so the title becomes a's name; "a,b,c" gives 3, so "T" becomes
            // "T (3)".
            val count = value.count { it == ',' } + 1
            when (count) {
                0 -> {}
                1 -> {
                    val child = b0.findById(x, value)
                    (child?.name?.invoke(x) as String?)?.let { title = it }
                }
                else -> title = String.format("%s (%d)", title, count)
            }
        }

        // The chips come from the luogo collection made at the start of this method.
        val first = tracking.chips.store.firstOrNull { (it as SearchChip).key == "prp_".plus("luogo") } as SearchChip?

        val subtitle = first?.label ?: ""

        return SearchResultsTitle(
                subtitle,
                x.context.getString(2131951642, title, searchSummary.lowercase(Locale.ROOT)))
    }

    /**
     * Forwards to the state's getText with the size and format arguments.
     */
    fun getFormattedString(resId: Int, size: Int?, vararg args: Any?): String {
        return getState().getText(resId, size, *args)
    }

    /**
     * Three catalog entries in fixed order; an entry is null when its key is missing from the
     * catalog.
     */
    val mainFilters: List<Setting?>
        get() = listOf(
                FiltersCatalog.filters["prezzo"],
                FiltersCatalog.filters["superficie"],
                FiltersCatalog.filters["locali"])

    /** Applies the location that [location] holds now: see [applyLocation]. */
    fun resetToLocation(location: StateFlow<Location?>): Boolean = applyLocation(location.value)

    /** The settings that a new (not loaded) search starts from: every setting of the catalog. */
    val defaultFilters: List<Setting>
        get() = FiltersCatalog.filters.values.toList()
}
