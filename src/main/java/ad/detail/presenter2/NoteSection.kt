/*
 * Holds an optional note text and the handler for the insert-note click.
 */
package ad.detail.presenter2

import ad.detail.action.ViewEventHandler

data class NoteSection(
    val note: String?,
    val onInsertNoteClick: ViewEventHandler,
) : AdSectionSpec(type = ItemType.NOTE) {

    override fun toString(): String = "Note(note=$note, onInsertNoteClick=$onInsertNoteClick)"
}
