package app.messaging.model

/** The thread screens' name for [VisitRequest]. */
typealias VisitRequest2 = VisitRequest
