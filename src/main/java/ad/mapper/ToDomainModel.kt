package ad.mapper

import ad.data.model.AdResponse
import ad.response.ImmutableAdResponse

/**
 * The ad with its list status and note as the repository stores them.
 */
fun ImmutableAdResponse.toDomainModel(): AdResponse =
    AdResponse(ad, adStatus, note, remotePublishedStatus, pendingTransaction, expiredDate)
