package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo

object LayoutDefaults {

    /** A left selection handle hangs from its top right corner, under the text position. */
    @JvmField
    val leftHandleAlignment: Alignment = AbsoluteAlignment.TopRight

    /** A right selection handle hangs from its top left corner. */
    @JvmField
    val rightHandleAlignment: Alignment = AbsoluteAlignment.TopLeft

    /** [modifier] followed by the modifier that [factory] composes, per composition. */
    @JvmStatic
    fun composed(
        modifier: UiModifier,
        inspectorInfo: InspectorInfo.() -> Unit,
        factory: @Composable UiModifier.() -> UiModifier,
    ): UiModifier = modifier.composed(inspectorInfo, factory)
}
