package pointer

/**
 * Stands for Compose's change of one pointer (minified name): its [id], its position before and
 * now (packed into a Long), whether it is and was pressed, its [type], and whether the change was
 * consumed.
 */
class PointerChange(
    val id: Long,
    val position: Long,
    val previousPosition: Long,
    val pressed: Boolean,
    val previousPressed: Boolean,
    val type: Int,
    private val consumed: Boolean,
) {
    fun isConsumed(): Boolean = consumed
}
