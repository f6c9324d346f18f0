/*
 * When scrollToEnd is set, scrolls the owner fragment's list to the position equal to the
 * adapter's item count; otherwise it does nothing, and it always returns Unit.
 */
package app.filters.ui


class ScrollToLastGroupAction(
    private val scrollToEnd: Boolean,
    private val owner: ExpandableSelectionFragment
) : Function0<Any?> {

    override operator fun invoke(): Any? =
        with(ExpandableSelectionFragment.Companion) {
            if (scrollToEnd) {
                owner.binding.recyclerView.scrollToPosition(owner.adapter.items.size)
            }
            Unit
        }
}
