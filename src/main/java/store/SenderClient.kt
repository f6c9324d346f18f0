package store

/** The analytics client's state store, which its actions are dispatched to: sovran's store. */
typealias SenderClient = sovran.kotlin.Store
