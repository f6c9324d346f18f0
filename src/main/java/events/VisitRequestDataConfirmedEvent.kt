/*
 * Carries the same nullable id, rty, position, origin and entry point as the message modal event,
 * plus the required visit details.
 */
package events

import android.support.v4.media.session.a_2
import app.search.tabs.ContactOrigin
import user.tracking.EntryPoint

data class VisitRequestDataConfirmedEvent(
    override val idRemote: String?,
    override val rty: String?,
    override val position: Int?,
    val origin: ContactOrigin?,
    override val entryPoint: EntryPoint?,
    val visitRequestInfo: VisitRequestInfo
) : a_2()
