package visit

import it.mivenia.android.domain.Outcome

/**
 * Fetches the visit booking offered for the ad with the given id.
 */
interface ApiProvider {
    suspend fun fetch(id: String): Outcome<*>
}
