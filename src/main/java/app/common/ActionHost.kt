package app.common

import androidx.compose.ui.platform.PlatformTextInputModifierNode
import androidx.compose.ui.platform.PlatformTextInputSessionScope

/** The modifier node that a [ResumableAction] opens its text input session on. */
typealias ActionHost = PlatformTextInputModifierNode

/** The body that runs inside the session; it only ends by throwing (cancellation). */
typealias ActionStep = suspend PlatformTextInputSessionScope.() -> Nothing
