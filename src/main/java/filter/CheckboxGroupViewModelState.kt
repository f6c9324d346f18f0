package filter

/**
 * The values of a numeric filter (a range picked between bounds): [load] gives its items for the
 * filters' state, [defaultValue] stands for a bound that is not set, and [unit] (such as "m²"),
 * when there is one, is written before the number when [unitFirst], else after it.
 */
class CheckboxGroupViewModelState(
    val load: (FilterStateHolder, CheckboxGroupViewModelState) -> Any?,
    val defaultValue: Long = 0L,
    val unit: String? = null,
    val unitFirst: Boolean = true,
) {

    /** The same as [defaultValue], as the filters' sync reads the value of an unset bound. */
    val anyValue: Long
        get() = defaultValue

    /** The same as [load], as a setting resolves its items. */
    val itemsProvider: (FilterStateHolder, CheckboxGroupViewModelState) -> Any?
        get() = load
}
