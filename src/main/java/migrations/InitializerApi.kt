package migrations

/** What a data store's initializers write its data through, as they migrate it. */
interface InitializerApi {

    /** Replaces the data with what [transform] makes of it, and gives the new data. */
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
