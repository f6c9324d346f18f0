package filter

import app.adapters.MultiTypeHolder

/** The defaults of a filter setting, as [DefaultKeys] holds them. */
object FilterDefaults {

    /** No icon. */
    @JvmField
    val icon: MultiTypeHolder = DefaultKeys.secondaryFilter

    /** An empty title. */
    @JvmField
    val title: MultiTypeHolder = DefaultKeys.primaryFilter

    /** Always visible. */
    @JvmField
    val visibility: (FilterStateHolder) -> Any? = DefaultKeys.sorter

    /** Resets no other keys. */
    @JvmField
    val emptyConfig: FilterQueryFunction = DefaultKeys.emptyConfig

    @JvmField
    val cleanup: Function3<*, *, *, *> = DefaultKeys.emptyConfig

    /** No triggers. */
    @JvmField
    val triggers: List<Any?> = emptyList()

    /** An empty label. */
    @JvmField
    val label: (FilterStateHolder, Map<String, Any?>) -> Any? = DefaultKeys.factory
}
