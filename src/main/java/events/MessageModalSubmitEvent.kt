/*
 * Bundles a remote id, list position, contact origin, rty value and entry point into an a_2 event,
 * and every field may be null.
 */
package events

import android.support.v4.media.session.a_2
import app.search.tabs.ContactOrigin
import user.tracking.EntryPoint

data class MessageModalSubmitEvent(
    override val idRemote: String?,
    override val position: Int?,
    val origin: ContactOrigin?,
    override val rty: String?,
    override val entryPoint: EntryPoint?
) : a_2()
