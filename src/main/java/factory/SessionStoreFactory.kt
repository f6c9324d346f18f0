package factory

/** Makes the stored sessions of the app; the factories that read the session reach it first. */
object SessionStoreFactory
