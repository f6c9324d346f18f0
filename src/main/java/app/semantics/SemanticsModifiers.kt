/*
 * Wraps Compose's semantics modifier so that callers can attach semantics properties to a
 * UiModifier through one static call.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.layout.UiModifier

object SemanticsModifiers {

    /** [modifier] with the semantics that [properties] sets. */
    @JvmStatic
    fun semantics(modifier: UiModifier, properties: SemanticsPropertyReceiver.() -> Unit): UiModifier =
        modifier.semantics(properties = properties)
}
