package rules

/**
 * A rule of the filters config: under [name], the filter keys [keys] take [value]. The rules read
 * from the config are kept in [rules].
 */
data class FilterRule(val name: String, val keys: List<String>, val value: String) {

    companion object {
        private val loaded: MutableList<FilterRule> = java.util.Collections.synchronizedList(ArrayList())

        /** The rules read so far, in the order they were read. */
        @JvmStatic
        fun rules(): MutableList<FilterRule> = loaded
    }
}
