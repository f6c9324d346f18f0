/*
 * Optional estate, visit plan and visit request carried by a message.
 */
package app.messaging.model

data class Data(
    val estate: Estate?,
    val visitPlan: VisitPlan?,
    val visitRequest: VisitRequest?
)
