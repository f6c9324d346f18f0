package it.mivenia.android.model.entity

/**
 * A row of the `Greylist` table: the hidden-ad mark of the stored ad [adDbId] (the row id of its
 * AdDetail) waiting to be sent to the services; [status] 1 hides the ad, 0 shows it again.
 */
data class Greylist(
    val id: Long?,
    val adDbId: Long?,
    val status: Int,
)
