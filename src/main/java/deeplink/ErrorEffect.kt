/*
 * A deeplink effect that holds an error message; its toString labels it Error.
 */
package deeplink

import app.main.events.ErrorMessage

data class ErrorEffect(
    val message: ErrorMessage
) : DeeplinkEffect {
    override fun toString(): String = "Error(message=$message)"
}
