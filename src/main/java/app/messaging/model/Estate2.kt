package app.messaging.model

/** The thread screens' name for [Estate]. */
typealias Estate2 = Estate
