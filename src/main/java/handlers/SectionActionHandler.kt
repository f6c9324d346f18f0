package handlers

import ad.detail.presenter2.NoteSection

/** The actions of the ad detail's sections that take no view, by [kind]: 20 writes the ad's note. */
class SectionActionHandler(private val section: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            20 -> (section as NoteSection).let { it.onInsertNoteClick.invoke(it.note) }
        }
    }
}
