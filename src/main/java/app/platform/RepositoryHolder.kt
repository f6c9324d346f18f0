package app.platform

/**
 * Holds the service, such as a repository, that an action of a screen works through.
 */
interface RepositoryHolder {

    /** The service held, as the type the caller expects. */
    fun <T> getService(): T
}
