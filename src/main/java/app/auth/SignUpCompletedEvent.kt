package app.auth

import app.content.MimeType
import app.item.DeeplinkEvent
import app.item.EntryPointEvent
import user.tracking.EntryPoint

/**
 * Triggered when a new user has been created successfully.
 *
 * @property method     The signing up method employed.
 * @property entryPoint Optional entry point data.
 */
data class SignUpCompletedEvent(
    val method: MimeType,
    val promoUpdateEnabled: Boolean,
    override val entryPoint: EntryPoint?,
) : DeeplinkEvent, EntryPointEvent
