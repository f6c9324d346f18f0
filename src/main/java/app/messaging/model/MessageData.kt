package app.messaging.model

/** The thread screens' name for [Data]. */
typealias MessageData = Data
