package it.mivenia.android.filters.domain

import app.ad.DelegatingHandler
import app.adapters.MultiTypeHolder
import app.filters.PickerType
import app.map.search2.RemoteConfigProvider
import filter.FilterStateHolder
import filter.Setting

/**
 * The filter of the search's place ("luogo"). Its [mapping] names the state keys of the place's
 * parameters: "type" (city, prov, zones, metro, point or area) and "list" (the zone or station ids,
 * the circle or the polygon's points). The catalog's location filter is one, with its [keys],
 * [title], [rule], [validator] and [syncRule].
 */
open class LocalityFilterModel(
    id: String,
    mapping: Map<String, Any?>,
    keys: MultiTypeHolder,
    title: MultiTypeHolder,
    rule: DelegatingHandler?,
    validator: ((FilterStateHolder, Setting) -> Any?)?,
    syncRule: RemoteConfigProvider,
) : Setting(
    id = id, inputType = PickerType.COMPLEX, keys = keys, title = title, mapping = mapping, rule = rule,
    validator = validator, syncRule = syncRule,
) {

    /** The place selected in [state]; empty texts when none is. */
    fun getSelection(state: FilterStateHolder): Selection =
        Selection(
            type = state.getValueOrDefault("", mapping?.get("type").toString()).toString(),
            value = state.getValueOrDefault("", mapping?.get("list").toString()).toString(),
        )

    /** A selected place: its [type] and its [value], the list of ids or coordinates. */
    data class Selection(val type: String, val value: String)
}
