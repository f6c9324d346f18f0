package detail

/**
 * What a filter's picker is opened with, as FilterStateHolder.buildFilterRequest fills it from the
 * filter's detail: the picker's [id] ("tabs", "single_picker", "multi_selection", ...), whether it
 * takes free input, the [format] of its values ("numeric") and the whole detail as [parameters].
 * RowFilterFactory reads the same fields as [type], [flag], [kind] and [options].
 */
class FilterDetail {
    var id: String? = null
    var freeInput: Boolean = false
    var format: String? = null
    var parameters: LinkedHashMap<String, String> = LinkedHashMap()

    /** The picker's type: [id]. */
    val type: String?
        get() = id

    /** Whether the picker takes free input: [freeInput]. */
    val flag: Boolean
        get() = freeInput

    /** The format of the picker's values: [format]. */
    val kind: String?
        get() = format

    /** The detail handed on to the picker's screen: [parameters]. */
    @Suppress("UNCHECKED_CAST")
    val options: LinkedHashMap<String, Any>
        get() = parameters as LinkedHashMap<String, Any>
}
