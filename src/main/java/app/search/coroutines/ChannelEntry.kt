package app.search.coroutines

/**
 * A channel's pending entries, the value they belong to, and the scope that shows them.
 */
class ChannelEntry(
    var current: Any?,
    val entries: MutableList<Any?>,
    var scope: Scope?
) {

    /**
     * The scope whose [owner] is told to redraw it when the entries change.
     */
    class Scope(val owner: Owner?)

    fun interface Owner {
        fun invalidate(scope: Scope, value: Any?)
    }
}
