package app.item

import user.tracking.EntryPoint

/** An analytics event that tells the screen or element the action started from. */
interface EntryPointEvent : DeeplinkEvent {

    val entryPoint: EntryPoint?
}
