/*
 * Keeps one mutable map of filter selections for a search and turns it into search parameters,
 * chips and range labels, or back again from saved searches and picker results. loadSearch clears
 * and refills the map, and applyParams writes one filter's picker result. Both write through
 * putValue, which removes a key when the value is null. getCurrentFilters, collectChips and
 * getFormattedValues read the map through getValueOrDefault and keep only entries that differ from
 * each filter's default. Filter definitions come from FilterRegistry and are looked up by id with
 * getFilter. The companion holds number formatting helpers and the flattening of element lists
 * into picker parameters.
 */
package filter

import android.content.Context
import androidx.annotation.StringRes
import chips.createChip
import collect.ChipAccumulator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.platform.Holder
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import json.TaskListener
import keys.keyListOf
import app.logging.AppLogger
import registry.FilterRegistry
import detail.FilterDetail
import app.tracking.TrackingDelegate
import java.text.NumberFormat
import java.util.LinkedHashMap
import java.util.Locale
import java.util.NoSuchElementException

/**
 * Wraps the selection map together with the Android context used for string resources, the list UI
 * state (cast to AdsListUiStateImpl where its hooks or default filters are needed), a listener
 * whose target must be a Gson instance for JSON work, and a config holder.
 */
class FilterStateHolder(
    val context: Context,
    val runtime: AdsListUiState,
    val target: TaskListener,
    val config: Holder,
) {

    /**
     * Read from the registry once, at construction. getFilter throws NoSuchElementException for
     * any key not in this map, and getCurrentFilters and loadSearch walk it in its iteration
     * order.
     */
    val filtersByKey: Map<String, Setting> = FilterRegistry.filters()

    val filterGroups: Map<*, *> = FilterRegistry.filterGroups

    /**
     * Keys are the value keys that each filter's listValues returns, or filter ids for some input
     * types. Values are never null, because putValue removes the key instead of storing null.
     */
    val values = LinkedHashMap<String, Any>()

    /**
     * Created last among the properties, so the holder passed in already has its filters, groups
     * and values set.
     */
    val resolver: FilterResolver = FilterResolver(this)

    companion object {
        // Parses the text as a Long and throws NumberFormatException on decimals or other
        // non-integers. The result pairs the abbreviated text with formatNumber's grouped text.
        @JvmStatic
        fun abbreviateNumber(value: String): RoundedNumber {
            // Convert the input value to a Long
            val number = value.toLong()

            // Example: "1500" is 1.5 shown with no decimals, giving "2K" under Formatter's half-up
            // rounding. "2500000" gives "2.50M" and "3000000000" gives "3.00B". Numbers below
            // 1000, including negatives, keep the raw input. The decimal separator follows the
            // default locale.
            val formattedNumber = when {
                number in 1_000L..999_999L -> "${String.format(
                    Locale.getDefault(),
                    "%.0f",
                    number / 1_000.0f
                )}K"

                number in 1_000_000L..999_999_999L -> "${String.format(
                    Locale.getDefault(),
                    "%.2f",
                    (number / 1_000_000.0f)
                )}M"

                number >= 1_000_000_000L -> "${String.format(
                    Locale.getDefault(),
                    "%.2f",
                    (number / 1_000_000_000.0f)
                )}B"

                else -> value
            }

            // Format the final result
            val formatted = formatNumber(value)
            // Example for "2500000" under a US locale: the abbreviated "2.50M" and the grouped
            // "2,500,000".
            return RoundedNumber(formattedNumber, formatted.formatted)
        }

        // Parses the text as a Double, then prints it with locale grouping and no fraction digits.
        // Example: "1234567" becomes "1,234,567" in a US locale. The raw input is returned next to
        // the formatted text.
        @JvmStatic
        fun formatNumber(value: String): FormattedNumber {
            val numberFormat: NumberFormat = if (Locale.getDefault().language == "ar") {
                NumberFormat.getInstance(Locale.US) // Force Western numerals for Arabic
            } else {
                NumberFormat.getInstance(Locale.getDefault())
            }

            // Fractions are rounded away, so "12.7" is shown as "13".
            numberFormat.maximumFractionDigits = 0
            val formatted = numberFormat.format(value.toDouble())
            return FormattedNumber(value, formatted)
        }

        // Used to put a unit after a number in label templates. An empty unit adds nothing, so no
        // stray space appears.
        @JvmStatic
        fun withLeadingSpace(text: String) = if (text.isNotEmpty()) " $text" else ""

        // Only null, "0" and the empty string count as "no selection". Text such as "00" or " 0"
        // counts as a real value.
        @JvmStatic
        fun isZeroOrEmpty(s: String?) = s == null || s == "0" || s == ""

        // Builds a picker request from a filter's detail parameters. It reads "type",
        // "free_input_mode" and "format", and passes the whole map on as the parameters.
        @JvmStatic
        fun buildFilterRequest(map: LinkedHashMap<String, String>): FilterDetail {
            return FilterDetail().apply {
                id = map["type"]
                // Only the exact text "1" turns free input on; a missing key or any other text
                // leaves it off.
                freeInput = map["free_input_mode"] == "1"
                format = map["format"]
                parameters = map
            }
        }

        // Flattens a filter's element list into numbered picker parameters. Example: id 3 with two
        // elements writes data_id_3_0, data_name_3_0, data_id_3_1, data_name_3_1 and data_count_3
        // = "2". STATIC lists must hold FilterElement and RANGE lists FilterNumericValue, or the
        // casts throw ClassCastException.
        @JvmStatic
        fun putDataEntries(
            id: Int,
            dataSet: List<*>,
            buff: LinkedHashMap<String, String?>,
            format: FilterSource,
            stateHolder: FilterStateHolder,
        ) {
            when (format) {
                FilterSource.STATIC -> {
                    dataSet.forEachIndexed { i, v ->
                        val element = v as FilterElement
                        buff["data_id_${id}_$i"] = element.id
                        val detail = element.detail
                        // When an element has a detail function, its result is used as the name
                        // instead of the element's own name.
                        buff["data_name_${id}_$i"] = if (detail != null) detail(stateHolder) else element.name(stateHolder)
                    }

                    // The count is written even for an empty list, as "0", so the reader knows how
                    // many indexed pairs to expect.
                    buff["data_count_$id"] = dataSet.size.toString()
                }

                FilterSource.RANGE -> {
                    dataSet.forEachIndexed { i, v ->
                        val numeric = v as FilterNumericValue
                        buff["data_id_${id}_$i"] = numeric.value.toString()
                        buff["data_name_${id}_$i"] = numeric.text
                    }

                    buff["data_count_$id"] = dataSet.size.toString()
                }

                // INTERNAL sources have no flattening, and calling with one throws.
                FilterSource.INTERNAL -> throw IllegalStateException("Not implemented")
            }
        }

        /** The state of [runtime] with no values yet, its filters serialized with Gson. */
        @JvmStatic
        fun createDefault(context: Context, runtime: FiltersRuntimeEnvironment): FilterStateHolder =
            app.search.ui.SearchActionFunction(8, runtime, context).invoke() as FilterStateHolder

        /** Puts the entries of the items at [index] into a picker's parameters: see putDataEntries. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun addItems(index: Int, items: List<*>, map: MutableMap<String, Any?>, format: FilterSource, state: FilterStateHolder) {
            // The cast is checked only against the class at runtime, so the caller's map must
            // really be a LinkedHashMap; any other MutableMap throws ClassCastException.
            putDataEntries(index, items, map as LinkedHashMap<String, String?>, format, state)
        }

        /** The picker that a filter's detail parameters open: see buildFilterRequest. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toDetail(map: MutableMap<String, Any?>): FilterDetail = buildFilterRequest(map as LinkedHashMap<String, String>)
    }

    /** The filters as they stand now: the same as [getCurrentFilters]. */
    fun snapshot(): CurrentFilters = getCurrentFilters()

    /** The filters by id: [filtersByKey], as the runtime environment names them. */
    val settingsMap: Map<String, Setting>
        get() = filtersByKey

    /**
     * Walks every registered filter and copies each value key whose stored value differs from that
     * input type's default into the parameters. The filter's id goes into the set once if any of
     * its keys was copied. Both collections keep insertion order.
     */
    fun getCurrentFilters(): CurrentFilters {
        val keysAddedToUISet = mutableSetOf<String>()
        val parameters = mutableMapOf<String, Any>()

        // The version defaults to the empty string, so "search_version" is present in every result
        // even before loadSearch has set it.
        val version = getValueOrDefault("", "search_version").toString()
        parameters["search_version"] = version

        val filters = this.filtersByKey
        AppLogger.debug("FiltersState", "getCurrentFilters ${filters.values}")

        for ((_, filter) in filters) {
            val defaultValue = "0"
            val id = filter.id

            when (filter.inputType) {
                InputType.RANGE -> {
                    // Range keys are compared with the loader's default as text (for example "0"),
                    // so a bound still at that default is not sent.
                    val rangeDefault = filter.loader?.defaultValue?.toString() ?: defaultValue
                    val values = filter.listValues(this)
                    for (key in values) {
                        val value = getValueOrDefault(rangeDefault, key)
                        if (value == null || value == rangeDefault) {
                            continue
                        }
                        keysAddedToUISet.add(id)
                        parameters[key] = value
                    }
                }

                // Keyword flags count as unset when they are "0" or empty; any other stored value,
                // such as "1", is sent.
                InputType.KEYWORD -> {
                    val values = filter.listValues(this)
                    for (key in values) {
                        val value = getValueOrDefault("0", key)
                        if (value == null || value.toString() == defaultValue || value == "") {
                            continue
                        }
                        keysAddedToUISet.add(id)
                        parameters[key] = value
                    }
                }

                // The mapping links parameter names to value keys. Each key is read, with missing
                // ones turned into "", and the result is sent as one JSON string under the filter
                // id. Example: mapping {type→k1, format→k2} with only k1 = "list" stored gives
                // {"type":"list","format":""}.
                InputType.COMPLEX -> {
                    val complexParams = filter.mapping
                        ?: throw IllegalArgumentException("Filter of type complex must have a map property")
                    val sanitizedParams = complexParams.mapValuesTo(LinkedHashMap<String, String>()) {
                        (getValueOrDefault("", it.value as String)).toString()
                    }
                    val format = sanitizedParams["type"]
                    // A complex filter without a "type" value counts as unset and is left out
                    // completely.
                    if (format == null || format.isEmpty()) {
                        continue
                    }
                    keysAddedToUISet.add(id)
                    parameters[id] = serialize(sanitizedParams)
                }

                else -> {
                    val values = filter.listValues(this)
                    for (key in values) {
                        // Here the default is null, so an absent key is skipped, as are values
                        // that equal "0" or "" as text.
                        val value = getValueOrDefault(null, key)
                        if (value == null || value == "0" || value.toString() == "0" || value == "") {
                            continue
                        }
                        keysAddedToUISet.add(id)
                        parameters[key] = value
                    }
                }
            }
        }

        val expandUIToSearchParams = parameters
        val addedKeysToUI = keysAddedToUISet
        // The casts hold because mutableSetOf and mutableMapOf return LinkedHashSet and
        // LinkedHashMap.
        return CurrentFilters(addedKeysToUI as LinkedHashSet<String>, expandUIToSearchParams as LinkedHashMap<String, Any>)
    }

    /**
     * Adds a filter's chips to the tracking delegate's ChipAccumulator. Full chips go to store and
     * short chips to refresher. Dependent filters recurse into their parent and the active child.
     * An input type with no branch here throws IllegalStateException.
     */
    fun collectChips(
        id: String,
        filter: Setting,
        labelSuffix: String?,
        tracking: TrackingDelegate,
    ) {
        val title = filter.title.invokeWithState(this, null) as String
        val dataSet = tracking.collector as ChipAccumulator

        val chipStateUpdater = filter.validator
        // A filter with a validator builds its own chips. Its result must be an
        // ApplicationContext, its chips and short chips are added as they are, and none of the
        // per-type handling below runs.
        if (chipStateUpdater != null) {
            val chips = chipStateUpdater(this, filter) as ApplicationContext
            dataSet.store.addAll(chips.chips)
            dataSet.refresher.addAll(chips.shortChips)
            return
        }

        when (filter.inputType) {
            InputType.BOOLEAN,
            InputType.SWITCH,
            InputType.SEND_KEY,
            InputType.CHALET_TYPE,
            InputType.CALENDAR,
            InputType.MACRO_CATEGORY,
            InputType.ROOM_EXCHANGE,
            InputType.SHORTCUT,
            -> {
                when (filter.format) {
                    FilterSource.STATIC -> {
                        // The filter's first value key, asked for with its own id.
                        val filterValuesKey =
                            filter.listValues(this, keyListOf(id)).first() as String

                        // When the value key is not the id itself, the key text is used as the
                        // selected element id. Otherwise the stored value under the id is used,
                        // with "0" when it is absent.
                        val sharedValues = if (filterValuesKey != id) {
                            filterValuesKey
                        } else {
                            getValueOrDefault("0", filterValuesKey)?.toString()
                        }

                        // "0" means nothing is selected. findElement throws NoSuchElementException
                        // if the selected id is not in the filter's data.
                        if (sharedValues != null && sharedValues != "0") {
                            val key = findElement(sharedValues, filter).name.invoke(this) as String
                            dataSet.store.add(createChip(filterValuesKey, title, key))
                        }
                    }

                    else -> {
                        // Ignored
                    }
                }
            }

            InputType.MULTI_VALUE, InputType.TEXT -> {
                val filterValuesKey =
                    filter.listValues(this, keyListOf(id)).first() as String
                // An unset value returns from the whole method, so nothing more is collected for
                // this filter.
                val value = getValueOrDefault("0", filterValuesKey)
                if (value == null || value == "0") {
                    return
                }

                val selectedValues = mutableListOf<String>()
                // The stored value is a comma-separated list of element ids. Elements whose id is
                // "0" are skipped. Example: "2,5" gives the chip text "Name2, Name5". An id
                // missing from the data throws.
                for (key in value.toString().split(",")) {
                    val source = findElement(key, filter)
                    val name =
                        if (source.id == "0") null else source.name.invoke(this) as String?
                    name?.let { selectedValues.add(it) }
                }

                val message = selectedValues.joinToString(separator = ", ")
                if (message.isNotEmpty()) {
                    dataSet.store.add(createChip(filterValuesKey, title, message))
                }
            }

            InputType.RANGE -> {
                // An empty map (both bounds at their default) means no chip at all.
                val formatted = getFormattedValues(id, filter)
                val shortFormatted = formatted["formatted_short"]
                val display = formatted["formatted"]
                if (display == null) {
                    return
                }

                dataSet.store.add(createChip(id, title, display.toString()))
                // The short chip is skipped when its text equals the localized "any" string.
                if (shortFormatted != getText(R.string.any, null)) {
                    dataSet.refresher.add(createChip(id, title, shortFormatted.toString()))
                }
            }

            // The parent's chip is collected first. Then the parent's stored value (default "0")
            // picks a child filter id from childKeys, and that child's chips are added if the map
            // has an entry for it.
            InputType.VALUES, InputType.LINKED_DATA_SELECTOR -> {
                val complexFilter = filter as CategoryFilter
                val parentKey = complexFilter.groupKey
                val parent = getFilter(parentKey)

                // Collect the chip of the parent filter
                collectChips(parent.id, parent, labelSuffix, tracking)

                // Collect the chips of the filter mapped to the parent's current value
                val actionsMapping = complexFilter.childKeys.invoke(this)
                val actionKey = actionsMapping[getValueOrDefault("0", parentKey)]
                if (actionKey != null) {
                    val action = getFilter(actionKey)
                    collectChips(action.id, action, labelSuffix, tracking)
                }
            }

            InputType.KEYWORD -> {
                // Each data element acts as its own flag: its id is read as a value key, and every
                // element not stored as "0" adds its name to one joined chip.
                val dataIds = filter.data.resolve(this)
                val values = dataIds.filter { getValueOrDefault("0", it.id) != "0" }
                    .mapNotNull { it.name.invoke(this) as String? }
                val chipValue = values.joinToString(", ")
                if (chipValue.isNotEmpty()) {
                    dataSet.store.add(createChip(id, title, chipValue))
                }
            }

            else -> error("not implemented")
        }
    }

    /**
     * Takes the filter's first two value keys as the lower and upper bound, so the filter needs at
     * least two keys. Returns an empty map when both bounds equal the loader default (or "0").
     * Otherwise the labels come from the filter looked up again by id.
     */
    fun getFormattedValues(
        id: String,
        filter: Setting,
    ): Map<String, Any?> {
        val zero = filter.loader?.defaultValue?.toString() ?: "0"
        val min = getValueOrDefault(zero, filter.listValues(this)[0]).toString()
        val max = getValueOrDefault(zero, filter.listValues(this)[1]).toString()
        if (min == zero && max == zero) {
            return emptyMap()
        }

        val dataMetric = getFilter(id)
        return buildFormattedLabels(dataMetric, min, max)
    }

    fun buildFormattedLabels(
        metric: Setting,
        min: String?,
        max: String?,
    ): LinkedHashMap<String, Any?> {
        // Starts with "N/A" placeholders. Any label that a branch below doesn't set keeps its
        // placeholder, except "formatted", which is always overwritten.
        val labels = linkedMapOf<String, Any?>(
            "formatted" to "N/A",
            "formatted_short" to "N/A",
            "formatted_short_truncated" to "N/A",
            "has_values_selected" to true
        )

        val loader = metric.loader
        // Without a loader the unit is empty, numbers are shown raw rather than grouped, and
        // unitFirst defaults to true, which puts the unit before the number.
        val value = loader?.unit ?: ""
        val position = loader?.unitFirst ?: true
        val isLoader = loader != null

        var formattedLabel: String? = null
        var shortFormattedLabel: String? = null
        var shortFormattedLabelTruncated: String? = null
        var chipExtraFilterLabel: String? = null

        when (metric.format) {
            FilterSource.RANGE -> {
                // A null bound counts as the zero value, and a non-numeric bound throws
                // NumberFormatException.
                val zero = loader?.defaultValue ?: 0L
                val leftValue = min?.toLong() ?: zero
                val rightValue = max?.toLong() ?: zero

                if (leftValue == zero && rightValue == zero) {
                    labels["has_values_selected"] = false
                    formattedLabel = context.getString(R.string.any)
                } else {
                    // Each branch calls this formatter with the range, the unit and the
                    // abbreviated numbers, and its text becomes "formatted_chip_filter".
                    val placer = metric.chipLabelFormatter
                    when {
                        // Only an upper bound is set. Example with a loader, unit "km", unitFirst
                        // true and max 250000 in a US locale: the long label is built from
                        // "250,000" and " km", and the short label from "km" and "250K".
                        leftValue == zero && rightValue > zero -> {
                            val formattedNumber = formatNumber(rightValue.toString())
                            var connector = context.getString(
                                R.string.segment_till_right,
                                if (isLoader) formattedNumber.formatted else formattedNumber.value,
                                withLeadingSpace(value),
                                ""
                            )

                            // Lowercase the first letter
                            connector = if (connector.isNotEmpty()) {
                                // Only the first character is lowered; the rest of the template's
                                // text keeps its case.
                                connector[0].toString().lowercase() + connector.substring(1)
                            } else {
                                connector
                            }

                            val n = abbreviateNumber(rightValue.toString())

                            shortFormattedLabel = if (position) {
                                context.getString(R.string.measurement, value, n.normalized)
                            } else {
                                context.getString(R.string.measurement, n.normalized, value)
                            }

                            shortFormattedLabelTruncated = if (position) {
                                context.getString(R.string.measurement, value, n.truncated)
                            } else {
                                context.getString(R.string.measurement, n.truncated, value)
                            }

                            val config = placer.invoke(this, RangeLabelInput(runtime, value, leftValue, rightValue, Pair(n, null), zero))

                            formattedLabel = connector
                            chipExtraFilterLabel = config
                        }

                        // Only a lower bound is set. Same handling as the upper-only case, but
                        // with the "from" templates.
                        leftValue > zero && rightValue == zero -> {
                            val formattedNumber = formatNumber(leftValue.toString())
                            var connector = context.getString(
                                R.string.any_segment_from_left,
                                if (isLoader) formattedNumber.formatted else formattedNumber.value,
                                withLeadingSpace(value),
                                ""
                            )

                            connector = if (connector.isNotEmpty()) {
                                connector[0].toString().lowercase() + connector.substring(1)
                            } else {
                                connector
                            }

                            val n = abbreviateNumber(leftValue.toString())

                            shortFormattedLabel = if (position) {
                                context.getString(R.string.measurement_from_left, value, n.normalized)
                            } else {
                                context.getString(R.string.measurement_from_left, n.normalized, value)
                            }

                            shortFormattedLabelTruncated = if (position) {
                                context.getString(R.string.measurement_from_left, value, n.truncated)
                            } else {
                                context.getString(R.string.measurement_from_left, n.truncated, value)
                            }

                            val config = placer.invoke(this, RangeLabelInput(runtime, value, leftValue, rightValue, Pair(n, null), zero))

                            formattedLabel = connector
                            chipExtraFilterLabel = config
                        }

                        // Both bounds are set and equal. The short labels use a plain "%s %s"
                        // format, so an empty unit leaves a space: 5000 without a unit gives "
                        // 5K".
                        leftValue == rightValue -> {
                            val formattedNumber = formatNumber(leftValue.toString())
                            var connector = context.getString(
                                R.string.segment_any,
                                if (isLoader) formattedNumber.formatted else formattedNumber.value,
                                withLeadingSpace(value)
                            )

                            connector = if (connector.isNotEmpty()) {
                                connector[0].toString().lowercase() + connector.substring(1)
                            } else {
                                connector
                            }

                            val n = abbreviateNumber(leftValue.toString())

                            shortFormattedLabel = if (position) {
                                String.format(Locale.getDefault(), "%s %s", value, n.normalized)
                            } else {
                                String.format(Locale.getDefault(), "%s %s", n.normalized, value)
                            }

                            shortFormattedLabelTruncated = if (position) {
                                String.format(Locale.getDefault(), "%s %s", value, n.truncated)
                            } else {
                                String.format(Locale.getDefault(), "%s %s", n.truncated, value)
                            }

                            val config = placer.invoke(this, RangeLabelInput(runtime, value, leftValue, rightValue, Pair(n, null), zero))

                            formattedLabel = connector
                            chipExtraFilterLabel = config
                        }

                        else -> {
                            val formattedTempLeftNumber = formatNumber(leftValue.toString())
                            val formattedTempRightNumber = formatNumber(rightValue.toString())

                            val valueTempLeft = if (isLoader) formattedTempLeftNumber.formatted else formattedTempLeftNumber.value
                            val valueTempRight = if (isLoader) formattedTempRightNumber.formatted else formattedTempRightNumber.value

                            val rawStringLeft = if (value.isNotEmpty()) " $value" else ""
                            val rawStringRight = if (value.isNotEmpty()) " $value" else ""

                            var connector = context.getString(
                                R.string.any_segment_between,
                                valueTempLeft, rawStringLeft, valueTempRight, rawStringRight, ""
                            )

                            connector = if (connector.isNotEmpty()) {
                                // This branch lowers the first character with the default locale,
                                // while the other branches use the locale-independent lowercase().
                                connector[0].toString()
                                    .lowercase(Locale.getDefault()) + connector.substring(1)
                            } else connector

                            val roundedNumberLeft = abbreviateNumber(leftValue.toString())
                            val roundedNumberRight = abbreviateNumber(rightValue.toString())

                            val valueLeft = roundedNumberLeft.normalized
                            val valueRight = roundedNumberRight.normalized

                            shortFormattedLabel = if (position) {
                                String.format(Locale.getDefault(), "%s %s - %s", value, valueLeft, valueRight)
                            } else {
                                String.format(Locale.getDefault(), "%s - %s %s", valueLeft, valueRight, value)
                            }

                            val valueTruncatedLeft = roundedNumberLeft.truncated
                            val valueTruncatedRight = roundedNumberRight.truncated

                            shortFormattedLabelTruncated = if (position) {
                                String.format(Locale.getDefault(), "%s %s - %s", value, valueTruncatedLeft, valueTruncatedRight)
                            } else {
                                String.format(Locale.getDefault(), "%s - %s %s", valueTruncatedLeft, valueTruncatedRight, value)
                            }

                            val config = placer.invoke(
                                this,
                                RangeLabelInput(runtime, value, leftValue, rightValue, Pair(roundedNumberLeft, roundedNumberRight), zero)
                            )

                            formattedLabel = connector
                            chipExtraFilterLabel = config
                        }
                    }
                }
            }

            // INTERNAL sources have no labels, and reaching this branch throws.
            FilterSource.INTERNAL -> throw IllegalStateException("Not implemented")

            // For STATIC filters the bounds are element ids, and the labels use the element names.
            // Only "formatted" is set, so both short labels stay "N/A". An id missing from the
            // data throws NullPointerException at the !! below.
            FilterSource.STATIC -> {
                if (isZeroOrEmpty(min) && isZeroOrEmpty(max)) {
                    labels["has_values_selected"] = false
                    formattedLabel = context.getString(R.string.any)
                } else if (isZeroOrEmpty(min) && max != null && max != "0" && max != "") {
                    val data = metric.data.resolve(this)
                    val match = data.firstOrNull { it.id == max }
                    var startsWithUpperCase = context.getString(R.string.segment_till_right, match!!.name.invoke(this), "", "")
                    if (startsWithUpperCase.isNotEmpty()) {
                        startsWithUpperCase = startsWithUpperCase[0].toString().lowercase() + startsWithUpperCase.substring(1)
                    }

                    formattedLabel = startsWithUpperCase
                } else if (min != null && min != "0" && min != "" && isZeroOrEmpty(max)) {
                    val data = metric.data.resolve(this)
                    val match = data.firstOrNull { it.id == min }
                    var startsWithUpperCase = context.getString(R.string.any_segment_from_left, match!!.name.invoke(this), "", "")
                    if (startsWithUpperCase.isNotEmpty()) {
                        startsWithUpperCase = startsWithUpperCase[0].toString().lowercase() + startsWithUpperCase.substring(1)
                    }

                    formattedLabel = startsWithUpperCase
                } else if (min == max) {
                    val data = metric.data.resolve(this)
                    val match = data.firstOrNull { it.id == min }
                    formattedLabel = match!!.name.invoke(this) as String?
                } else {
                    // Both ids are set and differ: both names go into the "between" template, with
                    // empty unit slots.
                    val data = metric.data.resolve(this)
                    val match = data.firstOrNull { it.id == min }
                    val matchLeft = match!!.name.invoke(this)
                    val matchRight = data.firstOrNull { it.id == max }
                    var temp = context.getString(R.string.any_segment_between, matchLeft, "", matchRight!!.name.invoke(this), "", "")
                    if (temp.isNotEmpty()) {
                        temp = temp[0].toString().lowercase() + temp.substring(1)
                    }

                    formattedLabel = temp
                }
            }
        }

        // "formatted" is always put, even when null. "formatted_chip_filter" appears only after a
        // RANGE branch with at least one bound set.
        labels.apply {
            put("formatted", formattedLabel)
            if (shortFormattedLabel != null) put("formatted_short", shortFormattedLabel)
            if (shortFormattedLabelTruncated != null) put("formatted_short_truncated", shortFormattedLabelTruncated)
            if (chipExtraFilterLabel != null) put("formatted_chip_filter", chipExtraFilterLabel)
        }
        return labels
    }

    /**
     * Applies a picker result to the stored values. "key" names the filter; the other entries are
     * "value0", "value1", "count" and "keyN"/"valueN". The runtime must be an AdsListUiStateImpl,
     * and its beforeApply and afterApply hooks run around the writes. Returns false only for input
     * types with no branch here, which store nothing.
     */
    fun applyParams(params: Map<String, String?>): Boolean {
        val key = params["key"]
            ?: throw IllegalArgumentException("Invalid parameter key")

        val filter = getFilter(key)
        var emitObservation = true
        val qualifierMetric = runtime as AdsListUiStateImpl

        qualifierMetric.beforeApply(filter, params)

        when (filter.inputType) {
            InputType.SEND_KEY,
            InputType.SHORTCUT -> {
                // value0 is written under the filter's first value key. A missing value0 removes
                // that key.
                val dataIds = filter.listValues(this).first()
                putValue(params["value0"], dataIds as String)
            }

            InputType.COMPLEX -> {
                val mapping = filter.mapping
                if (mapping != null) {
                    val entries = mapping.entries
                    // Each mapping entry moves the parameter named by the entry key into the value
                    // key named by the entry value. Mapped parameters missing from params clear
                    // their stored keys.
                    for (entry in entries) {
                        val key = entry.key
                        val value = entry.value

                        putValue(params[key], value as String)
                    }
                }
            }

            InputType.SWITCH,
            InputType.MULTI_VALUE -> {
                val key = filter.listValues(this).first()
                putValue(params["value0"], key as String)
            }

            InputType.RANGE -> {
                val dataIds = filter.listValues(this)
                val zeroValue = filter.loader?.defaultValue ?: 0L
                val rawMin = params["value0"]
                val rawMax = params["value1"]

                val parsedMin: Any?
                val parsedMax: Any?
                when (filter.format) {
                    // Both bounds are required and must be numeric, or this throws. They are
                    // swapped only when both are above zero and reversed: with zero 0, inputs 500
                    // and 100 store min 100 and max 500. A bound equal to zero becomes null, which
                    // clears its key.
                    FilterSource.RANGE -> {
                        val temporary = rawMin!!.toLong()
                        val temporaryDestination = rawMax!!.toLong()

                        val value = if (temporary > zeroValue &&
                            temporaryDestination > zeroValue &&
                            temporaryDestination < temporary) temporaryDestination else temporary
                        val valueDestination = if (temporary > zeroValue && temporaryDestination > zeroValue && temporaryDestination < temporary) temporary else temporaryDestination

                        parsedMin = value.takeIf { it != zeroValue }
                        parsedMax = valueDestination.takeIf { it != zeroValue }
                    }

                    FilterSource.STATIC -> {
                        // Element ids are compared by the number they contain
                        val digits = Regex("\\d+")
                        // Example: "p_20" and "p_5" compare as 20 and 5, so they are swapped. An
                        // id with no digits throws NullPointerException.
                        val minNumber = digits.find(rawMin!!)?.value!!.toInt()
                        val maxNumber = digits.find(rawMax!!)?.value!!.toInt()

                        if (minNumber > zeroValue && maxNumber > zeroValue && maxNumber < minNumber) {
                            parsedMin = rawMax
                            parsedMax = rawMin
                        } else {
                            parsedMin = rawMin
                            parsedMax = rawMax
                        }
                    }

                    FilterSource.INTERNAL -> throw IllegalStateException("Not implemented")
                }

                // The first value key takes the lower bound and the second the upper, as
                // getFormattedValues expects.
                putValue(parsedMin, dataIds[0] as String)
                putValue(parsedMax, dataIds[1] as String)
            }

            InputType.LINKED_DATA_SELECTOR -> {
                // "count" must be present and an integer. Each keyN names a filter, and valueN is
                // stored under that filter's first value key. A missing keyN becomes the text
                // "null" and makes getFilter throw.
                val nTimes = requireNotNull(params["count"]).toInt()
                for (i in 0 until nTimes) {
                    val key = params["key$i"].toString()
                    val id = getFilter(key).listValues(this, keyListOf(key)).first()
                    putValue(params["value$i"], id as String)
                }
            }

            InputType.VALUES -> {
                val nTimes = requireNotNull(params["count"]).toInt()
                // A single pair also clears the child filter that childKeys maps from the parent's
                // value. That value is read after value0 has been written, so it can be the new
                // selection.
                if (nTimes == 1) {
                    val switch = filter as CategoryFilter
                    val key = params["key0"].toString()
                    val id = getFilter(key).listValues(this, keyListOf(key)).first()
                    putValue(params["value0"], id as String)

                    // Clear the filter mapped to the parent's current value
                    val parentKey = switch.groupKey
                    val enabled = getStoredValue(getFilter(parentKey).selectOrDefault(this))

                    val mapping = switch.childKeys.invoke(this)
                    val mappingKey = mapping[enabled]
                    if (mappingKey != null) {
                        putValue(null, mappingKey)
                    }
                } else {
                    for (i in 0 until nTimes) {
                        val key = params["key$i"].toString()
                        val id = getFilter(key).listValues(this, keyListOf(key)).first()
                        putValue(params["value$i"], id as String)
                    }
                }
            }

            // Each keyN is used as a value key directly. Only the text "1" is stored; anything
            // else, including a missing valueN (read as "null"), removes the key.
            InputType.KEYWORD -> {
                val nTimes = requireNotNull(params["count"]).toInt()
                for (i in 0 until nTimes) {
                    val key = params["key$i"].toString()
                    val value = params["value$i"].toString()
                    putValue(if (value == "1") value else null, key)
                }
            }

            else -> {
                // No values change here, yet afterApply still runs.
                emitObservation = false
            }
        }

        // afterApply gets a copy of the parameters, not the caller's map.
        qualifierMetric.afterApply(filter, params.toMap())
        return emitObservation
    }

    fun getFilter(key: String): Setting =
        filtersByKey[key]
            ?: throw NoSuchElementException("Missing filter with key $key")

    /**
     * The key must be a registered filter id, or this throws. It is also used as the value key,
     * with the filter's own values (or "0") as the default.
     */
    fun getStoredValue(key: String): Any? {
        val filter = getFilter(key)
        val defaultValue = filter.values ?: "0"
        return getValueOrDefault(defaultValue.toString(), key)
    }

    /** The stored value of [key], or null when it has none. */
    fun getValue(key: String): Any? = values[key]

    /** The category ("categoria": G_RE, G_NC, G_CO, G_TE, G_AP) of [map], else the stored one. */
    fun categoryOf(map: Map<String, *>?): String? = (map?.get("categoria") ?: values["categoria"]) as String?

    fun getValueOrDefault(defaultValue: Any?, key: String): Any? {
        // An absent key gives the default. Because putValue never stores null, a present key
        // always wins.
        return values[key] ?: defaultValue
    }

    fun getCategory(initialParam: Map<String, String>?): Any? {
        // Without a "categoria" entry in the map, this reads the stored value, so a "categoria"
        // filter must be registered or getStoredValue throws.
        return initialParam?.get("categoria") ?: getStoredValue("categoria")
    }

    /**
     * Requires "search_loaded" and clears every stored value before writing anything. "0" starts a
     * fresh search from the runtime's default filters. Any other value restores the filters from
     * the saved parameters.
     */
    fun loadSearch(search: Map<String, String>) {
        search["search_loaded"]
            ?: throw IllegalArgumentException("Missing \"search_loaded\" parameter")

        values.clear()

        val search = search.toMutableMap()
        // Refresh the search version when a new search is loaded
        if (search["search_loaded"] == "0") {
            search["search_version"] = ServiceLocator.instance().newSearchVersion()
        }

        // Setting the current state
        val version = search["search_version"] ?: ServiceLocator.instance().newSearchVersion()
        search["search_version"] = version
        putValue(search["search_version"], "search_version")

        if (search["search_loaded"] == "0") {
            // Each default filter stores its values (or "0") under its first value key. A null
            // first key throws NullPointerException.
            for (filter in (runtime as AdsListUiStateImpl).defaultFilters) {
                val defaultValue = filter.values ?: "0"
                putValue(defaultValue.toString(), filter.firstValue(this)!!)
            }
        } else {
            AppLogger.debug("FiltersState", "Setting values")
            for (filter in filtersByKey.values) {
                when (filter.inputType) {
                    InputType.SWITCH -> {
                        // Every key is copied, so an absent key just calls putValue with null,
                        // which has no effect after the clear.
                        val keys = filter.listValues(this)
                        for (key in keys) {
                            val value = search[key]
                            putValue(value, key)
                        }
                    }

                    InputType.RANGE,
                    InputType.KEYWORD,
                    -> {
                        // As in getCurrentFilters, values equal to the default text or empty are
                        // not stored.
                        val defaultValue = filter.loader?.defaultValue?.toString() ?: "0"
                        val keys = filter.listValues(this)
                        for (key in keys) {
                            val value = (search as Map<String, Any?>)[key]
                            if (value != null &&
                                value.toString() != defaultValue &&
                                value != ""
                            ) {
                                putValue(value, key)
                            }
                        }
                    }

                    // Reverses the serialization in getCurrentFilters. The JSON under the filter
                    // id is decoded, each parameter name is mapped back to its value key, and the
                    // values are stored. A JSON key missing from the mapping throws
                    // IllegalArgumentException. Unreadable JSON decodes to an empty map, so
                    // nothing is stored.
                    InputType.COMPLEX -> {
                        val value = filter.id
                        val values = requireNotNull(filter.mapping)

                        if (search[value] != null) {
                            val params = deserializeValues(search[value].toString())
                                .mapKeys { (k, _) -> requireNotNull(values[k]) }

                            for ((k, v) in params) {
                                putValue(v, k as String)
                            }
                        }
                    }

                    else -> {
                        // Other types keep one value under the filter id, and an absent entry is
                        // left unset.
                        val value = filter.id
                        if (search[value] == null) {
                            continue
                        }

                        putValue(search[value], value)
                    }
                }
            }
        }
    }

    /**
     * Any failure, including a target that is not Gson, is logged and returns an empty map instead
     * of throwing.
     */
    fun deserializeValues(value: String): Map<String, String> {
        return try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            (target.target as Gson).fromJson(value, type)
        } catch (exception: Exception) {
            AppLogger.error("FiltersState", exception)
            mapOf()
        }
    }

    /**
     * Merges the detail parameters of the comma-separated element ids, joining values of the same
     * key with commas. Example: ids "1,2" with {a:x} and {a:y, b:z} give {a:"x,y", b:"z"}. "_key"
     * is renamed to mappingKey when one is given; if mappingKey is already a key, the renamed
     * entry overwrites it. An unknown id throws.
     */
    fun groupValuesByKey(
        metric: Setting,
        keys: String,
        mappingKey: String?,
    ): LinkedHashMap<String, String> {
        val entries = keys.split(",")
            .flatMap { findElement(it, metric).parameters.entries }

        val grouped = entries.groupBy(
            { it.key },
            { it.value }
        )

        val mapped = grouped.mapValues {
            it.value.joinToString(separator = ",")
        }

        // The cast holds because groupBy, mapValues and mapKeys build LinkedHashMaps, which also
        // keep the first-seen key order.
        return mapped.mapKeys {
            if (mappingKey != null && it.key == "_key") mappingKey else it.key
        } as LinkedHashMap<String, String>
    }

    fun serialize(data: LinkedHashMap<String, String>): String {
        val type = object : TypeToken<Map<String, String>>() {}.type
        // The output is the JSON form that deserializeValues and loadSearch read back.
        return (target.target as Gson).toJson(data, type)
    }

    /**
     * Every write to the stored values goes through here, apart from the clear in loadSearch. A
     * null value removes the key instead of storing null.
     */
    fun putValue(value: Any?, key: String) {
        if (value == null) {
            AppLogger.debug("FiltersState", "Removing %s", key)
            values.remove(key)
            return
        }

        AppLogger.debug("FiltersState", "Setting %s=%s", key, value)
        values[key] = value
    }

    fun findElement(id: String, filter: Setting): FilterElement {
        val data = filter.data.resolve(this)
        // The cast is unchecked; if the data list holds another type, the failure shows up when
        // its elements are read.
        val dataIds = data as List<FilterElement>
        return dataIds.firstOrNull { it.id == id }
            ?: throw NoSuchElementException("Filter ${filter.id} has no element with id $id")
    }

    /**
     * The regions' names by region code (the resources region_codes and region_names, paired by
     * place), with the "selected values" text for a region that has none.
     */
    val regionNames: RegionNames
        get() {
            val codes = context.resources.getStringArray(R.array.region_codes)
            val names = context.resources.getStringArray(R.array.region_names)
            val labels = LinkedHashMap<Any?, String>()
            // Codes and names are paired by position. If there are fewer names than codes this
            // throws ArrayIndexOutOfBoundsException, and a repeated code keeps the last name.
            codes.forEachIndexed { index, code -> labels[code] = names[index] }
            return RegionNames(labels, getText(R.string.valori_selezionati, null))
        }

    /**
     * Looks up a string resource. With a quantity it picks the plural form; with no args it passes
     * the quantity itself as the only format argument, so getText(id, 3) formats with 3. Without a
     * quantity, args, if any, fill the template.
     */
    fun getText(
        @StringRes id: Int,
        quantity: Int?,
        vararg args: Any?,
    ): String {
        var formatArgs: Array<out Any?> = args
        val context = context

        return if (quantity != null) {
            if (formatArgs.isEmpty()) {
                formatArgs = listOf(quantity).toTypedArray()
            }

            context.resources.getQuantityString(id, quantity, *formatArgs)
        } else if (formatArgs.isNotEmpty()) {
            context.getString(id, *formatArgs)
        } else {
            context.getString(id)
        }
    }
}
