package picker

import kotlin.coroutines.Continuation

/**
 * Pairs the latest values of the two flows of a picker's list: whether it scrolls and its index.
 * [arity] and [kind] are those of the compiled transform (3 and 1); [completion] is supplied by the
 * combination itself.
 */
class PickerCombineLambda(
    val arity: Int,
    val kind: Int,
    completion: Continuation<Unit>?,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? = first to second
}
