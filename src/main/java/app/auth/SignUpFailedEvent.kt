package app.auth

import app.item.DeeplinkEvent
import app.item.EntryPointEvent
import user.tracking.EntryPoint

/**
 * Triggered when a sign-up has failed.
 *
 * @property reason     A string describing the failure reason.
 * @property entryPoint Optional entry point data.
 */
data class SignUpFailedEvent(
    val reason: String? = null,
    override val entryPoint: EntryPoint?
) : DeeplinkEvent, EntryPointEvent
