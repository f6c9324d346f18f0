package filter

import app.ad.DelegatingHandler
import app.consent.LabelFunction
import app.map.search2.RemoteConfigProvider
import datasource.DataSource
import factories.dataSourceOf
import holders.MultiTypeHolder

/**
 * A [Setting] as the Java filters build it: the arguments in the order of [Setting]'s, where each
 * bit of [mask] that is set (bit i for argument i) asks for that argument's default, as a Kotlin
 * call that leaves the argument out does. Arguments whose bit is not set must be given.
 */
abstract class FilterBase(
    id: String,
    inputType: PickerType,
    format: FilterSource?,
    keys: MultiTypeHolder?,
    icon: MultiTypeHolder?,
    title: MultiTypeHolder?,
    note: String?,
    summaryKey: MultiTypeHolder?,
    data: DataSource?,
    loader: CheckboxGroupViewModelState?,
    visibility: ((FilterStateHolder) -> Any?)?,
    cleanup: Function3<*, *, *, *>?,
    triggers: List<Any?>?,
    mapping: Map<String, Any?>?,
    rule: DelegatingHandler?,
    wsKeys: List<String>?,
    validator: ((FilterStateHolder, Setting) -> Any?)?,
    syncRule: RemoteConfigProvider?,
    label: ((FilterStateHolder, Map<String, Any?>) -> Any?)?,
    mask: Int,
) : Setting(
    id,
    inputType,
    if (mask and (1 shl 2) != 0) FilterSource.NONE else format!!,
    if (mask and (1 shl 3) != 0) MultiTypeHolder(IdFunction(id, 0), 21) else keys!!,
    if (mask and (1 shl 4) != 0) FilterDefaults.icon else icon!!,
    if (mask and (1 shl 5) != 0) FilterDefaults.title else title!!,
    if (mask and (1 shl 6) != 0) null else note,
    if (mask and (1 shl 7) != 0) MultiTypeHolder(LabelFunction(8), 21) else summaryKey!!,
    if (mask and (1 shl 8) != 0) dataSourceOf(emptyList()) else data!!,
    if (mask and (1 shl 9) != 0) null else loader,
    if (mask and (1 shl 10) != 0) FilterDefaults.visibility else visibility!!,
    if (mask and (1 shl 11) != 0) FilterDefaults.cleanup else cleanup!!,
    if (mask and (1 shl 12) != 0) FilterDefaults.triggers else triggers!!,
    if (mask and (1 shl 13) != 0) null else mapping,
    if (mask and (1 shl 14) != 0) null else rule,
    if (mask and (1 shl 15) != 0) emptyList() else wsKeys!!,
    if (mask and (1 shl 16) != 0) null else validator,
    if (mask and (1 shl 17) != 0) RemoteConfigProvider(listOf(id), null) else syncRule!!,
    if (mask and (1 shl 18) != 0) FilterDefaults.label else label!!,
)
