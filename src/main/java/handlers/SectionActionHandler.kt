package handlers

import ad.detail.presenter2.NoteSection
import user.tracking.EntryPoint

/**
 * The actions of the ad detail's sections that take no view, by [kind]: 20 writes the ad's note, the
 * note screen opened from the ad detail.
 */
class SectionActionHandler(private val section: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            20 -> (section as NoteSection).onInsertNoteClick.invoke(EntryPoint.AdDetail)
        }
    }
}
