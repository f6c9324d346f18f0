package app.filters.ui

/**
 * How taps on the groups and children of an expandable selection change what is selected. Each
 * tap returns the adapter positions whose rows must be redrawn.
 */
interface SelectionStrategy {

    fun onGroupClicked(group: Group, position: Int): List<Int>

    fun onGroupExpandClicked(group: Group, position: Int): List<Int>

    fun onChildClicked(child: Child, position: Int): List<Int>

    /**
     * The selected groups, in list order.
     */
    fun getSelectedItems(): List<Group>

    /**
     * The selected children of every group.
     */
    fun getGroupList(): List<Child>

    /**
     * Scrolls the list to the first selected group.
     */
    fun scrollToSelected()
}
