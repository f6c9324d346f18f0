package sync

/** Runs the synchronisation of the app's content through its table ([syncDao]). */
class SyncHandler(@JvmField val syncDao: Any?)
