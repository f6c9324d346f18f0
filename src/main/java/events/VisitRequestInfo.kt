/*
 * Serializable visit preferences with untyped day and hour lists; serialization needs serializable
 * elements.
 */
package events

data class VisitRequestInfo(
    val meetingType: MeetingType?,
    val availableDays: List<*>?,
    val availableHours: List<*>?
) : java.io.Serializable
