package app.ads.analytics

import app.item.EntryPointEvent
import user.tracking.EntryPoint

/**
 * The user saved the [note] of the ad [adListId] from the screen [tab]; [wasExisting] tells an
 * edited note from a new one.
 */
data class NoteSavedEvent(
    val wasExisting: Boolean,
    val note: String,
    val adListId: String,
    val tab: EntryPoint,
) : EntryPointEvent {

    override val entryPoint: EntryPoint get() = tab
}
