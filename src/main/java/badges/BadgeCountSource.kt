package badges

import it.mivenia.android.domain.Outcome

/** The numbers shown next to the entries of the menu. */
interface BadgeCountSource {

    /** The number of saved searches. */
    suspend fun countAll(): Int

    /** The number of published ads. */
    suspend fun countOptional(): Int

    /** The number of property valuations. */
    suspend fun countToggled(): Int

    /** The number of saved ads. */
    suspend fun countTotal(): Int

    /** The number of hidden ads, or the error that stopped counting them. */
    suspend fun loadCount(): Outcome<*>
}
