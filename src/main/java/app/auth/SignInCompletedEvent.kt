package app.auth

import app.content.MimeType
import app.item.DeeplinkEvent
import app.item.EntryPointEvent
import user.tracking.EntryPoint

/**
 * Triggered when a sign-in has been completed correctly.
 *
 * @property method     The signing in method employed.
 * @property entryPoint Optional entry point data.
 */
data class SignInCompletedEvent(
    val method: MimeType,
    override val entryPoint: EntryPoint?,
) : DeeplinkEvent, EntryPointEvent
