/*
 * Defines a two-ended picker setting on top of Setting, always with the DOUBLE_PICKER input type.
 * The constructor converts each key pair into the form Setting expects: the query keys go into a
 * MultiTypeHolder, the wsKeys become a two-element list, and the sync helper's two keys plus its
 * transform become the syncRule. The IDS secondary constructor takes items from a DataSource with
 * required false, and the NUMERIC one takes them from a loader with required true.
 * Setting.resolveItems reads data for IDS and the loader for NUMERIC, so each constructor supplies
 * the source its format reads.
 */
package filter

import datasource.DataSource
import factories.dataSourceOf
import holders.MultiTypeHolder
import app.consent.LabelFunction
import pairs.PairFunction
import app.map.search2.DelegatingHelper
import app.map.search2.RemoteConfigProvider

/**
 * When format is passed directly, a NUMERIC setting with a null loader makes resolveItems throw,
 * and any format other than IDS or NUMERIC resolves to no items.
 */
class PickerSetting(
    id: String,
    format: FilterSource,
    icon: MultiTypeHolder,
    title: MultiTypeHolder,
    visibility: (FilterStateHolder) -> Any? = FilterDefaults.visibility,
    keys: Pair<String, String>,
    wsKeys: Pair<String, String>,
    data: DataSource = dataSourceOf(emptyList()),
    loader: CheckboxGroupViewModelState? = null,
    val required: Boolean,
    sync: DelegatingHelper,
    label: (FilterStateHolder, Map<String, Any?>) -> Any?
) : Setting(
    id = id,
    inputType = PickerType.DOUBLE_PICKER,
    format = format,
    keys = MultiTypeHolder(PairFunction(keys, 3), 21),
    icon = icon,
    title = title,
    data = data,
    loader = loader,
    visibility = visibility,
    wsKeys = listOf(wsKeys.first, wsKeys.second),
    syncRule = RemoteConfigProvider(listOf(sync.keys.first, sync.keys.second), sync.transform),
    label = label
) {
    /** Whether the picker shows the typed bounds as they are, unsnapped: [required]. */
    val freeInputMode: Boolean
        get() = required

    // IDS constructor.
    constructor(
        id: String,
        icon: MultiTypeHolder,
        title: MultiTypeHolder,
        keys: Pair<String, String>,
        wsKeys: Pair<String, String>,
        data: DataSource,
        sync: DelegatingHelper
    ) : this(
        id = id,
        format = FilterSource.IDS,
        icon = icon,
        title = title,
        keys = keys,
        wsKeys = wsKeys,
        data = data,
        required = false,
        sync = sync,
        label = FilterDefaults.label
    )

    // NUMERIC constructor.
    constructor(
        id: String,
        icon: MultiTypeHolder,
        title: MultiTypeHolder,
        keys: Pair<String, String>,
        wsKeys: Pair<String, String>,
        loader: CheckboxGroupViewModelState,
        sync: DelegatingHelper,
        label: LabelFunction = NumericDefaults.label
    ) : this(
        id = id,
        format = FilterSource.NUMERIC,
        icon = icon,
        title = title,
        visibility = FilterDefaults.visibility,
        keys = keys,
        wsKeys = wsKeys,
        loader = loader,
        required = true,
        sync = sync,
        label = label
    )
}
