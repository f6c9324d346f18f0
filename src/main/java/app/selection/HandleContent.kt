package app.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.dp
import app.layout.UiModifier
import app.util4.AppUtils

/** DpSize.Unspecified, packed: no minimum touch target. */
private const val UNSPECIFIED_SIZE = 9205357640488583168L

/**
 * The content of a selection handle's popup: the handle icon, inside a row of at least
 * [minTouchTargetSize] (a packed DpSize) when one is given, the icon on the side it hangs from.
 */
@Composable
fun HandleContent(
    viewConfiguration: ViewConfiguration,
    minTouchTargetSize: Long,
    isLeft: Boolean,
    modifier: UiModifier,
    positionProvider: OnDateCheckChangedListener,
) {
    val visible = { positionProvider.provide() != OnDateCheckChangedListener.UNSPECIFIED }
    CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
        if (minTouchTargetSize != UNSPECIFIED_SIZE) {
            val minWidth = Float.fromBits((minTouchTargetSize shr 32).toInt())
            val minHeight = Float.fromBits((minTouchTargetSize and 0xFFFFFFFFL).toInt())
            Row(
                modifier = modifier.requiredSizeIn(minWidth = minWidth.dp, minHeight = minHeight.dp),
                horizontalArrangement = if (isLeft) Arrangement.Absolute.Right else Arrangement.Absolute.Left,
                verticalAlignment = Alignment.Top,
            ) {
                AppUtils.HandleIcon(Modifier, visible, isLeft)
            }
        } else {
            AppUtils.HandleIcon(modifier, visible, isLeft)
        }
    }
}
