package login

import user.tracking.EntryPoint

/**
 * Login web view input: type, defaulting to 0, plus optional source and entry point.
 */
data class LoginWebViewResultInput(
    val loginType: Int = 0,
    val loginFrom: Int?,
    val entryPoint: EntryPoint?,
)
