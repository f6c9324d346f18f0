package model

/** A message of a thread, as the thread's pages list it. */
typealias Message = app.messaging.model.Message
