package adsync

import it.mivenia.android.ad.domain.model.Ad

/**
 * An ad of the user's lists as the server syncs it: the [ad], the lists it is in as bit flags
 * ([handleReceivedMessages]), when the user last looked at it ([lastViewTs]) and the user's [note].
 */
data class AdSyncItem(
    val ad: Ad?,
    val handleReceivedMessages: Int?,
    val lastViewTs: Long?,
    val note: String?,
)
