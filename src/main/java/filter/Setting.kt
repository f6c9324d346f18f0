package filter

import datasource.DataSource
import factories.dataSourceOf
import holders.MultiTypeHolder
import app.consent.LabelFunction
import app.ad.DelegatingHandler
import app.map.search2.RemoteConfigProvider

/**
 * A declarative configuration for a single filter setting: how it is displayed, which keys it
 * reads, where its items come from and how it is synchronized.
 */
abstract class Setting(
    val id: String,
    val inputType: PickerType,
    val format: FilterSource = FilterSource.NONE,
    val keys: MultiTypeHolder = MultiTypeHolder(IdFunction(id, 0), 21),
    val icon: MultiTypeHolder = FilterDefaults.icon,
    val title: MultiTypeHolder = FilterDefaults.title,
    val note: String? = null,
    val summaryKey: MultiTypeHolder = MultiTypeHolder(LabelFunction(8), 21),
    val data: DataSource = dataSourceOf(emptyList()),
    val loader: CheckboxGroupViewModelState? = null,
    val visibility: (FilterStateHolder) -> Any? = FilterDefaults.visibility,
    val cleanup: Function3<*, *, *, *> = FilterDefaults.cleanup,
    val triggers: List<Any?> = FilterDefaults.triggers,
    val mapping: Map<String, Any?>? = null,
    val rule: DelegatingHandler? = null,
    val wsKeys: List<String> = emptyList(),
    val validator: ((FilterStateHolder, Setting) -> Any?)? = null,
    val syncRule: RemoteConfigProvider = RemoteConfigProvider(listOf(id), null),
    val label: (FilterStateHolder, Map<String, Any?>) -> Any? = FilterDefaults.label
) {

    /**
     * Resolves the displayable items for this setting: from [data] for IDS settings, from the
     * required [loader] for NUMERIC settings, and none otherwise.
     *
     * @param state The current state, used to resolve dynamic items.
     * @return A list of displayable items.
     */
    fun resolveItems(state: FilterStateHolder, map: Map<String, Any?>?): List<FilterItem> {
        // Any format other than IDS or NUMERIC yields no items, whatever data or loader holds.
        return when (format) {
            // The cast checks only that the result is a List, not its element types.
            FilterSource.IDS -> data.provider(state, map) as List<FilterItem>
            FilterSource.NUMERIC -> {
                // NUMERIC settings must carry a loader; a null one throws IllegalArgumentException
                // here. The loader is then passed to its own provider.
                val loader = requireNotNull(loader)
                loader.itemsProvider(state, loader) as List<FilterItem>
            }

            else -> emptyList()
        }
    }

    /**
     * Resolves the list of selected values based on the persisted state and a default value.
     *
     * @param state The current state, used to resolve dynamic keys.
     * @param default The value to fall back on if no value is persisted for the key.
     * @return The persisted values if there are any, otherwise `default` as is.
     */
    /** The items that the setting offers: the same as [resolveItems]. */
    fun elements(state: FilterStateHolder, map: Map<String, Any?>?): List<FilterItem> = resolveItems(state, map)

    fun valuesOr(state: FilterStateHolder, default: List<String>, map: Map<String, Any?>?): List<String> {
        // An empty resolved list counts as unset: with nothing persisted and default ["a"], the
        // result is ["a"].
        return (keys.resolve(state, map) as List<String>).ifEmpty { default }
    }

    /**
     * Gets the first value as a string, or `null` if there is none.
     */
    fun firstValue(state: FilterStateHolder, default: List<String> = emptyList()): String? {
        // Resolves without a map; returns null only when both the stored values and default are
        // empty.
        return valuesOr(state, default, null).firstOrNull()
    }

    /**
     * Gets the full list of values as strings.
     */
    /** The first value key of the setting, else the first of [default]; none at all throws. */
    fun selectOrDefault(state: FilterStateHolder, default: List<String> = emptyList()): String {
        return valuesOr(state, default, null).first()
    }

    fun listValues(state: FilterStateHolder, default: List<String> = emptyList()): List<String> {
        return valuesOr(state, default, null)
    }

    /**
     * Finds a specific item among the resolved items by its ID.
     *
     * @return The matching item or `null` if not found.
     */
    fun findById(state: FilterStateHolder, id: String): FilterItem? {
        // Items are resolved afresh on each call; with duplicate ids the first match wins.
        return resolveItems(state, null).firstOrNull { it.id == id }
    }

    /** The setting's own default value (the mapping of a complex one), as the state reads it. */
    open val values: Any?
        get() = mapping

    /** The range chip's extra label: [label] given the range's ends, as RangeLabelInput. */
    @Suppress("UNCHECKED_CAST")
    val chipLabelFormatter: (FilterStateHolder, RangeLabelInput) -> String?
        get() = label as (FilterStateHolder, RangeLabelInput) -> String?
}
