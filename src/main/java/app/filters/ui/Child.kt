/*
 * Mutable model of one checkbox option: its id, label, group and checked state.
 */
package app.filters.ui

data class Child(
    var id: String,
    var name: String,
    var groupId: String,
    var selected: Boolean = false
)
