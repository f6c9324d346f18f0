/*
 * Immutable values passed to the ad logger when an ad's status changes.
 */
package app.ad2

import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

data class AdLoggerParams(
    val oldStatus: Int,
    val newStatus: Int,
    val position: Int?,
    val ad: Ad,
    val entryPoint: EntryPoint?
)
