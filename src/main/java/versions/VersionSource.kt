package versions

import it.mivenia.android.domain.Outcome

/**
 * Gives the version of the data that the map service serves.
 */
interface VersionSource {
    suspend fun getVersion(): Outcome<*>
}
