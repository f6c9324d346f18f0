package storage

/**
 * Values kept across launches, such as the analytics values of the searches: the app's local
 * config (config.AppConfig) in the ads repository.
 */
interface KeyValueStore {

    /** Every value kept, by its key. */
    fun values(): Map<String, *>
}
