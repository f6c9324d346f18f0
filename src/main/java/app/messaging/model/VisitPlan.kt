/*
 * A planned visit with agent and guest links, type and time.
 */
package app.messaging.model

data class VisitPlan(
    val agentLink: String,
    val guestLink: String,
    val note: String,
    val visitType: String,
    val visitDateTime: String
)
