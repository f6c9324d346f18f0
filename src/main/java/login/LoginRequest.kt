package login

import user.tracking.EntryPoint

/**
 * Asks for the login screen: the screen the request comes from ([openingPoint]), the kind of
 * login to show ([mode]) and the flow that started it ([source]), when known.
 */
data class LoginRequest(
    val openingPoint: EntryPoint? = null,
    val mode: Int = 0,
    val source: Int? = null,
)
