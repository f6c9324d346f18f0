/*
 * Returns the note, its change flag and the opening point.
 */
package app.coroutines

import app.ads.analytics.OpeningPoint

data class NoteResultOutput(
    val notes: String?,
    val hasNoteChanged: Boolean,
    val openingPoint: OpeningPoint?
)
