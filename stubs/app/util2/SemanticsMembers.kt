@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for the members of Compose UI's semantics nodes that the library keeps to itself, under
// the names that a copy of its scroll capture code calls (app.util2.CommonUtils): a node's
// coordinator for its bounds, whether that coordinator is transparent, and the property map of its
// configuration (through reflection).
package app.util2

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import reflectaccess.PrivateCalls

internal fun SemanticsNode.findCoordinator(): LayoutCoordinates? = findCoordinatorToGetBounds()

internal val SemanticsConfiguration.props: Map<SemanticsPropertyKey<*>, Any?> get() = PrivateCalls.field(this, "props")

/** Whether the coordinator draws nothing of its own (the library's isTransparent, which Kotlin can't see). */
internal fun LayoutCoordinates.isTransparent(): Boolean = PrivateCalls.invoke(this, "isTransparent") as Boolean
