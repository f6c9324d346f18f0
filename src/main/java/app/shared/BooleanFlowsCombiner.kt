package app.shared

/**
 * Combines two loading flags: the result is true while either of them is. [arity] and [kind] tell
 * which of the combining steps of a screen this is; [completion] is unused by a fresh combiner.
 */
class BooleanFlowsCombiner(
    arity: Int,
    kind: Int,
    completion: Any?
) : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first || second
}
