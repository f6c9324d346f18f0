@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for Compose UI's own error helpers (InlineClassHelper, internal to the library) under the
// name that a copy of its focus transaction code calls (app.log.ProfileHelper): [throwIllegalState]
// hands on to the library's throwIllegalStateException.
package checks

object Errors {

    @JvmStatic
    fun throwIllegalState(message: String) = androidx.compose.ui.internal.throwIllegalStateException(message)
}
