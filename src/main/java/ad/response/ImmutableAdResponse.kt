package ad.response

import it.mivenia.android.ad.domain.model.Ad

/**
 * Represents an immutable ad response object.
 *
 * @property ad the Ad object
 * @property adStatus the status of the ad
 * @property note optional. the note associated with the ad
 * @property remotePublishedStatus the status of the remote published ad
 * @property pendingTransaction optional. the pending transaction associated with the ad
 * @property expiredDate the expiration date of the ad
 */
data class ImmutableAdResponse(
    val ad: Ad,
    val adStatus: Int,
    val note: String?,
    val remotePublishedStatus: String?,
    val pendingTransaction: String?,
    val expiredDate: Long,
)
