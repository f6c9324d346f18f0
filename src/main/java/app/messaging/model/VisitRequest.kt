/*
 * Requested visit days and times, type, flexibility flags and a note.
 */
package app.messaging.model

data class VisitRequest(
    val visitDays: MutableList<String>,
    val visitTimetables: MutableList<String>,
    val visitType: String,
    val atAnyTime: Boolean,
    val asSoonAsPossible: Boolean,
    val note: String
)
