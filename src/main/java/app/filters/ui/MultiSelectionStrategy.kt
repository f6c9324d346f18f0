package app.filters.ui


/**
 * Taps on an expandable list of [items] where any number of groups and children can be selected:
 * a group is selected with all its children, a child on its own, and a group with a selected child
 * counts as selected. After each change of the selection [onChange] runs, which
 * submits the filters of [fragment].
 */
class MultiSelectionStrategy(
    private val items: List<Group>,
    private val fragment: ExpandableSelectionFragment,
    private val onChange: Function0<*>,
) : SelectionStrategy {

    /** Selects the group with all its children, or clears both; only that row changes. */
    override fun onGroupClicked(group: Group, position: Int): List<Int> {
        group.selected = !group.selected
        for (child in group.children) {
            child.selected = group.selected
        }
        onChange.invoke()
        return listOf(position)
    }

    /**
     * Expands the group, or collapses it, and collapses the others: the rows of the tapped group
     * and of those that were expanded change. A group without children never expands.
     */
    override fun onGroupExpandClicked(group: Group, position: Int): List<Int> {
        val positions = items.filter { it.position == position || it.expanded }.map { it.position }
        for (other in items) {
            if (other.id != group.id) {
                other.expanded = false
            }
        }
        if (group.children.isNotEmpty()) {
            group.expanded = !group.expanded
        }
        return positions
    }

    /** Selects the child or clears it; its group is selected while any of its children is. */
    override fun onChildClicked(child: Child, position: Int): List<Int> {
        child.selected = !child.selected
        val group = items.firstOrNull { it.id == child.groupId }
        group?.selected = group?.hasSelectedChildren() == true
        onChange.invoke()
        return listOfNotNull(group?.position, position).distinct()
    }

    /** The groups selected as a whole, in list order. */
    override fun getSelectedItems(): List<Group> = items.filter { it.selected }

    /** The selected children of every group, in list order. */
    override fun getGroupList(): List<Child> = items.flatMap { group -> group.children.filter { it.selected } }

    /** Scrolls the list to the first group with something selected. */
    override fun scrollToSelected() {
        val first = items.firstOrNull { it.selected || it.hasSelectedChildren() } ?: return
        fragment.binding.recyclerView.smoothScrollToPosition(first.position)
    }
}
