package app.search.storage

/** The searches that the app keeps on the device, read from [storage], the store of the searches. */
class SearchStorageSource(@JvmField val storage: Any?)
