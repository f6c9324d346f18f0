/*
 * Mutable filter group with its child options; with no children, allChildrenSelected and
 * allChildrenUnselected are true and hasSelectedChildren is false.
 */
package app.filters.ui

data class Group(
    var id: String,
    var key: String,
    var name: String,
    var children: ArrayList<Child>,
    var selected: Boolean = false,
    var position: Int = 0,
    var expanded: Boolean = false,
    var label: String? = null
) {
    fun allChildrenSelected() = children.all { it.selected }
    fun hasSelectedChildren() = children.any { it.selected }
    fun allChildrenUnselected() = children.none { it.selected }
}
