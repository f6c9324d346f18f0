package sources

/**
 * The source that a session reads: its current value and how that value is mapped.
 */
interface SourceContext {

    fun currentValue(): Any?

    val mapping: Any?
}
