package app.messaging.model

/** The thread screens' name for [VisitPlan]. */
typealias VisitPlan2 = VisitPlan
